package com.brireno.sample.authorise.register.callback;

import android.view.View;

/**
 * Receives the clicked back view together with the back code of its step.
 */
public interface OnBackClickListener {
    void onBackClick(View v, int code);
}
