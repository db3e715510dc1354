/*
 * Shows a set of FilterRadioView children and keeps at most one of them checked. setSelection
 * walks every child and tells each one whether it sits at the chosen index.
 */
package com.brireno.sample.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A row of choices, one FilterRadioView each (made by createRadioView), with one selected at a
 * time.
 */
public abstract class FilterRadioGroup<T extends List<? extends FilterRadioView.IRadioInfo>> extends LinearLayout {

    public FilterRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterRadioGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected abstract View createRadioView(FilterRadioView.IRadioInfo radioInfo);

    /**
     * Checks the choice at index and unchecks the others.
     */
    public void setSelection(int index) {
        // Every child is cast to FilterRadioView, so a child of any other type throws
        // ClassCastException. An index outside 0 to childCount-1, such as -1, leaves every child
        // unchecked.
        for (int i = 0; i < getChildCount(); i++) {
            ((FilterRadioView) getChildAt(i)).setChecked(i == index);
        }
    }

    public int indexOfRadioView(FilterRadioView radioView) {
        return indexOfChild(radioView);
    }
}
