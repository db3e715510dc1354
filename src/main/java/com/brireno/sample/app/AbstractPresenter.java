/*
 * Base for presenters that keeps the activity passed at construction and returns it through
 * getActivity; nothing here replaces it later.
 */
package com.brireno.sample.app;

import android.app.Activity;

/**
 * Base of the presenters; the activity is their context for toasts and requests.
 */
public abstract class AbstractPresenter {

    private Activity activity;

    public AbstractPresenter(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
