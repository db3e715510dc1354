/*
 * Process-wide helper that posts address save, delete, set-default and list requests through
 * HttpLoader. It keeps the default address cached in the stored UserInfo in step with the server.
 * On success each request updates UserInfo through MediaAuthorization before calling its optional
 * callback. On error it runs the base error handling first and then the callback's onFailed. The
 * static helpers search an address array by type, selection flag or id.
 */
package com.brireno.sample.address;

import android.content.Context;

import com.brireno.sample.address.data.AddressInfo;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.request.HttpLoader;
import com.brireno.sample.request.SimpleLoadCallback;
import com.mn.tiger.request.receiver.TGHttpResult;

public class AddressManager {

    /**
     * Every request in this class posts to this one URL; only the parameters differ between them.
     */
    private static final String API_URL = "https://androidapi.shop.example/wish";

    /** Address type that marks the user's default address */
    public static final int DEFAULT_ADDRESS_TYPE = 10;

    /**
     * Created lazily by getInstance; the synchronized method keeps two threads from each creating
     * an instance.
     */
    private static AddressManager addressManager;

    /**
     * The constructor is protected rather than private, so subclasses and classes in this package
     * can still create further instances beside the shared one.
     */
    protected AddressManager() {

    }

    public static synchronized AddressManager getInstance() {
        if (addressManager == null) {
            addressManager = new AddressManager();
        }
        return addressManager;
    }

