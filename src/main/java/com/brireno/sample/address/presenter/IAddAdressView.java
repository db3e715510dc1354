/*
 * View contract for the add/edit address screen: the presenter pushes the title and initial field
 * values, reads name, mobile and detail on save, and reports the save result.
 */
package com.brireno.sample.address.presenter;

import com.brireno.sample.address.data.AddressInfo;
import com.brireno.sample.app.IView;

public interface IAddAdressView extends IView {

    boolean setBarTitleText(String title);

    void setContactName(String contactName);

    String getContactName();

    void setMobile(String mobile);

    String getMobile();

    void setProvinceCityAndArea(String provinceCityArea);

    void setAddress(String address);

    String getAddress();

    void onSaveSuccess(AddressInfo addressInfo);

    void onSaveFailed(int code, String message);

}
