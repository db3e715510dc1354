/*
 * Collects a report reason in a dialog with a text field, an OK button and a close button, and
 * passes the trimmed reason to the ReportCallBack given at construction.
 */
package com.brireno.sample.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.brireno.sample.R;
import com.brireno.sample.community.listener.ReportCallBack;
import com.mn.tiger.utility.ToastUtils;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * Asks for the reason of a report. An empty reason is refused with a toast; otherwise the dialog
 * closes and hands the reason to the callback.
 */
public class ReportDialog extends Dialog implements View.OnClickListener {

    private EditText reportContentEdt;

    private ReportCallBack callBack;

    public ReportDialog(Context context, ReportCallBack callBack) {
        super(context, R.style.DialogStyle);
        // The callback is called without a null check, so a non-null one is required.
        this.callBack = callBack;
        View mainView = LayoutInflater.from(context).inflate(R.layout.report_dialog_layout, null);
        setContentView(mainView);

        reportContentEdt = (EditText) mainView.findViewById(R.id.report_content_edt);
        mainView.findViewById(R.id.dialog_close_btn).setOnClickListener(this);
        mainView.findViewById(R.id.ok_btn).setOnClickListener(this);
        TypefaceHelper.typeface(mainView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_close_btn:
                dismiss();
                break;
            case R.id.ok_btn:
                // Trimming makes a reason of only spaces count as empty; for example "  spam " is
                // reported as "spam".
                String reportContent = reportContentEdt.getText().toString().trim();
                if (TextUtils.isEmpty(reportContent)) {
                    ToastUtils.showToast(getContext(), R.string.dialog_report_content_is_empty);
                } else {
                    // Closing comes before the callback, and the close button only dismisses
                    // without calling it.
                    dismiss();
                    callBack.onReport(reportContent);
                }
                break;
            default:
                break;
        }
    }
}
