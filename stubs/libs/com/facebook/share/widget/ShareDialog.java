/* Replacement for the Facebook SDK sign-in and share parts (no Facebook service), written from this app's callers. */
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

import java.util.ArrayList;
import java.util.List;

/** Records each content it is asked to share (see getSharedContents()) and reports success. */
public class ShareDialog {

    private static final List<ShareContent> sharedContents = new ArrayList<ShareContent>();

    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public static synchronized List<ShareContent> getSharedContents() {
        return new ArrayList<ShareContent>(sharedContents);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareContent content) {
        synchronized (ShareDialog.class) {
            sharedContents.add(content);
        }
        // No share screen opens and every show reports success, whereas the SDK reports the user's
        // choice, including cancel.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(new Sharer.Result());
                }
            }
        });
    }
}
