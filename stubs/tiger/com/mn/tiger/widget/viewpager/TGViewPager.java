/* Replacement for the com.mn.tiger framework, written from this app's callers: ViewPager whose swiping can be turned off. */
package com.mn.tiger.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TGViewPager extends ViewPager {

    private boolean canScroll = true;

    public TGViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** false: the user cannot swipe pages (setCurrentItem still works). */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
