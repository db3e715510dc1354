/*
 * Bottom sheet dialog built from a layout in its constructor, stretched to the screen width and
 * anchored to the bottom. Every button click dismisses the sheet first, then sends camera or photo
 * choices to the listener. The cancel button falls through to the default branch. The listener can
 * be replaced, and while it is null a click only closes the sheet.
 */
package com.brireno.sample.community;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brireno.sample.R;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * Sheet at the bottom of the screen: take a photo with the camera or pick photos. A choice closes
 * the sheet and goes to the listener; cancel only closes it.
 */
public class TakePictureDialog extends Dialog implements View.OnClickListener {

    private TakePictureDialogClickListener listener;

    public TakePictureDialog(Activity activity, TakePictureDialogClickListener listener) {
        super(activity, R.style.DialogTheme_Sheet);
        this.listener = listener;
        View mainView = LayoutInflater.from(activity).inflate(R.layout.take_picture_dialog, null);
        setContentView(mainView);
        // Set on the window after setContentView, so the sheet spans the full width and is only as
        // tall as its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mainView.findViewById(R.id.take_picture_by_camera).setOnClickListener(this);
        mainView.findViewById(R.id.take_picture_by_photo).setOnClickListener(this);
        mainView.findViewById(R.id.cancel_btn).setOnClickListener(this);
        TypefaceHelper.typeface(mainView);
    }

    /**
     * Protected, so only subclasses and classes in this package can swap the listener.
     */
    protected void setTakePictureDialogClickListener(TakePictureDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the listener runs, so the sheet is closed whatever the listener does
        // next.
        dismiss();
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.take_picture_by_camera:
                listener.onCameraClick();
                break;
            case R.id.take_picture_by_photo:
                listener.onPhotoClick();
                break;
            default:
                break;
        }
    }

    public interface TakePictureDialogClickListener {
        void onCameraClick();

        void onPhotoClick();
    }
}
