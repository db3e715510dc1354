/*
 * Builds the settings screen and routes each button to its page or action. Buttons for several
 * users, admin and push are shown or hidden by AppSettings flags. The push switch starts from the
 * stored user's setting and sends only the changes the user makes. Signing out sets the sign-out
 * result first, then asks for logout and closes the screen when it succeeds.
 */
package com.brireno.sample.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.app.WebViewActivity;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.message.push.PushMessageManager;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.AppSettings;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.profile.admin.MultiUserSelectActivity;
import com.brireno.sample.profile.admin.UserPublishMessageListActivity;
import com.mn.tiger.authorize.ILogoutCallback;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * Settings: the about, terms and privacy pages, the push switch, the QA-only user switch and
 * admin list, and sign out, whose RESULT_CODE_SIGN_OUT makes MainActivity show the login screen.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_layout);
        setBarTitleText(getString(R.string.setting_page_title));
        TypefaceHelper.typeface(this);

        findViewById(R.id.setting_about_btn).setOnClickListener(this);
        findViewById(R.id.setting_terms_of_service_btn).setOnClickListener(this);
        findViewById(R.id.setting_privacy_policy_btn).setOnClickListener(this);
        findViewById(R.id.setting_sign_out_btn).setOnClickListener(this);

        View changeUserBtn = findViewById(R.id.change_user_btn);
        // The listener is attached even when the button is hidden; a hidden button simply receives
        // no clicks.
        changeUserBtn.setVisibility(AppSettings.MULTI_USER ? View.VISIBLE : View.GONE);
        changeUserBtn.setOnClickListener(this);

        View adminBtn = findViewById(R.id.setting_admin_btn);
        adminBtn.setVisibility(AppSettings.ADMIN ? View.VISIBLE : View.GONE);
        adminBtn.setOnClickListener(this);

        CompoundButton pushSwitch = (CompoundButton) findViewById(R.id.notification_btn);
        // The switch is still initialised and listened to when hidden, so its state stays in step
        // with the stored setting.
        pushSwitch.setVisibility(AppSettings.PUSH_ON ? View.VISIBLE : View.GONE);
        // pushSwitchOn 0 means push is on. Set before the listener so that it sends nothing.
        pushSwitch.setChecked(MediaAuthorization.getUserInfo(this).getPushSwitchOn() == 0);
        // Attached last, so only user toggles from here on call the push manager.
        pushSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves every button, dispatched by view id; ids not listed here are
        // ignored.
        switch (v.getId()) {
            case R.id.setting_about_btn:
                // All three information pages open in the same in-app web view, with the title
                // given here.
                openWebPage("http://www.shop.example/about", getString(R.string.setting_about_us_txt));
                break;
            case R.id.setting_terms_of_service_btn:
                openWebPage("http://www.shop.example/service", getString(R.string.setting_terms_of_service_txt));
                break;
            case R.id.setting_privacy_policy_btn:
                openWebPage("http://www.shop.example/privacy", getString(R.string.setting_privacy_policy_txt));
                break;
            case R.id.change_user_btn:
                // Opened without waiting for a result, so nothing from that screen comes back
                // here.
                startActivity(new Intent(this, MultiUserSelectActivity.class));
                break;
            case R.id.setting_admin_btn:
                startActivity(new Intent(this, UserPublishMessageListActivity.class));
                break;
            case R.id.setting_sign_out_btn:
                // The result code is set inside signOut before logout begins.
                signOut();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each user toggle sends exactly one turn-on or turn-off request; the switch is not
        // changed back from here.
        if (isChecked) {
            PushMessageManager.getInstanse().turnOnPushSwitch(this);
        } else {
            PushMessageManager.getInstanse().turnOffPushSwitch(this);
        }
    }

    private void openWebPage(String url, String title) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(IntentKeys.URL, url);
        // WebViewActivity reads the page address and bar title from these two extras.
        intent.putExtra(IntentKeys.WEBVIEW_ACTIVITY_TITLE, title);
        startActivity(intent);
    }

    /**
     * The local account is cleared as soon as logout starts, whatever the server answers, so the
     * result is set first: however this screen then closes, MainActivity goes back to login.
     */
    private void signOut() {
        setResult(ActivityResultCode.RESULT_CODE_SIGN_OUT);
        MediaAuthorization.getSingleInstance().logout(this, new ILogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                // Closes the screen only once logout succeeds.
                finish();
            }

            // On cancel or error the screen stays open, with the sign-out result already set.
            @Override
            public void onLogoutCancel() {
            }

            @Override
            public void onLogoutError(int errCode, String errDesc, String token) {
            }
        });
    }
}
