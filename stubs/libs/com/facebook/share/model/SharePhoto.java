/* Replacement for the Facebook SDK sign-in and share parts (no Facebook service), written from this app's callers. */
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {

    public static final class Builder {

        /**
         * The bitmap is dropped, unlike the SDK.
         */
        public Builder setBitmap(Bitmap bitmap) {
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto();
        }
    }
}
