/*
 * One page of products with its paging state; the product array, hasMore and lastId each have
 * their own setter and getter and are never checked against each other.
 */
package com.brireno.sample.home.data;

import com.brireno.sample.data.ProductInfo;

public class TagProductListWrapper {

    private ProductInfo[] productList;
    /**
     * hasMore starts false, the same as Java's default; lastId stays 0 until set.
     */
    private boolean hasMore = false;
    private long lastId;


    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public ProductInfo[] getProductList() {
        return productList;
    }

    public void setProductList(ProductInfo[] productList) {
        this.productList = productList;
    }
}
