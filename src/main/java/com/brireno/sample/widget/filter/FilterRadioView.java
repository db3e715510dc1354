/*
 * An abstract choice view whose constructor calls init() before it returns, so subclasses build
 * their content there. setData and setChecked only route to the fillData, onChecked and
 * onUnChecked hooks.
 */
package com.brireno.sample.widget.filter;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * One choice of a FilterRadioGroup. Subclasses inflate their content into this view in init() and
 * show the data and the checked state through the hooks below.
 */
public abstract class FilterRadioView extends LinearLayout {

    public FilterRadioView(Context context) {
        super(context);
        // init() runs inside the superclass constructor, before any subclass field initialisers. A
        // field that init() sets can therefore be overwritten by its own initialiser once this
        // constructor returns.
        init();
    }

    protected abstract void init();

    protected abstract void fillData(IRadioInfo data);

    protected abstract void onChecked();

    protected abstract void onUnChecked();

    public void setData(IRadioInfo data) {
        fillData(data);
    }

    public void setChecked(boolean checked) {
        if (checked) {
            onChecked();
        } else {
            onUnChecked();
        }
    }

    /**
     * Data of one choice.
     */
    public interface IRadioInfo {
        String getRadioName();
    }
}
