/*
 * One SKU of a product: its id, the comma-separated property code that ProductInfo.getSkuInfo
 * matches, and its price and stock, returned by getPrice and getStock.
 */
package com.brireno.sample.data;

import java.io.Serializable;

public class SkuInfo implements Serializable {
    private static final long serialVersionUID = 2932570477807427400L;
    private int skuId;
    private String skuCode;
    private double productPrice;
    private int stockCount;

    public int getSkuId() {
        return skuId;
    }

    public int getStock() {
        return stockCount;
    }

    public double getPrice() {
        return productPrice;
    }

    public String getSkuCode() {
        return skuCode;
    }
}
