/*
 * Renders one row of the address picker list and turns a tap on the row into a selection. initView
 * creates a per-holder item presenter. Each fillData hands the row's AddressInfo to that
 * presenter, which then calls back into the setters here to fill the name, mobile, detail text and
 * check mark. A tap passes the adapter's whole list to the presenter, which may refresh the
 * adapter, report the choice to the hosting SelectAddressActivity and close it. initView must run
 * before fillData, since the presenter is created there.
 */
package com.brireno.sample.address.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.brireno.sample.R;
import com.brireno.sample.address.AddressManager;
import com.brireno.sample.address.SelectAddressActivity;
import com.brireno.sample.address.data.AddressInfo;
import com.brireno.sample.address.presenter.ISelectAddressListItemView;
import com.brireno.sample.address.presenter.SelectAddressListItemPresenter;
import com.mn.tiger.widget.adpter.TGViewHolder;

import java.util.List;

public class SelectAddressListViewHolder extends TGViewHolder<AddressInfo> implements ISelectAddressListItemView {

    private SelectAddressListItemPresenter presenter;
    @Bind(R.id.address_user_name)
    TextView mAddressUserName;
    @Bind(R.id.address_user_mobile)
    TextView mAddressMobile;
    @Bind(R.id.address_detail)
    TextView mAddressDetail;
    @Bind(R.id.address_selected_img)
    ImageView mAddressSelectImg;
    @Bind(R.id.address_ll)
    View mAddressV;
    @Override
    public View initView(ViewGroup parent, int viewType) {
        // The cast requires the holder's context to be an Activity; setSelectedAddress and back
        // further require it to be a SelectAddressActivity.
        presenter = new SelectAddressListItemPresenter((Activity) getContext(), this);
        return super.initView(parent, viewType);
    }

    @Override
    public void fillData(ViewGroup parent, View convertView, final AddressInfo itemData, int position, int viewType) {
        // Address Item Data
        presenter.setAddressInfo(itemData);

        //整个item都是点击区域
        mAddressV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the captured itemData rather than the presenter's stored item, so the
                // listener always acts on the row it was bound with.
                presenter.selectAddress(getAdapter().getListItems(), itemData);
            }
        });

       // Must follow setAddressInfo, because the presenter reads the item stored there to drive
       // the setters below.
       presenter.fillData();
    }

    @Override
    public void setAddressDetail(int addressType, String provinceCityAndArea, String address) {
        // Cleared first because the text is built by appending, and a recycled row would otherwise
        // keep the previous item's text.
        mAddressDetail.setText("");
        // Only default addresses get the colored header in front of the address text.
        if (addressType == AddressManager.DEFAULT_ADDRESS_TYPE) {
            String defaultStr = getContext().getString(R.string.manage_address_default_header);
            SpannableString defaultHeader = new SpannableString(defaultStr);

            ClickableSpan colorSpan = new ColorClickSpan();
            // The span covers the whole header, e.g. a 4-character header gets span 0..4, so all
            // of it is recolored.
            defaultHeader.setSpan(colorSpan, 0, defaultStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            mAddressDetail.append(defaultHeader);
        }
        // Region and street are joined with no separator, and a null part becomes the text "null"
        // through Java string concatenation.
        mAddressDetail.append(provinceCityAndArea + address);
        // LinkMovementMethod lets the TextView pass touches on the text to its ClickableSpans.
        mAddressDetail.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setContactName(String contactName) {
        mAddressUserName.setText(contactName);
    }

    @Override
    public void setMobile(String mobile) {
        mAddressMobile.setText(mobile);
    }

    @Override
    public void setAddressSelected(boolean selected) {
        if (selected) {
            mAddressSelectImg.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's layout space, so rows line up whether or not they are
            // selected.
            mAddressSelectImg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void updateAddressList(List<AddressInfo> addressInfos) {
        // Hands the list the presenter has just re-flagged back to the adapter, so every row
        // redraws its check mark.
        getAdapter().updateData(addressInfos);
    }

    @Override
    public void setSelectedAddress(AddressInfo addressInfo) {
        ((SelectAddressActivity) getContext()).setSelectedAddress(addressInfo);
    }

    @Override
    public void back() {
        ((SelectAddressActivity) getContext()).onBackPressed();
    }


    /**
     * Its onClick does nothing, so the span only styles the header: a fixed color with no
     * underline.
     */
    private class ColorClickSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getColor(R.color.color_val_c79950));
            ds.setUnderlineText(false);
        }
    }
}
