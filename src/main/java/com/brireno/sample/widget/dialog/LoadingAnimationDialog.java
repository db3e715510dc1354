/*
 * Shows a frameless loading DialogFragment whose frame animation, the background of its loading
 * view, runs only between onStart and onStop.
 */
package com.brireno.sample.widget.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brireno.sample.R;

/**
 * Loading dialog showing the app's loading animation, without a frame or dimming.
 */
public class LoadingAnimationDialog extends DialogFragment {

    private AnimationDrawable loadingAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is created, so it applies.
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.loading_anima_dialog_layout, container, false);
        // The loading view's background must be an AnimationDrawable. It is kept here because
        // onCreateView runs before onStart uses it.
        loadingAnimation = (AnimationDrawable) mainView.findViewById(R.id.loading).getBackground();
        return mainView;
    }

    @Override
    public void onStart() {
        super.onStart();
        loadingAnimation.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        loadingAnimation.stop();
    }
}
