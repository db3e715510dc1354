/*
 * Binds the five view fields of the address list row holder and releases them again. bind looks up
 * each view by its resource id under the given source, casts it to the field's declared type and
 * assigns it to the target. unbind nulls the same five fields so the holder stops referencing the
 * row's views. bind has to run before the holder's setters touch any of these fields.
 */
package com.brireno.sample.address.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brireno.sample.R;

public class SelectAddressListViewHolder$$ViewBinder<T extends SelectAddressListViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView treats the view as mandatory; the quoted field description is what
        // ButterKnife reports if the id is absent from the row layout.
        view = finder.findRequiredView(source, R.id.address_user_name, "field 'mAddressUserName'");
        target.mAddressUserName = finder.castView(view, R.id.address_user_name, "field 'mAddressUserName'");
        view = finder.findRequiredView(source, R.id.address_user_mobile, "field 'mAddressMobile'");
        target.mAddressMobile = finder.castView(view, R.id.address_user_mobile, "field 'mAddressMobile'");
        view = finder.findRequiredView(source, R.id.address_detail, "field 'mAddressDetail'");
        target.mAddressDetail = finder.castView(view, R.id.address_detail, "field 'mAddressDetail'");
        view = finder.findRequiredView(source, R.id.address_selected_img, "field 'mAddressSelectImg'");
        target.mAddressSelectImg = finder.castView(view, R.id.address_selected_img, "field 'mAddressSelectImg'");
        view = finder.findRequiredView(source, R.id.address_ll, "field 'mAddressV'");
        // mAddressV is declared as a plain View, so the found view is assigned without a cast.
        target.mAddressV = view;
    }

    @Override
    public void unbind(T target) {
        target.mAddressUserName = null;
        target.mAddressMobile = null;
        target.mAddressDetail = null;
        target.mAddressSelectImg = null;
        target.mAddressV = null;
    }
}
