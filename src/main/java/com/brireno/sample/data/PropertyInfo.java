/*
 * One value within a spec: its id, its name and the specId it belongs to. As a
 * FilterRadioView.IRadioInfo it offers propertyName as the radio label, and its propertyId is what
 * ProductInfo.getSkuInfo writes into SKU codes.
 */
package com.brireno.sample.data;

import com.brireno.sample.widget.filter.FilterRadioView;

import java.io.Serializable;

/**
 * 属性值
 */
public class PropertyInfo implements Serializable, FilterRadioView.IRadioInfo {

    private static final long serialVersionUID = -3685411884455712667L;
    private int propertyId;
    private String propertyName;
    private int specId;

    public int getPropertyId() {
        return propertyId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public int getSpecId() {
        return specId;
    }

    @Override
    public String getRadioName() {
        return propertyName;
    }
}
