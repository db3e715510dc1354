/*
 * Picker screen contract: the presenter reads and writes the current selection and delivers the
 * fetched address list.
 */
package com.brireno.sample.address.presenter;

import com.brireno.sample.address.data.AddressInfo;
import com.brireno.sample.app.IView;

public interface ISelectAddressView extends IView {

    AddressInfo getSelectedAddress();

    void setSelectedAddress(AddressInfo selectedAddress);

    void updateAddressList(AddressInfo[] addressInfos);

}
