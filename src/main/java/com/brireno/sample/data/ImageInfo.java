/*
 * Describes one picture: where it is and its size and rotation as reported, so a view can reserve
 * space before the picture loads.
 */
package com.brireno.sample.data;

import java.io.Serializable;

/**
 * 图片信息; orientation is the rotation in degrees.
 */
public class ImageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String picUrl;
    /**
     * Width and height are stored as given; nothing here swaps them when the orientation is 90 or
     * 270.
     */
    private int width;
    private int height;
    private int orientation;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
