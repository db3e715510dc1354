/*
 * Signs a user in with email and password or with Facebook, and both paths end in the
 * MediaAuthorization singleton. Password login checks the input locally, stores account and
 * password on the singleton and calls authorize. Facebook login gets an access token, fetches the
 * /me profile with a Graph request, and passes the token and parsed profile on. Both report back
 * through the IAuthorizeCallback methods, and success, like a finished sign-up, goes through
 * onLoginSuccess. callbackManager is shared state that must exist before any activity result
 * arrives, because onActivityResult forwards every result to it.
 */
package com.brireno.sample.authorise.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.gson.Gson;
import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.authorise.FacebookUserInfo;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.authorise.SampleAuthorizeResult;
import com.brireno.sample.authorise.UserAuthorizeData;
import com.brireno.sample.authorise.register.RefuseRegisterActivity;
import com.brireno.sample.authorise.register.SignUpActivity;
import com.brireno.sample.authorise.reset.ResetPasswordActivity;
import com.brireno.sample.home.MainActivity;
import com.brireno.sample.misc.ActivityRequestCode;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.authorize.IAuthorizeCallback;
import com.mn.tiger.authorize.TGAuthorizeResult;
import com.mn.tiger.log.Logger;
import com.mn.tiger.utility.StringUtils;
import com.mn.tiger.utility.ToastUtils;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.ArrayList;

/**
 * Login screen for email/password and Facebook accounts. It receives MediaAuthorization callbacks,
 * and on success it sets RESULT_CODE_LOGIN_SUCCESS and finishes.
 */
public class LoginActivity extends BaseActivity implements IAuthorizeCallback, CompoundButton.OnCheckedChangeListener {
    private final Logger LOG = Logger.getLogger(LoginActivity.class);

    @Bind(R.id.user_email_edit)
    EditText userAccountEdit;

    @Bind(R.id.user_password_edit)
    EditText passwordEdit;

    @Bind(R.id.facebook_login_button)
    LoginButton facebookBtn;

    /**
     * Created in initFacebookLogin during onCreate and replaced on each login_layout tap;
     * onActivityResult forwards to whichever instance is current.
     */
    CallbackManager callbackManager; //facebook 登录回调接口

    @Bind(R.id.user_password_plain_text)
    CheckBox userPasswordPlainText; //密码明文icon

