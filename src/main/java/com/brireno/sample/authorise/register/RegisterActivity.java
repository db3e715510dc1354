/*
 * Runs the registration flow as a stack of step views inside one activity: each new step hides the
 * previous one and is pushed onto task, and back pops it again. A fresh registration starts at the
 * account step, whose callback registers the account and then pushes the body type step. An
 * already registered user skips straight to body type with a blurred background. Picking a body
 * type sends the collected profile values to the server, and success marks the profile filled and
 * closes with an OK result.
 */
package com.brireno.sample.authorise.register;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.authorise.SampleAuthorizeResult;
import com.brireno.sample.authorise.UserAuthorizeData;
import com.brireno.sample.authorise.UserProfileInfoData;
import com.brireno.sample.authorise.register.callback.OnBackClickListener;
import com.brireno.sample.authorise.register.widget.RegisterBaseView;
import com.brireno.sample.data.TagInfo;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.request.SimpleLoadCallback;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.mn.tiger.authorize.IRegisterCallback;
import com.mn.tiger.authorize.TGAuthorizeResult;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.utility.ToastUtils;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.LinkedList;

public class RegisterActivity extends BaseActivity implements OnBackClickListener, InputAccountView.AccountCallBack, SelectBodyTypeView.OnBodyClickListener {
    /**
     * Codes that the steps pass to onBackClick, so the activity knows which collected value to
     * reset.
     */
    public static final int BACK_CODE_ACCOUNT = 100;
    public static final int BACK_CODE_GENDER = 101;
    public static final int BACK_CODE_BODY = 102;
    public static final int BACK_CODE_ARMS = 103;
    public static final int BACK_CODE_TORSO = 104;
    public static final int BACK_CODE_MEASUREMENTS = 105;
    public static final int BACK_CODE_BORN = 106;
    public static final int BACK_CODE_STYLE = 107;

    private InputAccountView accountView;
    private SelectGenderView genderView;
    private SelectBodyTypeView bodyTypeView;
    private SelectArmsView armsView;
    private SelectTorsoView torsoView;
    private InputMeasurementsView measurementsView;
    private SelectBornView bornView;
    private SelectStyleView styleView;

    /**
     * Read from the intent in init; true skips the account step and changes which back presses
     * close the activity.
     */
    private boolean isHasRegister;

    /**
     * Stack of shown steps, where the last element is the visible one and every earlier one is set
     * to GONE.
     */
    private LinkedList<RegisterBaseView> task = new LinkedList<>();

    @Bind(R.id.register_bg_layout)
    FrameLayout bgLayout;

    @Bind(R.id.register_main)
    FrameLayout mainLayout;
    private String username;
    private String pwd;

    /**
     * Profile values sent by onBodyClick; unless onBackClick resets them, the defaults go out as
     * they stand, e.g. torso and arms 1, height and weight "0", year 1993.
     */
    private int gender;
    private int body;
    private int torso = 1;
    private int arms = 1;
    private String height = "0";
    private String weight = "0";
    private int year = 1993;

