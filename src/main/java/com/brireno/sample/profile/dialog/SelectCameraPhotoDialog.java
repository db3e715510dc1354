/*
 * Offers the community's camera-or-photos dialog under a profile name, with its listener set after
 * construction instead of in the constructor.
 */
package com.brireno.sample.profile.dialog;

import android.app.Activity;

import com.brireno.sample.community.TakePictureDialog;

/**
 * The camera-or-photos sheet of the community, with its listener set after construction.
 */
public class SelectCameraPhotoDialog extends TakePictureDialog {

    public SelectCameraPhotoDialog(Activity activity) {
        // The parent starts with no listener, so setOnCameraPhotoDialogClickListener has to be
        // called before the choices can be reported.
        super(activity, null);
    }

    public void setOnCameraPhotoDialogClickListener(OnCameraPhotoDialogClickListener listener) {
        setTakePictureDialogClickListener(listener);
    }

    /**
     * Adds no methods, so any listener of this type is passed straight to the parent.
     */
    public interface OnCameraPhotoDialogClickListener extends TakePictureDialog.TakePictureDialogClickListener {
    }
}