    /**
     * The button path and the LoginManager path share this callback. Only onSuccess continues the
     * login; cancel and error only write to the log.
     */
    private FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            onFacebookAuthorizationSuccess(loginResult);
        }

        @Override
        public void onCancel() {
            LOG.d("--------------> fb取消验证 ");
        }

        @Override
        public void onError(FacebookException exception) {
            LOG.d("--------------> fb验证失败 ");
            exception.printStackTrace();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // Binding must follow setContentView so the ids can be found, and must come before
        // initFacebookLogin and the listener below, which use the bound fields.
        ButterKnife.bind(this);
        TypefaceHelper.typeface(this);
        setNavigationBarVisible(false);
        initFacebookLogin();
        userPasswordPlainText.setOnCheckedChangeListener(this);
    }

    /**
     * login_layout starts Facebook login through LoginManager rather than the bound LoginButton.
     * onActivityResult takes sign-up's RESULT_CODE_REGISTER_OK as a login.
     */
    @OnClick({R.id.user_email_clear, R.id.user_password_clear, R.id.login_btn, R.id.forget_password, R.id.login_layout, R.id.go_to_signup_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_email_clear: {
                userAccountEdit.setText("");
            }
            break;

            case R.id.user_password_clear: {
                passwordEdit.setText("");
            }
            break;

            // Both fields are read at click time; all validation happens in login.
            case R.id.login_btn: {
                login(userAccountEdit.getText().toString(), passwordEdit
                        .getText().toString());
            }
            break;

            case R.id.forget_password: {
                Intent intent = new Intent(this, ResetPasswordActivity.class);
                startActivity(intent);
            }
            break;

            case R.id.login_layout: {
                onClickFacebookLogin();
            }
            break;
            case R.id.go_to_signup_btn: {
                Intent intent = new Intent(this, SignUpActivity.class);
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_REGISTER);
                // Sets the animations of the activity that was just started, so it has to follow
                // startActivityForResult directly.
                overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
            }
            break;
            default:
                break;
        }

    }

    private void login(String account, String password) {
        // Checks run in order and stop at the first failure. For example, an empty password shows
        // the email-and-password toast without checking the email format. If checkPasswordValid
        // returns false, nothing more happens here.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, R.string.please_input_confirm_email_and_password);
        } else if (!StringUtils.isEmailAddress(account)) {
            ToastUtils.showToast(this, R.string.please_input_confirm_email);
        } else if (MediaAuthorization.checkPasswordValid(this, password)) {
            hideKeyboard();
            MediaAuthorization authorization = MediaAuthorization.getSingleInstance();
            // Account and password are set on the shared singleton before authorize, which runs
            // with whatever values the singleton holds.
            authorization.setAccount(account);
            authorization.setPassword(password);
            authorization.authorize(this, this);
        }
    }

    /**
     * The bound LoginButton asks for the email and user_birthday read permissions and delivers its
     * result to facebookCallback through callbackManager.
     */
    private void initFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        ArrayList<String> permissionNeeds = new ArrayList<>();
        permissionNeeds.add("email");
        permissionNeeds.add("user_birthday");
        facebookBtn.setReadPermissions(permissionNeeds);
        facebookBtn.registerCallback(callbackManager, facebookCallback);
    }

    /**
     * A new callbackManager gets the shared callback. The login call starts another screen, so its
     * result comes back later through onActivityResult, after registerCallback has run.
     */
    private void onClickFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        ArrayList<String> permissionNeeds = new ArrayList<>();
        permissionNeeds.add("email");
        permissionNeeds.add("user_birthday");
        LoginManager.getInstance().logInWithReadPermissions(this, permissionNeeds);
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
    }

    /**
     * The token from loginResult supplies the user id and token string passed on later. The Graph
     * request uses the SDK's current token.
     */
    private void onFacebookAuthorizationSuccess(LoginResult loginResult) {
        LOG.d("--------------> fb验证成功 ");
        final AccessToken accessToken = loginResult.getAccessToken();
        Bundle parameters = new Bundle();
        //一次性获取所有字段
        parameters.putString("fields", "id, name, birthday, email, gender, cover");
        // The /me request asks for every listed field in one call, and its raw JSON is parsed into
        // FacebookUserInfo.
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me",
                parameters,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        LOG.d("-------------->  GraphRequest:" + response.getRawResponse());
                        // An empty response shows a toast and logs out of Facebook, so the next
                        // attempt starts without the session.
                        if (TextUtils.isEmpty(response.getRawResponse())) {
                            ToastUtils.showToast(LoginActivity.this, "Facebook 认证失败");
                            LoginManager.getInstance().logOut();
                        } else {
                            Gson gson = new Gson();
                            final FacebookUserInfo fbUserInfo = gson.fromJson(response.getRawResponse(), FacebookUserInfo.class);
                            // Starting an activity and the authorization call are done on the main
                            // thread, whatever thread delivers the Graph response.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Male accounts go to RefuseRegisterActivity
                                    // instead of logging in. Only other accounts continue with the
                                    // token's user id and token string.
                                    if (fbUserInfo.isMale()) {
                                        startActivityForResult(new Intent(LoginActivity.this, RefuseRegisterActivity.class), ActivityRequestCode.REQUEST_CODE_REFUSE_REGISTER);
                                    } else {
                                        LOG.d("-------------->  GraphRequest: token received");
                                        onFacebookLogin(accessToken.getUserId(), accessToken.getToken(), fbUserInfo);
                                    }
                                }
                            });

                        }
                    }
                }
        );
        // Returns at once; the callback above runs when the response arrives.
        request.executeAsync();
    }

    private void onFacebookLogin(String facebookId, String fbToken, FacebookUserInfo fbInfo) {
        MediaAuthorization authorization = MediaAuthorization.getSingleInstance();
        // This activity is passed as the callback, so the outcome arrives in onAuthorizeSuccess or
        // onAuthorizeError.
        authorization.onFacebookLogin(this, facebookId, fbToken, fbInfo, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This runs first so the Facebook SDK sees every result, including those from sign-up
        // and the refusal screen. A finished sign-up counts as a login, and a refusal logs out
        // of Facebook.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ActivityResultCode.RESULT_CODE_REGISTER_OK) {
            onLoginSuccess();
        } else if (resultCode == ActivityResultCode.RESULT_CODE_REFUSE_MALE_REGISTER) {
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * A cancelled authorization leaves the screen as it is.
     */
    @Override
    public void onAuthorizeCancel() {

    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // No flags, so a keyboard that the user opened by tapping a field is hidden as well.
        imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
    }


    @Override
    public void onAuthorizeSuccess(TGAuthorizeResult authorizeResult) {
        // Expects the result to be a SampleAuthorizeResult holding UserAuthorizeData. Any result
        // reaching this method ends in onLoginSuccess.
        SampleAuthorizeResult<UserAuthorizeData> sampleAuthorizeResult = (SampleAuthorizeResult<UserAuthorizeData>) authorizeResult;
        UserAuthorizeData authorizeData = sampleAuthorizeResult.getResult();

        onLoginSuccess();
    }

    @Override
    public void onAuthorizeError(int code, String message, String detail) {
        // Every code, -1, -2 and any other, shows message as a toast; detail is not shown.
        switch (code) {
            case -2: {
                ToastUtils.showToast(this, message);
            }
            break;

            case -1: {
                ToastUtils.showToast(this, message);
            }
            break;

            default: {
                ToastUtils.showToast(this, message);
            }
            break;
        }
    }

    /**
     * This is reached from password login, Facebook login and a finished sign-up. MainActivity is
     * started only when the extra is true, and the login result is always set before finishing.
     */
    private void onLoginSuccess() {
        // Records an analytics event before any redirect or finish.
        UmengUtils.onCountEvent(this, UmengEvent.kUM_Login_Redirect_Event_Id);

        //手动登录出来才会触发
        if (getIntent().getBooleanExtra(IntentKeys.LOGIN_WHILE_LOGOUT, false)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }

        // The result has to be set before finish so the calling screen receives it.
        setResult(ActivityResultCode.RESULT_CODE_LOGIN_SUCCESS);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back exits the whole application through TGApplicationProxy instead of returning to the
        // previous screen, and no login result is set on this path.
        TGApplicationProxy.getInstance().exit();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both modes keep TYPE_CLASS_TEXT and switch only the password variation. Changing the
        // input type can reset the typeface, so it is applied again and the cursor is put back at
        // the end.
        if (isChecked) {
            userPasswordPlainText.setBackgroundResource(R.drawable.icon_sign_up_eyeon);
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            userPasswordPlainText.setBackgroundResource(R.drawable.icon_sign_up_eyeoff);
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        TypefaceHelper.typeface(passwordEdit);
        Editable etable = passwordEdit.getText();
        // Puts the cursor after the last character. For example, with text "abc" the selection
        // becomes position 3.
        Selection.setSelection(etable, etable.length());
    }
}
