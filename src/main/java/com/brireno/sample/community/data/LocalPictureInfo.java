/*
 * Pairs a device picture's ImageInfo with the picker's selection flag. Equality and the hash both
 * come from the picture path through getPath, so two entries for the same file match in lists and
 * sets whatever their selection state. An entry without an ImageInfo has a null path and equals
 * only other such entries.
 */
package com.brireno.sample.community.data;

import com.brireno.sample.data.ImageInfo;

import java.io.Serializable;

/**
 * A picture on the device; its ImageInfo holds the local path, isSelected is the picker's state.
 * Equal when the paths are equal.
 */
public class LocalPictureInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private ImageInfo imageInfo;
    private boolean isSelected;

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    private String getPath() {
        return imageInfo != null ? imageInfo.getPicUrl() : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocalPictureInfo)) {
            return false;
        }
        String path = getPath();
        String otherPath = ((LocalPictureInfo) o).getPath();
        // Case-sensitive, unlike the equalsIgnoreCase match in EditPictureActivity, so "a.jpg" and
        // "A.JPG" are different entries here.
        return path == null ? otherPath == null : path.equals(otherPath);
    }

    @Override
    public int hashCode() {
        String path = getPath();
        // A null path hashes to 0, which matches equals treating null paths as equal.
        return path != null ? path.hashCode() : 0;
    }
}
