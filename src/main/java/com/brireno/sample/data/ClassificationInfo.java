/*
 * Holds one product category as the server describes it, plus a local selection flag. Each
 * category can hold its own child categories, so a list of them forms a tree.
 */
package com.brireno.sample.data;

import java.io.Serializable;

/**
 * 商品分类; isFocus is local selection state, not sent by the server.
 */
public class ClassificationInfo implements Serializable {

    /**
     * Kept fixed so that serialized instances still read back while the field set stays the same.
     */
    private static final long serialVersionUID = 1L;

    private int categoryId;
    private String categoryName;
    private String picKey;      // 分类图片地址
    /**
     * Child categories of the same type; each child can nest further in the same way.
     */
    private ClassificationInfo[] childCategoryList;
    private boolean isFocus;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getPicKey() {
        return picKey;
    }

    public ClassificationInfo[] getChildCategoryList() {
        return childCategoryList;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setIsFocus(boolean isFocus) {
        this.isFocus = isFocus;
    }
}
