/*
 * Screen for requesting a password-reset email. On a fresh start it adds an email-input fragment,
 * which is prefilled with the signed-in user's email when a user is authorized. From onCreate to
 * onDestroy it is registered on the shared event bus. A SendMailEvent starts the reset request
 * with that event's email, showing a loading bar when the request starts and a toast when it
 * succeeds.
 */
package com.brireno.sample.authorise.reset;

import android.os.Bundle;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.authorise.event.SendMailEvent;
import com.brireno.sample.request.SimpleLoadCallback;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.utility.ToastUtils;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.squareup.otto.Subscribe;

/**
 * Reset password
 */
public class ResetPasswordActivity extends BaseActivity {

    private ResetInputEmailFragment emailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        setContentView(R.layout.change_password_activity);
        setBarTitleText(getString(R.string.reset_password_title));
        TypefaceHelper.typeface(this);
        // A recreated screen gets its email fragment back from the saved state.
        if (savedInstanceState == null) {
            setupViews();
        }
        // Pairs with the unregister in onDestroy; without this registration
        // onSendEmailResetPassword is never delivered.
        TGApplicationProxy.getInstance().getBus().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_ForgotPwd_Index_View);
    }

    private void setupViews() {
        showInputEmailFragment();
    }

    /**
     * if user has logged in ,show input the same email as username, otherwise ,show input empty email
     */
    private void showInputEmailFragment() {
        // Only the authorized branch prefills the email; both branches create a new fragment, so
        // the field is non-null after this method.
        if (MediaAuthorization.getSingleInstance().checkHasAuthorized(this)) {
            emailFragment = new ResetInputEmailFragment();
            emailFragment.setUsernameEmail(MediaAuthorization.getUserInfo(this).getEmail());
        } else {
            emailFragment = new ResetInputEmailFragment();
        }
        // Added into the container with id reset_password_main, from the layout set in onCreate.
        getFragmentManager().beginTransaction().add(R.id.reset_password_main, emailFragment).commit();
    }

    @Subscribe
    public void onSendEmailResetPassword(SendMailEvent event) {
        MediaAuthorization authorization = MediaAuthorization.getSingleInstance();
        // Only start and success are overridden here; other outcomes are left to
        // SimpleLoadCallback.
        authorization.sendResetPasswordEmail(this, event.getEmail(), new SimpleLoadCallback<Void>(this) {
            @Override
            public void onLoadStart() {
                super.onLoadStart();
                showLoadingBar();
            }

            @Override
            public void onLoadSuccess(Void result, TGHttpResult httpResult) {
                ToastUtils.showToast(ResetPasswordActivity.this, R.string.send_email_success);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TGApplicationProxy.getInstance().getBus().unregister(this);
    }
}
