/*
 * Holds one page of a collected-product query as plain fields with getters and setters and no
 * checks: the products on the page, the cursor for the next request and whether more pages exist.
 */
package com.brireno.sample.collection.data;

import com.brireno.sample.data.ProductInfo;

public class ProductCollectionListWrapper {
    /** have more products?*/
    private boolean hasMore;

    /** the last id obtained last time */
    private long lastId;

    /** all products list */
    private ProductInfo[] userCollectList;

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

    /**
     * The array can be null; the search screen checks for both null and zero length.
     */
    public ProductInfo[] getUserCollectList() {
        return userCollectList;
    }

    public void setUserCollectList(ProductInfo[] userCollectList) {
        this.userCollectList = userCollectList;
    }
}
