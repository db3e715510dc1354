/*
 * Base RelativeLayout with the same init() hook, run from both constructors, and getters for
 * drawables and colours.
 */
package com.brireno.sample.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose constructors call init(), where subclasses inflate and find their views,
 * with shortcuts to the resources.
 */
public class TGRelativeLayout extends RelativeLayout {

    public TGRelativeLayout(Context context) {
        super(context);
        init();
    }

    public TGRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Called before subclass field initializers run, so values assigned here to fields that have
     * initializers are replaced.
     */
    protected void init() {
    }

    public Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    public int getColor(int resId) {
        return getResources().getColor(resId);
    }
}
