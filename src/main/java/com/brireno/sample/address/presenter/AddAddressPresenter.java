/*
 * Drives the add/edit address screen. The constructor takes the address from the launching
 * intent's "address_info" extra, or a new empty one. It picks the edit or add title from whether
 * the address has an id, and pushes the stored fields into the view. saveAddress copies the view's
 * current input into that same object and validates it. If valid, it hands the address to
 * AddressManager, whose callbacks report success or failure back to the view.
 */
package com.brireno.sample.address.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.brireno.sample.R;
import com.brireno.sample.address.AddressManager;
import com.brireno.sample.address.data.AddressInfo;
import com.brireno.sample.app.AbstractPresenter;
import com.mn.tiger.utility.ToastUtils;

public class AddAddressPresenter extends AbstractPresenter {
    private static int SELECT_PROVINCE_CITY_AREA_REQUEST_CODE = 102;
    private AddressInfo addressInfo = null;
    private IAddAdressView addAdressView;
    private AddressInfo mActivityResultAddress;

    public AddAddressPresenter(Activity activity, IAddAdressView addAdressView) {
        super(activity);
        this.addAdressView = addAdressView;
        addressInfo = (AddressInfo) activity.getIntent().getSerializableExtra("address_info");
        if (addressInfo == null) {
            addressInfo = new AddressInfo();
        }

        // An id above zero marks an existing address; zero or a negative id is treated as a new
        // one.
        if (addressInfo.getId() > 0) {
            addAdressView.setBarTitleText(activity.getString(R.string.edit_address_title));
        } else {
            addAdressView.setBarTitleText(activity.getString(R.string.add_address_title));
        }

        addAdressView.setContactName(addressInfo.getReceiveUserName());
        addAdressView.setMobile(addressInfo.getMobile());
        addAdressView.setProvinceCityAndArea(addressInfo.getProvinceCityArea());
        addAdressView.setAddress(addressInfo.getAddress());
        // The region fields read in saveAddress come from this object; as set here it is
        // addressInfo itself.
        mActivityResultAddress = addressInfo;
    }

    public void saveAddress() {
        addressInfo.setReceiveUserName(addAdressView.getContactName());
        addressInfo.setMobile(addAdressView.getMobile());
        addressInfo.setProvince(mActivityResultAddress.getProvince());
        addressInfo.setCity(mActivityResultAddress.getCity());
        addressInfo.setArea(mActivityResultAddress.getArea());
        addressInfo.setAddress(addAdressView.getAddress());

        // Validation runs after copying, so it checks what the user has entered rather than the
        // original values.
        if (isAddressParamsValid()) {
            AddressManager.getInstance().saveAddress(getActivity(), addressInfo, new AddressManager.ISaveAddressCallback() {
                @Override
                public void onSuccess(AddressInfo addressInfo) {
                    addAdressView.onSaveSuccess(addressInfo);
                }

                @Override
                public void onFailed(int code, String message) {
                    addAdressView.onSaveFailed(code, message);
                }
            });
        }
    }

    /**
     * 地址验证
     */
    private boolean isAddressParamsValid() {
        // Checks the fields in order and stops at the first empty one, showing only its tip. For
        // example, if both name and mobile are empty, only the name tip appears and false is
        // returned.
        boolean result = false;
        if (TextUtils.isEmpty(addressInfo.getReceiveUserName())) {
            ToastUtils.showToast(getActivity(), R.string.add_address_user_name_tips);
        } else if (TextUtils.isEmpty(addressInfo.getMobile())) {
            ToastUtils.showToast(getActivity(), R.string.add_address_user_mobile_tips);
        } else if (TextUtils.isEmpty(addressInfo.getProvinceCityArea())) {
            ToastUtils.showToast(getActivity(), R.string.add_address_province_city_tips);
        } else if (TextUtils.isEmpty(addressInfo.getAddress())) {
            ToastUtils.showToast(getActivity(), R.string.add_address_detail_tips);
        } else {
            result = true;
        }
        return result;
    }

}
