/*
 * Contract a picker row implements: its presenter pushes name, mobile, detail and selection mark,
 * and on selection asks it to refresh the list, record the choice and close the screen.
 */
package com.brireno.sample.address.presenter;

import com.brireno.sample.address.data.AddressInfo;

import java.util.List;

public interface ISelectAddressListItemView {

    void setContactName(String contactName);

    void setMobile(String mobile);

    void setAddressSelected(boolean selected);

    void setAddressDetail(int addressType, String provinceCityAndArea, String address);

    void updateAddressList(List<AddressInfo> addressInfos);

    void setSelectedAddress(AddressInfo addressInfo);

    void back();
}
