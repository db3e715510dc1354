/*
 * Edits the user's name on a screen whose whole content is one EditText built in code. Tapping
 * save trims the text and sends it through ProfileManager as the user-name item. On success it
 * returns the name to the caller under "username" with RESULT_OK and finishes.
 */
package com.brireno.sample.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.profile.manager.ProfileManager;
import com.brireno.sample.request.SimpleLoadCallback;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.utility.ToastUtils;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * 编辑用户名页面
 */
public class EditUsernameActivity extends BaseActivity {

    private EditText usernameET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The EditText must exist before setContentView uses it as the content view.
        initEdittext();
        setContentView(usernameET);
        TypefaceHelper.typeface(this);

        getWindow().getDecorView().setFocusableInTouchMode(true);

        setNavigationBarVisible(true);
        initNavigationBar();

        usernameET.requestFocus();
        usernameET.requestFocusFromTouch();  // 获取焦点
        // The field starts empty, so 0 is the only valid cursor position here; setSelection past
        // the text length throws.
        usernameET.setSelection(0);
    }

    /**
     * 初始化用户名输入框
     */
    private void initEdittext(){
        usernameET = new EditText(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        usernameET.setLayoutParams(lp);

        int padding = getResources().getDimensionPixelSize(R.dimen.margin_val_20px);
        usernameET.setPadding(padding,padding,padding,padding);

        // getDimensionPixelSize already returns pixels, so the unit is set to px; the default sp
        // unit would scale the size a second time.
        usernameET.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_28pt));
        usernameET.setTextColor(getResources().getColor(R.color.normal));
        usernameET.setFocusable(true);
        usernameET.setFocusableInTouchMode(true);
        usernameET.setBackgroundColor(0xffffffff);
        // Text starts at the top-left of the full-screen field instead of centered vertically.
        usernameET.setGravity(Gravity.LEFT|Gravity.TOP);
    }

    /**
     * 初始化导航栏
     */
    private void initNavigationBar(){
        setBarTitleText(getString(R.string.me_username_txt));

        showLeftBarButton(true);

        showRightBarButton(true);
        getRightBarButton().setText(getString(R.string.right_save_btn));
        getRightBarButton().setTextSize(15);
        getRightBarButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns input of only spaces into an empty string, which updateUsername
                // rejects.
                updateUsername(usernameET.getText().toString().trim());
            }
        });
    }

    /**
     * 更新用户名
     */
    private void updateUsername(final String username){
        // An empty name never reaches the server; a prompt is shown and the screen stays open.
        if (!TextUtils.isEmpty(username)){
            ProfileManager.updateProfile(this, ProfileManager.ModItem.MOD_USER_NAME, new SimpleLoadCallback<Void>(this) {
                        @Override
                        public void onLoadSuccess(Void result, TGHttpResult httpResult) {
                            ToastUtils.showToast(EditUsernameActivity.this, R.string.update_username_success);
                            Intent intent = getIntent();
                            // The trimmed name goes back in the launching Intent, along with that
                            // Intent's original extras.
                            intent.putExtra("username", username);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }, username);

        }else {
            ToastUtils.showToast(this,R.string.please_input_new_handle);
        }
    }
}
