/*
 * Dialog with title and description fields and one OK button. The caller creates it with a
 * callback, can prefill both fields through the chained setters, and then shows it. OK dismisses
 * the dialog and reads both fields as plain strings. Only OK has a click listener here, so closing
 * the dialog any other way gives no callback.
 */
package com.brireno.sample.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.brireno.sample.R;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * Edits the title and the description of a picture. OK closes the dialog and hands both texts
 * (empty ones too) to the callback.
 */
public class EditPictureInfoDialog extends Dialog implements View.OnClickListener {

    private EditText titleEdt;
    private EditText descriptionEdt;

    private EditPictureDialogCallBack callBack;

    public EditPictureInfoDialog(Context context, EditPictureDialogCallBack callBack) {
        super(context, R.style.DialogStyle);
        this.callBack = callBack;
        View mainView = LayoutInflater.from(context).inflate(R.layout.community_edit_picture_info_dialog_layout, null);
        setContentView(mainView);

        titleEdt = (EditText) mainView.findViewById(R.id.picture_title_edt);
        descriptionEdt = (EditText) mainView.findViewById(R.id.picture_description_edt);
        mainView.findViewById(R.id.ok_btn).setOnClickListener(this);
        TypefaceHelper.typeface(mainView);
    }

    /**
     * Prefills the title field.
     */
    public EditPictureInfoDialog setTitle(String title) {
        // Overloads rather than overrides Dialog.setTitle(CharSequence): it fills the field, not
        // the window title, and returns this for chaining. A null title leaves the field empty.
        titleEdt.setText(title);
        return this;
    }

    /**
     * Prefills the description field.
     */
    public EditPictureInfoDialog setDescription(String description) {
        descriptionEdt.setText(description);
        return this;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Both texts go out untrimmed, so spaces typed in a field reach the callback as they are.
        callBack.editCallBack(titleEdt.getText().toString(), descriptionEdt.getText().toString());
    }

    public interface EditPictureDialogCallBack {
        void editCallBack(String title, String description);
    }
}
