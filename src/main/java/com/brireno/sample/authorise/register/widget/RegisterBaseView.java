/*
 * Base for views that build their content once, in the constructor, through the subclass's
 * onCreateView.
 */
package com.brireno.sample.authorise.register.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

public abstract class RegisterBaseView {
    private Activity mAct;
    private View mView;

    public RegisterBaseView(Activity acti) {
        this.mAct = acti;
        // Runs before any subclass constructor body, so subclass fields are still unset here;
        // getActivity already works because mAct is assigned first.
        mView = onCreateView(LayoutInflater.from(mAct));
    }

    protected Activity getActivity() {
        return mAct;
    }

    protected abstract View onCreateView(LayoutInflater inflater);

    public View getView() {
        return mView;
    }
}
