/*
 * Loads the saved addresses for the picker and decides which one starts out selected. The screen's
 * current selection takes priority, then the default address, then the first entry. The chosen
 * item is flagged and, if it differs from the screen's selection, reported to the view. The
 * flagged array is then handed over for display.
 */
package com.brireno.sample.address.presenter;

import android.app.Activity;

import com.brireno.sample.address.AddressManager;
import com.brireno.sample.address.data.AddressInfo;
import com.brireno.sample.app.AbstractPresenter;

public class SelectAddressPresenter extends AbstractPresenter {
    private ISelectAddressView selectAddressView;

    public SelectAddressPresenter(Activity activity, ISelectAddressView selectAddressView) {
        super(activity);
        this.selectAddressView = selectAddressView;
    }

    public void queryAddressList() {
        AddressManager.getInstance().queryAddressList(getActivity(), new AddressManager.IQueryAddressCallback() {
            @Override
            public void onFailed(int code, String message) {
            }

            @Override
            public void onSuccess(AddressInfo[] result) {
                // A null or empty result leaves the view untouched, so the list is not updated.
                if (result != null && result.length > 0) {
                    // AddressManager returns -1 when no match is found, which sends control to the
                    // fallbacks below.
                    int selectedIndex = AddressManager.indexOf(result, selectAddressView.getSelectedAddress());
                    //所选的地址
                    int defaultIndex = AddressManager.getDefaultAddressIndex(result);
                    //默认地址
                    if (selectedIndex != -1) {
                        // The view already holds this selection, so only the flag is set.
                        result[selectedIndex].setSelected(true);
                    } else if (defaultIndex != -1) {
                        // For example, with no prior selection and the default at index 2, item 2
                        // is flagged and becomes the view's selection.
                        result[defaultIndex].setSelected(true);
                        selectAddressView.setSelectedAddress(result[defaultIndex]);
                    } else {
                        result[0].setSelected(true);
                        selectAddressView.setSelectedAddress(result[0]);
                    }
                    selectAddressView.updateAddressList(result);
                }
            }
        });
    }
}
