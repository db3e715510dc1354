/* Replacement for the Facebook SDK sign-in and share parts (no Facebook service), written from this app's callers. */
package com.facebook.share.model;

public final class ShareVideoContent extends ShareContent {

    private final ShareVideo video;
    private final String contentDescription;
    private final String contentTitle;
    private final SharePhoto previewPhoto;

    private ShareVideoContent(Builder builder) {
        video = builder.video;
        contentDescription = builder.contentDescription;
        contentTitle = builder.contentTitle;
        previewPhoto = builder.previewPhoto;
    }

    public static final class Builder {
        private ShareVideo video;
        private String contentDescription;
        private String contentTitle;
        private SharePhoto previewPhoto;

        public Builder setVideo(ShareVideo video) {
            this.video = video;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setPreviewPhoto(SharePhoto previewPhoto) {
            this.previewPhoto = previewPhoto;
            return this;
        }

        public ShareVideoContent build() {
            return new ShareVideoContent(this);
        }
    }
}
