/* Replacement for the Facebook SDK sign-in and share parts (no Facebook service), written from this app's callers. */
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public final class SharePhotoContent extends ShareContent {

    private final List<SharePhoto> photos;

    private SharePhotoContent(List<SharePhoto> photos) {
        this.photos = photos;
    }

    public static final class Builder {
        private final List<SharePhoto> photos = new ArrayList<SharePhoto>();

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public Builder setPhotos(List<SharePhoto> photos) {
            this.photos.clear();
            this.photos.addAll(photos);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(new ArrayList<SharePhoto>(photos));
        }
    }
}
