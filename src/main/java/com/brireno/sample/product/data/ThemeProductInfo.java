/*
 * Read-only suggested-product item holding a product ID and its main picture, listed in
 * ProductInfoWrapper's suggestion array.
 */
package com.brireno.sample.product.data;

import com.brireno.sample.data.ImageInfo;

/**
 * @ClassName: ThemeProductInfo
 * @Description:猜你喜欢商品对象
 */
public class ThemeProductInfo {

    private long productId;          //产品id

    private ImageInfo productPic;    //产品对应的主图


    public long getProductId() {
        return productId;
    }

    public ImageInfo getProductPic() {
        return productPic;
    }
}
