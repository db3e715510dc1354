/*
 * Gives load callbacks sensible defaults: success, cache and start do nothing, an error shows its
 * message as a toast, and the end of a load takes down the loading dialog. Subclasses override
 * what they need, typically onLoadStart to call showLoadingBar, and rely on onLoadOver to dismiss
 * it.
 */
package com.brireno.sample.request;

import android.content.Context;
import android.text.TextUtils;

import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.request.TGHttpLoader;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.utility.ToastUtils;

/**
 * A load callback with defaults: an error shows its message as a toast, and the loading bar (the
 * loading dialog of a navigation-bar activity; other contexts show none) is taken down when the
 * load is over.
 */
public class SimpleLoadCallback<T> implements TGHttpLoader.OnLoadCallback<T> {

    private Context context;

    public SimpleLoadCallback(Context context) {
        // The context is used for toasts and to find the activity whose loading dialog is shown
        // and dismissed.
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
        // An empty message, such as HttpLoader's "" for a missing one, shows no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(context, message);
        }
    }

    @Override
    public void onLoadCache(T result, TGHttpResult httpResult) {
    }

    @Override
    public void onLoadOver() {
        // Runs at the end of every load, so a dialog shown at the start is taken down after both
        // success and error.
        dismissLoadingBar();
    }

    public void showLoadingBar() {
        // Other contexts, such as a plain Activity, show no dialog, and dismissLoadingBar does
        // nothing for them.
        if (context instanceof TGActionBarActivity) {
            ((TGActionBarActivity) context).showLoadingDialog();
        }
    }

    public void dismissLoadingBar() {
        if (context instanceof TGActionBarActivity) {
            ((TGActionBarActivity) context).dismissLoadingDialog();
        }
    }
}
