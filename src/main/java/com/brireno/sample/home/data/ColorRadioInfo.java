/*
 * Filter radio option whose name and color are fixed constants, the same for every instance.
 */
package com.brireno.sample.home.data;

import android.graphics.Color;

import com.brireno.sample.widget.filter.FilterRadioView;

/**
 * 颜色 radio info
 */
public class ColorRadioInfo implements FilterRadioView.IRadioInfo {
    @Override
    public String getRadioName() {
        return "aa";
    }

    public int getColor() {
        return Color.BLACK;
    }

}
