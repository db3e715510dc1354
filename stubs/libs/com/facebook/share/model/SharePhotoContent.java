/* Replacement for the Facebook SDK sign-in and share parts (no Facebook service), written from this app's callers. */
package com.facebook.share.model;

import java.util.List;

public final class SharePhotoContent extends ShareContent {

    public static final class Builder {

        /**
         * Photos are dropped; the SDK's content keeps them.
         */
        public Builder addPhoto(SharePhoto photo) {
            return this;
        }

        public Builder setPhotos(List<SharePhoto> photos) {
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent();
        }
    }
}
