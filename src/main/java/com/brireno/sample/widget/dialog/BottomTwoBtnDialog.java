/*
 * Builds a full-width sheet pinned to the bottom of the window from one layout with two action
 * buttons and a done button. Each label can be replaced through its setter. Every tap first
 * dismisses the sheet, then forwards only the two actions to the OnDialogClickListener.
 */
package com.brireno.sample.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brireno.sample.R;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * Sheet at the bottom of the screen with two actions and a close button. Any of the three buttons
 * closes the sheet; the two actions then go to the listener.
 */
public class BottomTwoBtnDialog extends Dialog implements View.OnClickListener {

    private TextView upBtn;
    private TextView downBtn;
    private TextView doneBtn;

    private OnDialogClickListener onDialogClickListener;

    public BottomTwoBtnDialog(Context context) {
        super(context, R.style.DialogTheme_Sheet);
        View mainView = LayoutInflater.from(context).inflate(R.layout.bottom_two_btn_dialog_layout, null);
        setContentView(mainView);
        // Gravity and size are set on the window after setContentView, so the sheet spans the
        // screen width and is only as tall as its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        upBtn = (TextView) mainView.findViewById(R.id.up_btn);
        downBtn = (TextView) mainView.findViewById(R.id.down_btn);
        doneBtn = (TextView) mainView.findViewById(R.id.done_btn);
        upBtn.setOnClickListener(this);
        downBtn.setOnClickListener(this);
        doneBtn.setOnClickListener(this);
        TypefaceHelper.typeface(mainView);
    }

    public void setUpBtnText(String text) {
        upBtn.setText(text);
    }

    public void setDownBtnText(String text) {
        downBtn.setText(text);
    }

    public void setDoneBtnText(String text) {
        doneBtn.setText(text);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes before the listener call, so the sheet is closing whatever the listener
        // does; with no listener set, any button only closes it.
        dismiss();
        if (onDialogClickListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.up_btn:
                onDialogClickListener.onUpClick();
                break;
            case R.id.down_btn:
                onDialogClickListener.onDownClick();
                break;
            // The done button lands here and only closes the sheet.
            default:
                break;
        }
    }

    public interface OnDialogClickListener {
        void onUpClick();

        void onDownClick();
    }
}
