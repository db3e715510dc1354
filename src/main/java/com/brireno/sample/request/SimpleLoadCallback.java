package com.brireno.sample.request;

import android.content.Context;
import android.text.TextUtils;

import com.brireno.sample.app.BaseActivity;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.request.TGHttpLoader;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.utility.ToastUtils;

/**
 * A load callback with defaults: an error shows its message as a toast, and the loading bar that
 * showLoadingBar() put up is taken down when the load is over. The bar is the BaseActivity's, or
 * the loading dialog of another navigation-bar activity; other contexts show none.
 */
public class SimpleLoadCallback<T> implements TGHttpLoader.OnLoadCallback<T> {

    private Context context;

    private boolean loadingBarShown = false;

    public SimpleLoadCallback(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadSuccess(T result, TGHttpResult httpResult) {
    }

    @Override
    public void onLoadError(int code, String message, TGHttpResult httpResult) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(context, message);
        }
    }

    @Override
    public void onLoadCache(T result, TGHttpResult httpResult) {
    }

    @Override
    public void onLoadOver() {
        dismissLoadingBar();
    }

    public void showLoadingBar() {
        if (loadingBarShown) {
            return;
        }
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showLoadingBar();
            loadingBarShown = true;
        } else if (context instanceof TGActionBarActivity) {
            ((TGActionBarActivity) context).showLoadingDialog();
            loadingBarShown = true;
        }
    }

    /**
     * Takes down only a bar that this callback showed.
     */
    public void dismissLoadingBar() {
        if (!loadingBarShown) {
            return;
        }
        loadingBarShown = false;
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissLoadingBar();
        } else {
            ((TGActionBarActivity) context).dismissLoadingDialog();
        }
    }
}
