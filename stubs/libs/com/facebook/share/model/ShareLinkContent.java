/* Replacement for the Facebook SDK sign-in and share parts (no Facebook service), written from this app's callers. */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareContent {

    private final Uri contentUrl;
    private final Uri imageUrl;

    private ShareLinkContent(Builder builder) {
        contentUrl = builder.contentUrl;
        imageUrl = builder.imageUrl;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    public static final class Builder {
        private Uri contentUrl;
        private Uri imageUrl;

        /**
         * Title and description are dropped here, while the SDK's builder keeps them for
         * getContentTitle() and getContentDescription().
         */
        public Builder setContentTitle(String contentTitle) {
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
