/*
 * Screen that lists the user's addresses so one can be chosen. It takes the current choice from
 * the address_info extra, asks SelectAddressPresenter to query the list, and shows each array
 * passed to updateAddressList. The choice lives in mSelectedAddress and is exposed through
 * getSelectedAddress and setSelectedAddress. Pressing back returns it under the same address_info
 * key with RESULT_OK.
 */
package com.brireno.sample.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.address.adapter.SelectAddressListViewHolder;
import com.brireno.sample.address.data.AddressInfo;
import com.brireno.sample.address.presenter.ISelectAddressView;
import com.brireno.sample.address.presenter.SelectAddressPresenter;
import com.brireno.sample.app.BaseActivity;
import com.mn.tiger.widget.adpter.TGListAdapter;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class SelectAddressActivity extends BaseActivity implements View.OnClickListener, ISelectAddressView {

    @Bind(R.id.list)
    ListView mList;
    private SelectAddressPresenter presenter;
    private TGListAdapter<AddressInfo> mAdapter;
    /**
     * This is null when the starting intent had no address_info extra, and it is then returned as
     * null on back.
     */
    private AddressInfo mSelectedAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_address_activity);
        ButterKnife.bind(this, this);
        TypefaceHelper.typeface(this);
        mSelectedAddress = (AddressInfo) getIntent().getSerializableExtra("address_info");
        presenter = new SelectAddressPresenter(this, this);
        initActionBar();
        setupViews();
    }

    private void initActionBar() {
        setBarTitleText(getString(R.string.select_address_title));
        getLeftBarButton().setOnClickListener(this);
        showRightBarButton(true);
        getRightBarButton().setText(getString(R.string.select_address_manage));
        getRightBarButton().setOnClickListener(this);
    }

    private void setupViews() {
        // The adapter starts without data; rows appear only once updateAddressList supplies an
        // array.
        mAdapter = new TGListAdapter<AddressInfo>(this, null, R.layout.select_address_list_item, SelectAddressListViewHolder.class);
        mList.setAdapter(mAdapter);
        // The query runs after the adapter is created and attached, so mAdapter already exists
        // when updateAddressList is called with the results.
        presenter.queryAddressList();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("address_info", mSelectedAddress);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void updateAddressList(AddressInfo[] addressInfos) {
        mAdapter.updateData(addressInfos);
    }

    @Override
    public AddressInfo getSelectedAddress() {
        return mSelectedAddress;
    }

    @Override
    public void setSelectedAddress(AddressInfo addressInfo) {
        mSelectedAddress = addressInfo;
    }
}
