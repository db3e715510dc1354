/*
 * Variant of UserTitleView that inflates user_title_navigation_view instead, then binds and
 * applies the typeface, and shows the publish time as month and day only.
 */
package com.brireno.sample.community.widget;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.mn.tiger.utility.DateUtils;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * 用户信息、关注按钮的封装
 */
public class UserTitleNavigationView extends UserTitleView {

    public UserTitleNavigationView(Context context) {
        super(context);
    }

    public UserTitleNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), R.layout.user_title_navigation_view, this);
        ButterKnife.bind(this);
        TypefaceHelper.typeface(this);
    }

    /**
     * 设置发布时间
     *
     * @param publishTime 时间
     */
    @Override
    public void setPublishTime(long publishTime) {
        // The MM-dd pattern drops the year and the time of day, leaving a two-digit month and day.
        publishTimeView.setText(DateUtils.date2String(publishTime, "MM-dd"));
    }
}