    /**
     * An id above zero adds an id parameter, and zero or a negative id leaves it out. Example: id
     * 7 sends id=7 with the six fields, while id 0 sends only the six fields.
     */
    public void saveAddress(Context context, final AddressInfo addressInfo, final ISaveAddressCallback callback) {
        HttpLoader<AddressInfo> httpLoader = new HttpLoader<AddressInfo>();
        if (addressInfo.getId() > 0) {
            httpLoader.addRequestParam("id", "" + addressInfo.getId());
        }
        httpLoader.addRequestParam("receiveUserName", addressInfo.getReceiveUserName());
        httpLoader.addRequestParam("mobile", addressInfo.getMobile());
        httpLoader.addRequestParam("province", addressInfo.getProvince());
        httpLoader.addRequestParam("city", addressInfo.getCity());
        httpLoader.addRequestParam("area", addressInfo.getArea());
        httpLoader.addRequestParam("address", addressInfo.getAddress());
        httpLoader.loadByPost(context, API_URL, AddressInfo.class, new SimpleLoadCallback<AddressInfo>(context) {
            @Override
            public void onLoadSuccess(AddressInfo result, TGHttpResult httpResult) {
                // Only a returned address of the default type replaces the cached one; saving any
                // other type leaves UserInfo as it is.
                if (result.getAddressType() == DEFAULT_ADDRESS_TYPE) {
                    UserInfo mSelfInfo = MediaAuthorization.getUserInfo(getContext());
                    if (mSelfInfo != null) {
                        mSelfInfo.setAddress(result);
                        MediaAuthorization.saveUserInfo(getContext(), mSelfInfo);
                    }
                }
                // callback may be null; in that case only the cache update happens.
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onLoadError(int code, String message, TGHttpResult httpResult) {
                // super runs first, so the base class handles the error before the caller hears of
                // the failure.
                super.onLoadError(code, message, httpResult);
                if (callback != null) {
                    callback.onFailed(code, message);
                }
            }

            @Override
            public void onLoadStart() {
                super.onLoadStart();
                showLoadingBar();
            }
        });
    }

    /**
     * nextDefaultAddress is used only when the deleted address was the default. If given, it is
     * marked default and cached; if null, the cached address is cleared.
     */
    public void deleteAddress(Context context, final AddressInfo deleteAddress, final AddressInfo nextDefaultAddress, final IDeleteAddressCallback callback) {
        HttpLoader<Void> httpLoader = new HttpLoader<Void>();
        httpLoader.addRequestParam("id", "" + deleteAddress.getId());
        httpLoader.loadByPost(context, API_URL, Void.class, new SimpleLoadCallback<Void>(context) {
            @Override
            public void onLoadSuccess(Void result, TGHttpResult httpResult) {
                UserInfo mSelfInfo = MediaAuthorization.getUserInfo(getContext());
                if (deleteAddress.getAddressType() == DEFAULT_ADDRESS_TYPE && mSelfInfo != null) {
                    if (nextDefaultAddress != null) {
                        // This changes the passed object itself, so the caller's copy also reports
                        // type 10. Example: deleting a type-10 address with a next address caches
                        // that next one as type 10, while deleting an address of another type
                        // leaves UserInfo unchanged.
                        nextDefaultAddress.setAddressType(DEFAULT_ADDRESS_TYPE);
                        mSelfInfo.setAddress(nextDefaultAddress);
                    } else {
                        mSelfInfo.setAddress(null);
                    }
                    MediaAuthorization.saveUserInfo(getContext(), mSelfInfo);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onLoadStart() {
                super.onLoadStart();
                showLoadingBar();
            }

            @Override
            public void onLoadError(int code, String message, TGHttpResult httpResult) {
                super.onLoadError(code, message, httpResult);
                if (callback != null) {
                    callback.onFailed(code, message);
                }
            }
        });
    }

    /**
     * The reply has no body, so on success the local addressInfo is marked default, cached, and
     * that same object is handed to onSuccess.
     */
    public void setAddressToBeDefault(Context context, final AddressInfo addressInfo, final ISaveAddressCallback callback) {
        HttpLoader<Void> httpLoader = new HttpLoader<Void>();
        httpLoader.addRequestParam("id", "" + addressInfo.getId());
        httpLoader.loadByPost(context, API_URL, Void.class, new SimpleLoadCallback<Void>(context) {
            @Override
            public void onLoadSuccess(Void result, TGHttpResult httpResult) {
                // Only this object is changed; any other entries the caller holds with type 10
                // keep that type locally.
                addressInfo.setAddressType(DEFAULT_ADDRESS_TYPE);
                UserInfo mSelfInfo = MediaAuthorization.getUserInfo(getContext());
                if (mSelfInfo != null) {
                    mSelfInfo.setAddress(addressInfo);
                    MediaAuthorization.saveUserInfo(getContext(), mSelfInfo);
                }
                if (callback != null) {
                    callback.onSuccess(addressInfo);
                }
            }

            @Override
            public void onLoadError(int code, String message, TGHttpResult httpResult) {
                super.onLoadError(code, message, httpResult);
                if (callback != null) {
                    callback.onFailed(code, message);
                }
            }

            @Override
            public void onLoadStart() {
                super.onLoadStart();
                showLoadingBar();
            }
        });
    }

    /**
     * Unlike the other requests, this one adds no parameters and does not override onLoadStart, so
     * its callback shows no loading bar.
     */
    public void queryAddressList(final Context context, final IQueryAddressCallback callback) {
        HttpLoader<AddressInfo[]> httpLoader = new HttpLoader<AddressInfo[]>();
        httpLoader.loadByPost(context, API_URL, AddressInfo[].class, new SimpleLoadCallback<AddressInfo[]>(context) {
            @Override
            public void onLoadSuccess(AddressInfo[] result, TGHttpResult httpResult) {
                // On a null or empty result the cache is not touched, but the callback still runs.
                if (result != null && result.length > 0) {
                    UserInfo mSelfInfo = MediaAuthorization.getUserInfo(context);
                    int defautAddressIndex = getDefaultAddressIndex(result);
                    // Saves only when a user is stored and a default exists and differs from the
                    // cached one by equals. This avoids rewriting unchanged user info.
                    if (defautAddressIndex > -1 && mSelfInfo != null && (mSelfInfo.getAddress() == null || !mSelfInfo.getAddress().equals(result[defautAddressIndex]))) {
                        mSelfInfo.setAddress(result[defautAddressIndex]);
                        MediaAuthorization.saveUserInfo(context, mSelfInfo);
                    }
                }
                // The callback receives the array as returned, which may be null or empty.
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onLoadError(int code, String message, TGHttpResult httpResult) {
                super.onLoadError(code, message, httpResult);
                if (callback != null) {
                    callback.onFailed(code, message);
                }
            }
        });
    }

    /**
     * Returns the index of the first element of the default type, or -1 if there is none. Example:
     * types [0, 10, 10] give 1. A null array or a null element throws NullPointerException.
     */
    public static int getDefaultAddressIndex(AddressInfo[] addressInfos) {
        int index = -1;
        for (int i = 0; i < addressInfos.length; i++) {
            if (addressInfos[i].getAddressType() == DEFAULT_ADDRESS_TYPE) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Uses the same first-match search as getDefaultAddressIndex but tests isSelected; when two
     * entries are selected, only the lower index is returned.
     */
    public static int getSelectedAddressIndex(AddressInfo[] addressInfos) {
        int index = -1;
        for (int i = 0; i < addressInfos.length; i++) {
            if (addressInfos[i].isSelected()) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Matches by id rather than equals, so a different object with the same id counts as found.
     * Example: ids [3, 5] with a target id of 5 give 1.
     */
    public static int indexOf(AddressInfo[] addressInfos, AddressInfo targetAddress) {
        int index = -1;
        for (int i = 0; i < addressInfos.length; i++) {
            if (addressInfos[i].getId() == targetAddress.getId()) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Shared by saveAddress and setAddressToBeDefault. onSuccess gets the server's returned
     * address after a save, but the caller's own object, now marked default, after set-default.
     */
    public interface ISaveAddressCallback {
        void onSuccess(AddressInfo addressInfo);

        void onFailed(int code, String message);
    }

    /**
     * onSuccess may receive null or an empty array, because queryAddressList passes the result on
     * without checking it.
     */
    public interface IQueryAddressCallback {
        void onSuccess(AddressInfo[] addressInfo);

        void onFailed(int code, String message);
    }

    /**
     * onSuccess carries no data; any change to the cached default has already been saved before it
     * runs.
     */
    public interface IDeleteAddressCallback {
        void onSuccess();

        void onFailed(int code, String message);
    }
}
