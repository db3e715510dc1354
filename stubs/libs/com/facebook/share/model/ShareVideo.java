/* Replacement for the Facebook SDK sign-in and share parts (no Facebook service), written from this app's callers. */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareVideo {

    public static final class Builder {

        /**
         * The local URL is dropped here.
         */
        public Builder setLocalUrl(Uri localUrl) {
            return this;
        }

        public ShareVideo build() {
            return new ShareVideo();
        }
    }
}
