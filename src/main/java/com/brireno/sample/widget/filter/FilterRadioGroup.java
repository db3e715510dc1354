package com.brireno.sample.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of choices with one selected at a time. setData creates one view per item through
 * createRadioView; setSelection checks the view at an index and unchecks the others.
 */
public abstract class FilterRadioGroup<T extends List<? extends FilterRadioView.IRadioInfo>> extends LinearLayout {

    private List<View> radioViews = new ArrayList<View>();

    public FilterRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterRadioGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected abstract View createRadioView(FilterRadioView.IRadioInfo radioInfo);

    /**
     * Replaces the choices with one view per item; none is selected afterwards.
     */
    public void setData(T data) {
        removeAllViews();
        radioViews.clear();
        for (FilterRadioView.IRadioInfo radioInfo : data) {
            View radioView = createRadioView(radioInfo);
            radioViews.add(radioView);
            addView(radioView);
        }
    }

    public void setSelection(int index) {
        for (int i = 0; i < radioViews.size(); i++) {
            View radioView = radioViews.get(i);
            if (radioView instanceof FilterRadioView) {
                ((FilterRadioView) radioView).setChecked(i == index);
            }
        }
    }

    public int indexOfRadioView(FilterRadioView radioView) {
        return radioViews.indexOf(radioView);
    }
}
