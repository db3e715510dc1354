/*
 * A frame that inflates an address row layout, binds its child views, and fills the name, mobile
 * and address text from the AddressInfo passed to setData.
 */
package com.brireno.sample.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.address.data.AddressInfo;

/**
 * 地址显示的view
 */
public class AddressView extends FrameLayout {

    @Bind(R.id.right_arrow)
    ImageView rightArrow;
    @Bind(R.id.address_selected_img)
    ImageView selectedImageView;
    @Bind(R.id.address_user_name)
    TextView userNameView;
    @Bind(R.id.address_user_mobile)
    TextView userMobileView;
    @Bind(R.id.address_detail)
    TextView addressDetailView;

    private AddressInfo addressInfo;

    public AddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The layout is inflated with no parent, so its root's own layout params are dropped; the
        // full-width, wrap-height params given to addView below decide its size instead.
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.store_title_view, null);
        ButterKnife.bind(this, mainView);
        addView(mainView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Relies on init having bound the views in the constructor; the arrow and selected image are
     * left as the layout sets them.
     */
    public void setData(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
        userNameView.setText(addressInfo.getReceiveUserName());
        userMobileView.setText(addressInfo.getMobile());
        addressDetailView.setText(addressInfo.getProvinceCityArea());
    }
}
