/* Replacement for the Facebook SDK sign-in and share parts (no Facebook service), written from this app's callers. */
package com.facebook.share.model;

public final class ShareVideoContent extends ShareContent {

    public static final class Builder {

        /**
         * All settings are dropped; the SDK's builder keeps them.
         */
        public Builder setVideo(ShareVideo video) {
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            return this;
        }

        public Builder setPreviewPhoto(SharePhoto previewPhoto) {
            return this;
        }

        public ShareVideoContent build() {
            return new ShareVideoContent();
        }
    }
}
