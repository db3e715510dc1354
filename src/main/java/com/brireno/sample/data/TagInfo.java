/*
 * Holds one style tag whose flags arrive as 0/1 ints and are read and written here as booleans.
 * Equality compares every field, while the hash uses only the id.
 */
package com.brireno.sample.data;

import java.io.Serializable;

/**
 * 风格标签; flags are 0/1. Equal when every field is equal.
 */
public class TagInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int tagId;
    private String tagName;
    private String picUrl;
    private int isDefault;      // 默认标签, 总是选中
    private int isChecked;

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isDefault() {
        return isDefault != 0;
    }

    public boolean isChecked() {
        return isChecked != 0;
    }

    public void setIsChecked(boolean isChecked) {
        // Stored back in the 0/1 int form, so a true value becomes 1 and equality with a tag from
        // the server still holds.
        this.isChecked = isChecked ? 1 : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TagInfo)) {
            return false;
        }
        TagInfo other = (TagInfo) o;
        return tagId == other.tagId && isDefault == other.isDefault && isChecked == other.isChecked
                && equals(tagName, other.tagName) && equals(picUrl, other.picUrl);
    }

    @Override
    public int hashCode() {
        // Only tagId is hashed, so equal tags, which always share tagId, share a hash, and
        // toggling isChecked never changes the hash.
        return tagId;
    }

    /**
     * Compares two strings where either may be null; two nulls count as equal.
     */
    private static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
