/*
 * Carries the product-detail response: the product, the users who collected it, its comments and a
 * suggested-product list. Only productInfo can be set; the three arrays are exposed through
 * getters alone. ProductDetailView reads productInfo and collectUserList from it.
 */
package com.brireno.sample.product.data;

import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.data.CommentInfo;
import com.brireno.sample.data.ProductInfo;

/**
 * @ClassName: ProductInfoWrapper
 * @Description:用于商品详情(getProductDetail)接口返回的包装对象
 */
public class ProductInfoWrapper {

    private ProductInfo productInfo; //产品详细信息

    private UserInfo[] collectUserList; //收藏的用户列表

    private CommentInfo[] commentList; //评论列表

    private ThemeProductInfo[] themeProductList;//猜你喜欢

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public UserInfo[] getCollectUserList() {
        return collectUserList;
    }

    public CommentInfo[] getCommentList() {
        return commentList;
    }

    public ThemeProductInfo[] getThemeProductList() {
        return themeProductList;
    }
}
