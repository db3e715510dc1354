/*
 * Contract for a picture card with a clickable title, a description, one picture, a picture count
 * and a row of related products; PictureInfoView implements it.
 */
package com.brireno.sample.community.widget;

import android.view.View;

import com.brireno.sample.data.ImageInfo;
import com.brireno.sample.data.ProductInfo;

/**
 * PictureInfoView接口
 * 
 */
public interface IPictureInfoView {
    public void setTitle(String title);
    
    public void setTitleClickListener(View.OnClickListener l);

    public void setDescription(String descirption);

    public void setPicture(ImageInfo imageInfo);

    public void setPictureCount(int count);

    public void setSameProducts(int count, ProductInfo[] productInfos);

}
