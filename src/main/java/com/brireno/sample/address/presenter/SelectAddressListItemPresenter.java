/*
 * Holds one list row's address and maps it onto the row view. It also applies a selection to the
 * shared list, keeping a single item flagged. setAddressInfo must be called before fillData.
 */
package com.brireno.sample.address.presenter;

import android.app.Activity;

import com.brireno.sample.address.data.AddressInfo;
import com.brireno.sample.app.AbstractPresenter;

import java.util.List;

public class SelectAddressListItemPresenter extends AbstractPresenter {
    private ISelectAddressListItemView selectAddressListItemView;
    private AddressInfo addressInfo;

    public SelectAddressListItemPresenter(Activity activity, ISelectAddressListItemView selectAddressListItemView) {
        super(activity);
        this.selectAddressListItemView = selectAddressListItemView;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    /**
     * Fails with a NullPointerException if setAddressInfo has not been called first.
     */
    public void fillData() {
        // Address Select Status
        selectAddressListItemView.setAddressSelected(addressInfo.isSelected());

        // Address Contact Name
        selectAddressListItemView.setContactName(addressInfo.getReceiveUserName());
        // Address Mobile
        selectAddressListItemView.setMobile(addressInfo.getMobile());
        // Address Detail
        selectAddressListItemView.setAddressDetail(addressInfo.getAddressType(),
                addressInfo.getProvinceCityArea(), addressInfo.getAddress());
    }

    /**
     * Does nothing when the tapped item is already selected, so the screen stays open. Otherwise
     * it clears the flag on every item and then sets it on the tapped one. For example, with item
     * 0 selected and item 2 tapped, items 0 and 1 end up false and item 2 true. The list is then
     * refreshed, the choice reported and the screen closed, in that order.
     */
    public void selectAddress(List<AddressInfo> addressInfos, AddressInfo addressWillSelected) {
        if (!addressWillSelected.isSelected()) {
            for (int i = 0; i < addressInfos.size(); i++) {
                addressInfos.get(i).setSelected(false);
            }
            addressWillSelected.setSelected(true);
            selectAddressListItemView.updateAddressList(addressInfos);
            selectAddressListItemView.setSelectedAddress(addressWillSelected);
            selectAddressListItemView.back();
        }
    }
}
