/*
 * Screen for entering a delivery address. It reads the contact name, mobile and detail text from
 * edit fields and shows a province, city and area line. The presenter is built with this activity
 * as its IAddAdressView, so it can read and fill the fields through the getters and setters here.
 * The right bar button starts the save, and onSaveSuccess shows a toast, returns RESULT_OK and
 * closes the screen.
 */
package com.brireno.sample.address;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.address.data.AddressInfo;
import com.brireno.sample.address.presenter.AddAddressPresenter;
import com.brireno.sample.address.presenter.IAddAdressView;
import com.brireno.sample.app.BaseActivity;
import com.mn.tiger.utility.ToastUtils;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener, IAddAdressView {

    @Bind(R.id.user_name)
    EditText mUserName;
    @Bind(R.id.user_mobile)
    EditText mUserMobile;
    @Bind(R.id.address_province_city)
    TextView mAddressProvinceCity;
    @Bind(R.id.address_detail)
    EditText mAddressDetail;
    
    private AddAddressPresenter presenter;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_address_activity);
        // Binding must come before setupViews, which calls a method on mAddressProvinceCity;
        // before bind that field is null.
        ButterKnife.bind(this);
        TypefaceHelper.typeface(this);
        presenter = new AddAddressPresenter(this, this);
        setupViews();
    }

    private void setupViews() {
        showRightBarButton(true);
        getRightBarButton().setText(getString(R.string.add_address_save));
        getRightBarButton().setOnClickListener(this);
        mAddressProvinceCity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The check compares the clicked view with the button instance, so clicks from the
        // province and city field pass through without action.
        if (v.equals(getRightBarButton())) {
            presenter.saveAddress();
        }
    }

    @Override
    public String getAddress() {
        // The getters trim surrounding whitespace, so a field holding only spaces gives an empty
        // string.
        return mAddressDetail.getText().toString().trim();
    }

    @Override
    public void setAddress(String address) {
        mAddressDetail.setText(address);
    }

    @Override
    public String getContactName() {
        return mUserName.getText().toString().trim();
    }

    @Override
    public void setContactName(String contactName) {
        mUserName.setText(contactName);
    }

    @Override
    public String getMobile() {
        return mUserMobile.getText().toString().trim();
    }

    @Override
    public void setMobile(String mobile) {
        mUserMobile.setText(mobile);
    }

    @Override
    public void setProvinceCityAndArea(String provinceCityAndArea) {
        mAddressProvinceCity.setText(provinceCityAndArea);
    }

    @Override
    public void onSaveSuccess(AddressInfo addressInfo) {
        ToastUtils.showToast(this, R.string.add_address_success_tips);
        // The saved AddressInfo is not put into a result intent, so the caller learns only that a
        // save succeeded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSaveFailed(int code, String message) {

    }
}
