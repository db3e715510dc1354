/* Replacement for the com.mn.tiger framework, written from this app's callers: title bar with left/middle/right parts. */
package com.mn.tiger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TGNavigationBar extends RelativeLayout {

    private LinearLayout leftNaviLayout;
    private LinearLayout rightNaviLayout;
    private TextView middleTextView;
    private NaviButton leftNaviButton;
    private NaviButton rightNaviButton;

    public TGNavigationBar(Context context) {
        this(context, null);
    }

    public TGNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));

        leftNaviLayout = new LinearLayout(context);
        leftNaviLayout.setGravity(Gravity.CENTER_VERTICAL);
        leftNaviButton = new NaviButton(context);
        int backIcon = context.getResources().getIdentifier("nav_black_back", "drawable", context.getPackageName());
        if (backIcon != 0) {
            leftNaviButton.setImageResource(backIcon);
        }
        leftNaviLayout.addView(leftNaviButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftNaviLayout, leftParams);

        middleTextView = new TextView(context);
        middleTextView.setGravity(Gravity.CENTER);
        middleTextView.setSingleLine(true);
        middleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams middleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        middleParams.addRule(CENTER_IN_PARENT);
        addView(middleTextView, middleParams);

        rightNaviLayout = new LinearLayout(context);
        rightNaviLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightNaviButton = new NaviButton(context);
        rightNaviLayout.addView(rightNaviButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightNaviLayout, rightParams);
    }

    /** The bar keeps its own height: callers fill it with MATCH_PARENT headers. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMinimumHeight(), MeasureSpec.EXACTLY));
    }

    public LinearLayout getLeftNaviLayout() {
        return leftNaviLayout;
    }

    public TextView getMiddleTextView() {
        return middleTextView;
    }

    public NaviButton getLeftNaviButton() {
        return leftNaviButton;
    }

    public NaviButton getRightNaviButton() {
        return rightNaviButton;
    }
}
