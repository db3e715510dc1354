package com.brireno.sample.authorise.register.callback;

import android.view.View;

/**
 * Receives the clicked view together with an integer result that the caller passes in.
 */
public interface OnBackClickListener {
    void onBackClick(View v, int registerResult);
}
