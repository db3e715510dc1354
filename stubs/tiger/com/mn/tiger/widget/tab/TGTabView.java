/* Replacement for the com.mn.tiger framework, written from this app's callers: bottom tab bar (icon + name per tab). */
package com.mn.tiger.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs are added with addTab (icons given as drawable names of the app package). A tap or
 * setSelection highlights the tab and calls the OnTabChangeListener.
 */
public class TGTabView extends LinearLayout {

    public interface OnTabChangeListener {
        void onTabChanged(TGTabView tabView, int lastTabIndex, int currentTabIndex);
    }

    private OnTabChangeListener onTabChangeListener;

    private int currentTab = -1;

    public TGTabView(Context context) {
        this(context, null);
    }

    public TGTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.onTabChangeListener = listener;
    }

    /** Adds a tab at the end; text sizes in sp, image sizes and margin in px. */
    public void addTab(String tabName, String defaultResName, String highlightResName,
            int defaultTextColor, int highlightTextColor, float defaultTextSize, float highlightTextSize,
            int imageWidth, int imageHeight, int imageMarginText) {
        TabItem item = new TabItem(getContext());
        item.defaultResId = resolveDrawable(defaultResName);
        item.highlightResId = resolveDrawable(highlightResName);
        item.defaultTextColor = defaultTextColor;
        item.highlightTextColor = highlightTextColor;
        item.defaultTextSize = defaultTextSize;
        item.highlightTextSize = highlightTextSize;
        item.nameView.setText(tabName);
        LayoutParams imageParams = new LayoutParams(imageWidth, imageHeight);
        imageParams.bottomMargin = imageMarginText;
        item.imageView.setLayoutParams(imageParams);
        item.setHighlight(false);

        final int index = getChildCount();
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelection(index);
            }
        });
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        currentTab = -1;
    }

    public void setSelection(int index) {
        if (index == currentTab || index < 0 || index >= getChildCount()) {
            return;
        }
        int lastTab = currentTab;
        if (lastTab >= 0) {
            ((TabItem) getChildAt(lastTab)).setHighlight(false);
        }
        ((TabItem) getChildAt(index)).setHighlight(true);
        currentTab = index;
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(this, lastTab, index);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private int resolveDrawable(String name) {
        return getResources().getIdentifier(name, "drawable", getContext().getPackageName());
    }

    private static class TabItem extends LinearLayout {
        ImageView imageView;
        TextView nameView;
        int defaultResId;
        int highlightResId;
        int defaultTextColor;
        int highlightTextColor;
        float defaultTextSize;
        float highlightTextSize;

        TabItem(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(imageView);
            nameView = new TextView(context);
            nameView.setGravity(Gravity.CENTER);
            addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        void setHighlight(boolean highlight) {
            int resId = highlight ? highlightResId : defaultResId;
            if (resId != 0) {
                imageView.setImageResource(resId);
            }
            nameView.setTextColor(highlight ? highlightTextColor : defaultTextColor);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, highlight ? highlightTextSize : defaultTextSize);
        }
    }
}