    private TagInfo[] tagList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        // Binding must come before setupViews, which uses bgLayout and mainLayout.
        ButterKnife.bind(this, this);
        TypefaceHelper.typeface(this);
        setNavigationBarVisible(false);
        init();
        setupViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_Register_Index_View);
    }
    /**
     * 初始化
     */
    private void init() {
        isHasRegister = getIntent().getBooleanExtra(IntentKeys.KEY_IS_HAS_REGISTER, false);
    }

    private void setupViews() {
        if (!isHasRegister) {
            bgLayout.setBackgroundResource(R.drawable.img_register_bg);
            //初始化账号输入页面
            accountView = new InputAccountView(this);
            accountView.setAccountCallBack(this);
            accountView.setOnBackClickListener(this);
            addView(accountView);
        } else {
            bgLayout.setBackgroundResource(R.drawable.img_register_blur_bg);
            // The body type step is built with request code 0 and whatever gender value is
            // currently held.
            showBodyTypeView();
        }
    }

    /**
     * 隐藏上个View，并添加新的View
     */
    private void addView(RegisterBaseView view) {
        // Only the current top is hidden, since earlier steps were hidden when they were covered,
        // so at most one step is visible.
        if (task.size() > 0) {
            task.getLast().getView().setVisibility(View.GONE);
        }
        task.add(view);
        // Covered steps stay attached to mainLayout, so going back to one shows it with its
        // entered state intact.
        mainLayout.addView(task.getLast().getView());
    }

    private void showBodyTypeView() {
        bodyTypeView = new SelectBodyTypeView(this, 0, gender);
        bodyTypeView.setOnBackClickListener(this);
        bodyTypeView.setOnBodyClickListener(this);
        addView(bodyTypeView);
    }


    private void onUserInfoUpdateSuccess() {
        // Marks the profile as filled and returns RESULT_CODE_REGISTER_OK to the caller.
        MediaAuthorization.saveIsFillUserInfo(this, 1);
        setResult(ActivityResultCode.RESULT_CODE_REGISTER_OK);
        finish();
    }

    public void onBackPressed() {
        // Pops a step when more than one is shown, except in a fresh registration with exactly two
        // (account and body type). In that case, and with a single step, the account is cleared
        // and the activity closes with RESULT_CODE_REGISTER_INTERRUPT.
        if (task.size() > 1 && (isHasRegister || task.size() != 2)) {
            onViewBack();
        } else {
            MediaAuthorization.cleanAccount(this);
            setResult(ActivityResultCode.RESULT_CODE_REGISTER_INTERRUPT);
            finish();
        }
    }

    /**
     * 切换返回上个界面
     */
    private void onViewBack() {
        // Only reached from onBackPressed when task holds more than one step, so a previous step
        // exists to show after the removal.
        mainLayout.removeView(task.getLast().getView());
        //显示上个
        task.removeLast();
        task.getLast().getView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackClick(View v, int code) {
        switch (code) {
            case BACK_CODE_ACCOUNT:
                break;
            case BACK_CODE_GENDER:
                gender = 0;
                break;
            case BACK_CODE_BODY:
                body = 0;
                break;
            case BACK_CODE_ARMS:
                arms = 0;
                break;
            case BACK_CODE_TORSO:
                torso = 0;
                break;
            case BACK_CODE_MEASUREMENTS:
                height = "";
                weight = "";
                break;
            case BACK_CODE_BORN:
                year = 0;
                break;
            case BACK_CODE_STYLE:
                break;
        }
        onBackPressed();
    }

    @Override
    public void onAccountResultCallBack(String username, String pwd) {
        this.username = username;
        this.pwd = pwd;
        // Account and password are stored on the shared instance before the request, so they are
        // already set whatever the register call returns.
        MediaAuthorization authorization = MediaAuthorization.getSingleInstance();
        authorization.setAccount(username);
        authorization.setPassword(pwd);
        authorization.register(this, username, pwd, new IRegisterCallback() {
            @Override
            public void onRegisterSuccess(TGAuthorizeResult authorizeResult) {
                SampleAuthorizeResult<UserAuthorizeData> result = (SampleAuthorizeResult) authorizeResult;
                UserAuthorizeData data = result.getResult();
                //判断是否可以注册
                if (data.isHasRegister()) {
                    ToastUtils.showToast(RegisterActivity.this, R.string.mailbox_has_been_registered);
                } else {
                    ToastUtils.showToast(RegisterActivity.this, R.string.account_register_success);
                    showBodyTypeView();
                }
            }

            @Override
            public void onRegisterError(int errorCode, String msg) {
            }
        });
    }

    @Override
    public void onBodyClick(int id) {
        this.body = id;
        MediaAuthorization authorization = MediaAuthorization.getSingleInstance();
        // Every other value is sent as it stands, including defaults and any values cleared by
        // onBackClick.
        authorization.confirmUserProfile(this, gender, body, torso, arms, height, weight, year, new SimpleLoadCallback<UserProfileInfoData>(this) {

            @Override
            public void onLoadSuccess(UserProfileInfoData data, TGHttpResult response) {
                onUserInfoUpdateSuccess();
            }
        });
    }

    @Override
    public void finish() {
        // The back transition applies to every close, on both the success and the interrupt paths.
        super.finish();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

}
