/*
 * Shows one email field, prefilled from setUsernameEmail, and a reset button. A click trims the
 * input and rejects it with a toast if it is empty or not an email address. Otherwise it posts the
 * address on the application bus and does not wait for any answer itself.
 */
package com.brireno.sample.authorise.reset;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseFragment;
import com.brireno.sample.authorise.event.SendMailEvent;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.utility.StringUtils;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * Email step of the password reset: checks the address and posts a SendMailEvent on the app bus,
 * which ResetPasswordActivity turns into the reset mail request.
 */
public class ResetInputEmailFragment extends BaseFragment implements View.OnClickListener {

    private EditText emailEdit;

    /**
     * Prefilled into the field when the view is created.
     */
    private String usernameEmail;

    /**
     * The activity shows its own navigation bar.
     */
    public ResetInputEmailFragment() {
        setNavigationBarVisible(false);
    }

    /**
     * Read only in onCreateView, so it must be set before the view is created; a later call does
     * not change the field.
     */
    public void setUsernameEmail(String usernameEmail) {
        this.usernameEmail = usernameEmail;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.reset_password_layout, null);
        emailEdit = (EditText) mainView.findViewById(R.id.user_email_edit);
        // A null value leaves the field empty.
        emailEdit.setText(usernameEmail);
        mainView.findViewById(R.id.reset_btn).setOnClickListener(this);
        TypefaceHelper.typeface(mainView);
        return mainView;
    }

    @Override
    public void onClick(View v) {
        String email = emailEdit.getText().toString().trim();
        // Both failures share one toast, so the user is not told which check failed.
        if (TextUtils.isEmpty(email) || !StringUtils.isEmailAddress(email)) {
            showToast(R.string.please_input_confirm_email);
        } else {
            // Posted with the trimmed address; nothing here changes the screen afterwards.
            TGApplicationProxy.getInstance().getBus().post(new SendMailEvent(email));
        }
    }
}
