/*
 * Confirmation dialog inflated in its constructor, with OK and cancel sharing one click handler.
 * Every click dismisses the dialog first, and only OK then calls onDeleteClick, so cancel ends
 * with the dialog closed and nothing deleted. The listener is given at construction, and nothing
 * here changes it.
 */
package com.brireno.sample.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.brireno.sample.R;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * Asks before deleting a picture (or a post). OK closes the dialog and calls the listener; cancel
 * only closes it.
 */
public class DeletePictureInfoDialog extends Dialog implements View.OnClickListener {

    private DeleteDialogClickListener listener;

    public DeletePictureInfoDialog(Context context, DeleteDialogClickListener listener) {
        super(context, R.style.DialogStyle);
        this.listener = listener;
        View mainView = LayoutInflater.from(context).inflate(R.layout.community_delete_dialog_layout, null);
        setContentView(mainView);

        mainView.findViewById(R.id.ok_btn).setOnClickListener(this);
        mainView.findViewById(R.id.cancel_btn).setOnClickListener(this);
        TypefaceHelper.typeface(mainView);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the listener runs, so the dialog is already gone when any delete work
        // starts.
        dismiss();
        if (v.getId() == R.id.ok_btn) {
            listener.onDeleteClick();
        }
    }

    public interface DeleteDialogClickListener {
        void onDeleteClick();
    }
}
