/*
 * Builds the account step's view from a layout, wires its buttons and the show-password toggle,
 * and routes all clicks through one switch. Back reports BACK_CODE_ACCOUNT to the back listener.
 * The clear buttons empty their own field, and continue runs onContinue. Both listeners are
 * optional and are set by the host; when one is missing, its action does nothing.
 */
package com.brireno.sample.authorise.register;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.brireno.sample.R;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.authorise.register.callback.OnBackClickListener;
import com.brireno.sample.authorise.register.widget.RegisterBaseView;
import com.mn.tiger.utility.StringUtils;
import com.mn.tiger.utility.ToastUtils;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * 输入账号密码
 * First registration step: email and password. Continue checks them (stopping at the first
 * failure with a toast) and hands them to the callback.
 */
public class InputAccountView extends RegisterBaseView implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private EditText userEmailEdit;
    private EditText userPasswordEdit;
    private CheckBox userPasswordPlainText;

    /**
     * Null until setOnBackClickListener is called; until then a back click is ignored.
     */
    private OnBackClickListener backClickListener;
    /**
     * Null until setAccountCallBack is called; until then input that passes every check goes
     * nowhere.
     */
    private AccountCallBack callback;

    public InputAccountView(Activity activity) {
        super(activity);
    }

    public void setOnBackClickListener(OnBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public void setAccountCallBack(AccountCallBack callback) {
        this.callback = callback;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        // Inflated with no parent, so the layout root's own layout parameters are not applied. The
        // fields are looked up once here and kept.
        View v = inflater.inflate(R.layout.register_account, null);
        userEmailEdit = (EditText) v.findViewById(R.id.user_email_edit);
        userPasswordEdit = (EditText) v.findViewById(R.id.user_password_edit);
        userPasswordPlainText = (CheckBox) v.findViewById(R.id.user_password_plain_text);
        userPasswordPlainText.setOnCheckedChangeListener(this);
        v.findViewById(R.id.back_btn).setOnClickListener(this);
        v.findViewById(R.id.user_email_clear).setOnClickListener(this);
        v.findViewById(R.id.user_password_clear).setOnClickListener(this);
        v.findViewById(R.id.create_account_btn).setOnClickListener(this);
        // Applied after inflation, so every text view in the tree gets the app font.
        TypefaceHelper.typeface(v);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                if (backClickListener != null) {
                    // The step code tells the shared listener which registration step the back
                    // press came from.
                    backClickListener.onBackClick(v, RegisterActivity.BACK_CODE_ACCOUNT);
                }
                break;
            case R.id.user_email_clear:
                userEmailEdit.setText("");
                break;
            case R.id.user_password_clear:
                userPasswordEdit.setText("");
                break;
            case R.id.create_account_btn:
                onContinue();
                break;
            default:
                break;
        }
    }

    private void onContinue() {
        // The email is trimmed, so surrounding spaces do not fail the format check. The password
        // is not trimmed, so spaces count as part of it.
        String userEmail = userEmailEdit.getText().toString().trim();
        String userPWD = userPasswordEdit.getText().toString();
        // The checks run in this order: empty email, email format, empty password, then the
        // password rule. Example: an empty email with an empty password shows only the empty-email
        // toast.
        if (TextUtils.isEmpty(userEmail)) {
            ToastUtils.showToast(getActivity(), R.string.sign_up_email_isempty);
        } else if (!StringUtils.isEmailAddress(userEmail)) {
            ToastUtils.showToast(getActivity(), R.string.sign_up_email_format_error);
        } else if (TextUtils.isEmpty(userPWD)) {
            ToastUtils.showToast(getActivity(), R.string.sign_up_pwd_isempty);
        } else if (MediaAuthorization.checkPasswordValid(getActivity(), userPWD) && callback != null) {
            callback.onAccountResultCallBack(userEmail, userPWD);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            userPasswordPlainText.setBackgroundResource(R.drawable.icon_sign_up_eyeon);
            // The visible-password variation shows the characters as they are typed.
            userPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            userPasswordPlainText.setBackgroundResource(R.drawable.icon_sign_up_eyeoff);
            // The text class combined with the password variation masks the characters again.
            userPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // The new input type brings back the default typeface and moves the cursor to the start
        TypefaceHelper.typeface(userPasswordEdit);
        // Moving the selection to the end lets typing continue after the last character once the
        // toggle is switched.
        Editable etable = userPasswordEdit.getText();
        Selection.setSelection(etable, etable.length());
    }

    public interface AccountCallBack {
        /**
         * Called only after every check passes, with the trimmed email and the password as typed.
         */
        void onAccountResultCallBack(String account, String password);
    }
}
