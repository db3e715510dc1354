/*
 * Sign-up screen that collects a user name, email and password, checks them locally, and then
 * registers the account through the shared MediaAuthorization instance. onCreate binds the views
 * and hooks up the show-password checkbox. onClick routes the clear, sign-up and go-to-login
 * buttons by view id, and the register callback decides whether the screen closes. Both shown
 * exits set a result code before finish, so the caller receives either the register-ok or the
 * register-interrupt code.
 */
package com.brireno.sample.authorise.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.authorise.SampleAuthorizeResult;
import com.brireno.sample.authorise.UserAuthorizeData;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.mn.tiger.authorize.IRegisterCallback;
import com.mn.tiger.authorize.TGAuthorizeResult;
import com.mn.tiger.utility.StringUtils;
import com.mn.tiger.utility.ToastUtils;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**注册界面
 */
public class SignUpActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

    @Bind(R.id.user_name_edit)
    EditText userNameEdit;

	@Bind(R.id.user_email_edit)
	EditText userEmailEdit;
	
	@Bind(R.id.user_password_edit)
	EditText userPasswordEdit;
	
	@Bind(R.id.user_password_plain_text)
	CheckBox userPasswordPlainText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationBarVisible(false);
		setContentView(R.layout.sign_up_layout);
		// Binding must follow setContentView, because the views are looked up in the inflated
		// layout; the checkbox listener registered below needs the field already bound.
		ButterKnife.bind(this);
		TypefaceHelper.typeface(this);
		userPasswordPlainText.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Counted on each resume, so returning to this screen from another activity logs another
		// page view.
		UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_Register_Index_View);
	}

	@OnClick({ R.id.user_email_clear, R.id.user_password_clear, R.id.user_name_clear, R.id.sign_up_btn, R.id.go_to_login_btn})
	void onClick(View v) {
		// Clear buttons empty only their own field; sign up validates and submits; go to login
		// leaves with the interrupt result.
		switch (v.getId()) {
		case R.id.user_email_clear:
			userEmailEdit.setText("");
			break;
		case R.id.user_password_clear:
			userPasswordEdit.setText("");
			break;
		case R.id.user_name_clear:
			userNameEdit.setText("");
			break;
		case R.id.sign_up_btn:
            signUp();
			break;
		case R.id.go_to_login_btn:
			onBack();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Changing the input type shows or hides the password characters, and the checkbox
		// background icon mirrors the state.
		if(isChecked){
			userPasswordPlainText.setBackgroundResource(R.drawable.icon_sign_up_eyeon);
			userPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); 
		} else {
			userPasswordPlainText.setBackgroundResource(R.drawable.icon_sign_up_eyeoff);
			userPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); 
		}
		//默认的Typeface所以需要重新设置
		TypefaceHelper.typeface(userPasswordEdit);
		Editable etable = userPasswordEdit.getText();  
		// Puts the cursor after the last character, e.g. index 8 for an 8-character password, so
		// typing continues at the end after the input type change.
		Selection.setSelection(etable, etable.length());
	}

	private void signUp(){
        String userName = userNameEdit.getText().toString();
		String userEmail = userEmailEdit.getText().toString();
		String userPWD = userPasswordEdit.getText().toString();
        // Checks run in order, and only the first failure shows a toast. For example, a filled
        // name, a valid email and the password "abc" reach the length check, where 3 < 6 shows the
        // length error and nothing is sent.
        if(TextUtils.isEmpty(userName)) {
            ToastUtils.showToast(this, R.string.sign_up_username_isempty);
        } else if(TextUtils.isEmpty(userEmail)){
			ToastUtils.showToast(this, R.string.sign_up_email_isempty);
		} else if(! StringUtils.isEmailAddress(userEmail)) {
			ToastUtils.showToast(this, R.string.sign_up_email_format_error);
		} else if(TextUtils.isEmpty(userPWD)) {
			ToastUtils.showToast(this, R.string.sign_up_pwd_isempty);
		} else if(userPWD.length() < 6 || userPWD.length() > 20) {
			ToastUtils.showToast(this, R.string.sign_up_pwd_length_error);
		} else {
			MediaAuthorization authorize = MediaAuthorization.getSingleInstance();
			authorize.setAccount(userEmail);
			authorize.setPassword(userPWD);
			authorize.register(this, userEmail, userPWD, new IRegisterCallback() {
				@Override
				public void onRegisterSuccess(TGAuthorizeResult tgAuthorizeResult) {
					SampleAuthorizeResult<UserAuthorizeData> registerResult = (SampleAuthorizeResult<UserAuthorizeData>) tgAuthorizeResult;
					UserAuthorizeData authorizeData = registerResult.getResult();
                    // A successful response can still report that the email is already registered;
                    // then only a toast is shown and the screen stays open for another attempt.
                    if(authorizeData.isHasRegister()) {
                        ToastUtils.showToast(SignUpActivity.this, R.string.mailbox_has_been_registered);
                    } else {
                        ToastUtils.showToast(SignUpActivity.this, R.string.account_register_success);
                        registerUserSuccess();
                    }
				}

				@Override
				public void onRegisterError(int errorCode, String errorMessage) {
				}
			}, "", userName);
		}
	}
	
	private void registerUserSuccess() {
		// Stores 1 through saveIsFillUserInfo, then returns RESULT_CODE_REGISTER_OK to the caller
		// before closing.
		MediaAuthorization.saveIsFillUserInfo(SignUpActivity.this, 1);
		setResult(ActivityResultCode.RESULT_CODE_REGISTER_OK);
		finish();
	}

	private void onBack() {
		setResult(ActivityResultCode.RESULT_CODE_REGISTER_INTERRUPT);
		finish();
	}
	
	@Override
    public void onBackPressed() {
		// Back is routed through onBack instead of the default handling, so the caller gets
		// RESULT_CODE_REGISTER_INTERRUPT rather than a plain cancel.
		onBack();
    }
	
}
