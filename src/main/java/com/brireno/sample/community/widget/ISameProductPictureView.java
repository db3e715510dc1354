package com.brireno.sample.community.widget;

import com.brireno.sample.data.ImageInfo;

/**
 * SameProductPictureView 接口
 * 
 */
public interface ISameProductPictureView {

    /**
     * 设置同工厂的商品的缩略图 
     * @param imageInfo 图片信息
     */
    public void setImageInfo(ImageInfo imageInfo);

    /**
     * 设置单品的数量
     * @param count 数量
     */
    public void setProductCount(int count);

}
