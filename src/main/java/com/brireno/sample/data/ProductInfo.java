/*
 * Describes a product for display, storage and collection, including names, images, current and
 * original price ranges, currency, counts, platform type, status, and its SKU and spec lists. The
 * annotations from the tiger db layer mark _id as the key, store picUrls as a column object, and
 * keep commentArray and shopUrl out of storage. As an ICollectable it uses productId as its
 * collection key. getSkuInfo turns up to four selected property values into a SKU code and looks
 * it up in skuList.
 */
package com.brireno.sample.data;

import com.mn.tiger.collection.ICollectable;
import com.mn.tiger.datastorage.db.annotation.ColumnObject;
import com.mn.tiger.datastorage.db.annotation.Id;
import com.mn.tiger.datastorage.db.annotation.Transient;

import java.io.Serializable;

/**
 * 商品信息
 */
public class ProductInfo implements Serializable, ICollectable {

    public static final int TYPE_OWN_PLATFORM = 2;  // 自营平台
    public static final int TYPE_THIRD_PLATFORM = 1;   // 第三方平台
    private static final long serialVersionUID = 6944631010791246655L;
    @Id
    private int _id;
    private long productId;
    private String productName;
    @ColumnObject
    private ImageInfo[] picUrls;
    private double maxPrice;
    private double minPrice;
    private double oriMaxPrice;
    private double oriMinPrice;
    private int currency;      //货币类型
    private int buyCount;
    private String shareUrl;

    @Transient
    private CommentInfo[] commentArray;
    private int commentCount;
    private int collectCount;       // 收藏数量
    private ImageInfo[] descPicUrls;

    /**
     * Defaults to third-party platform, and this class has no setter for it.
     */
    private int productType = TYPE_THIRD_PLATFORM;    // 平台类型

    /**
     * Kept as an int; isCollected treats only 1 as true, and setCollected writes 1 or 0.
     */
    private int haveCollect = 0;         // 是否已收藏此商品
    private long collectionTime = 0;    // 商品收藏时间
    /**
     * STATUS_VALID is declared further down, but as a compile-time constant it is already usable
     * here.
     */
    private int productStatus = STATUS_VALID; // 商品状态 0：有效 10：下架
    private SkuInfo[] skuList;      // 规格列表
    private SpecInfo[] specList;    // 属性列表

    @Transient
    private String shopUrl;

    private String platformName;

    @Override
    public Object getCollectId() {
        // The long productId is boxed to a Long to serve as the collect id.
        return productId;
    }

    public boolean isCollected() {
        return haveCollect == 1;
    }

    public void setCollected(boolean isCollected) {
        if (isCollected) {
            haveCollect = 1;;
        } else {
            haveCollect = 0;
        }
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public ImageInfo[] getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(ImageInfo[] picUrls) {
        this.picUrls = picUrls;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public double getOriMaxPrice() {
        return oriMaxPrice;
    }

    public void setOriMaxPrice(double oriMaxPrice) {
        this.oriMaxPrice = oriMaxPrice;
    }

    public double getOriMinPrice() {
        return oriMinPrice;
    }

    public void setOriMinPrice(double oriMinPrice) {
        this.oriMinPrice = oriMinPrice;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public CommentInfo[] getCommentArray() {
        return commentArray;
    }

    public void setCommentArray(CommentInfo[] commentArray) {
        this.commentArray = commentArray;
    }

    public long getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(long collectionTime) {
        this.collectionTime = collectionTime;
    }

    public int getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(int productStatus) {
        this.productStatus = productStatus;
    }

    public ImageInfo[] getDescPicUrls() {
        return descPicUrls;
    }

    public void setDescPicUrls(ImageInfo[] descPicUrls) {
        this.descPicUrls = descPicUrls;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public static final int STATUS_VALID = 0;
    public static final int STATUS_OFF_SHELVES = 10;

    /**
     * Delegates to Currency, so codes other than RMB and Dollar give no symbol.
     */
    public String getCurrencyMark() {
        return Currency.getCurrencyMark(currency);
    }

    public SpecInfo[] getSpecList() {
        return specList;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getProductType() {
        return productType;
    }

    public SkuInfo[] getSkuList() {
        return skuList;
    }

    public void setSkuList(SkuInfo[] skuList) {
        this.skuList = skuList;
    }

    /**
     * Builds the code from exactly four slots, each holding a property id or 0 for an empty slot,
     * joined by commas. Example: ids 12, null, 7, null give "12,0,7,0". The array needs at least
     * four entries or indexing throws ArrayIndexOutOfBoundsException, and extra entries are
     * ignored.
     */
    public SkuInfo getSkuInfo(PropertyInfo[] selectedPropertyInfos) {
        StringBuilder skuCodeBuilder = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            PropertyInfo propertyInfo = selectedPropertyInfos[i];
            if (propertyInfo != null) {
                skuCodeBuilder.append(selectedPropertyInfos[i].getPropertyId());
            } else {
                skuCodeBuilder.append("0");
            }
            // Commas go only between slots, so every code has three commas and none at the end.
            if (i < 3) {
                skuCodeBuilder.append(",");
            }
        }

        // Returns the first SKU whose code matches exactly, or null when none does. skuList and
        // each skuCode must be non-null, or this throws NullPointerException.
        SkuInfo selectedSku = null;
        for (int i = 0; i < skuList.length; i++) {
            if (skuList[i].getSkuCode().equals(skuCodeBuilder.toString())) {
                selectedSku = skuList[i];
                break;
            }
        }

        return selectedSku;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

}
