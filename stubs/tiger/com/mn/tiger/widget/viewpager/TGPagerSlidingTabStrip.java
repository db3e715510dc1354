/* Replacement for the com.mn.tiger framework, written from this app's callers: tab strip of page titles that follows a ViewPager. */
package com.mn.tiger.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One text tab per page (the adapter's page titles); a tap selects the page, and the indicator
 * under the tabs slides with the pager.
 */
public class TGPagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int currentPosition;
    private float currentOffset;
    private int selectedPosition;

    private boolean averageTabAuto;
    private int textSize;
    private int textColor = 0xFF666666;
    private int highLightTextColor = 0xFF666666;
    private int indicatorColor = 0xFF666666;
    private int indicatorHeight;
    private int underlineColor = 0x1A000000;
    private int underlineHeight;
    private int dividerColor = 0x1A000000;
    private int dividerPadding;
    private int tabPaddingBottom;
    private int tabPaddingLeftRight;

    public TGPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        textSize = (int) (14 * getResources().getDisplayMetrics().scaledDensity);
        indicatorHeight = (int) (3 * density);
        underlineHeight = (int) (1 * density);
        dividerPadding = (int) (12 * density);
        tabPaddingLeftRight = (int) (24 * density);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
                }
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                updateTabStyles();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setIncludeFontPadding(false);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TGPagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        currentPosition = selectedPosition = pager.getCurrentItem();
        currentOffset = 0;
        updateTabStyles();
    }

    public void setAverageTabAuto(boolean averageTabAuto) {
        this.averageTabAuto = averageTabAuto;
        updateTabStyles();
    }

    /** Text size in px. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setHighLightTextColor(int highLightTextColor) {
        this.highLightTextColor = highLightTextColor;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setTabPaddingBottom(int tabPaddingBottom) {
        this.tabPaddingBottom = tabPaddingBottom;
        updateTabStyles();
    }

    public void setTabPaddingLeftRight(int tabPaddingLeftRight) {
        this.tabPaddingLeftRight = tabPaddingLeftRight;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setLayoutParams(averageTabAuto
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == selectedPosition ? highLightTextColor : textColor);
        }
        invalidate();
    }

    /** The tabs' bottom padding gives way to their text where the strip is too low for both. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            int paddingBottom = Math.max(0, Math.min(tabPaddingBottom, height - tab.getLineHeight()));
            tab.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, paddingBottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        int height = getHeight();
        paint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        View currentTab = tabsContainer.getChildAt(currentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        if (currentOffset > 0f && currentPosition < count - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            left = currentOffset * nextTab.getLeft() + (1f - currentOffset) * left;
            right = currentOffset * nextTab.getRight() + (1f - currentOffset) * right;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);

        paint.setColor(dividerColor);
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawRect(tab.getRight(), dividerPadding, tab.getRight() + 1, height - dividerPadding, paint);
        }
    }
}
