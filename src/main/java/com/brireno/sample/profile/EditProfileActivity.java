/*
 * Hosts one of five profile editors: born year, height and weight, arms, body type or torso. The
 * "request_code" extra chooses the editor, and gender is passed on to the arms, body type and
 * torso views. setupView builds only the matching view into mainLayout, so only that one view
 * field is non-null, and the save button branches on the same requestCode to read it. Values go to
 * the server through ProfileManager.updateProfile. On success the new value is put into the
 * launching Intent and the activity finishes with RESULT_OK. Arms, body type and torso also save
 * as soon as an option is clicked, while born year and height and weight are sent only from the
 * save button.
 */
package com.brireno.sample.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.authorise.register.InputMeasurementsView;
import com.brireno.sample.authorise.register.SelectArmsView;
import com.brireno.sample.authorise.register.SelectBodyTypeView;
import com.brireno.sample.authorise.register.SelectBornView;
import com.brireno.sample.authorise.register.SelectTorsoView;
import com.brireno.sample.authorise.register.widget.RegisterBaseView;
import com.brireno.sample.profile.manager.ProfileManager;
import com.brireno.sample.request.SimpleLoadCallback;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.utility.ToastUtils;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class EditProfileActivity extends BaseActivity implements InputMeasurementsView.MeasurementsCallBack,
        SelectArmsView.OnArmsClickListener, SelectBornView.BornCallBack, SelectBodyTypeView.OnBodyClickListener,
        SelectTorsoView.OnTorsoClickListener {

    /**
     * Container for the single editor view; looked up in onCreate before setupView adds to it.
     */
    FrameLayout mainLayout;

    /**
     * 臂围View
     */
    private SelectArmsView armsView;

    /**
     * 出生年份View
     */
    private SelectBornView bornView;

    /**
     * 性别
     */
    private int gender;

    /**
     * requestCode
     * {@link UserProfileSettingActivity#REQUEST_CODE_ARMS}
     * {@link UserProfileSettingActivity#REQUEST_CODE_BODY}
     * {@link UserProfileSettingActivity#REQUEST_CODE_BORN}
     * {@link UserProfileSettingActivity#REQUEST_CODE_HEIGHT_WEIGHT}
     * {@link UserProfileSettingActivity#REQUEST_CODE_TORSOR}
     */
    private int requestCode;

    /**
     * 输入身高、体重的View
     */
    private InputMeasurementsView measurementsView;

    /**
     * 体型View
     */
    private SelectBodyTypeView bodyTypeView;
    /**
     * 胸围View
     */
    private SelectTorsoView torsoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_edit_activity);

        mainLayout = (FrameLayout) findViewById(R.id.main_layout);
        // Both extras default to 0 when absent; requestCode must be read before setupView, which
        // branches on it.
        gender      = getIntent().getIntExtra("gender",0);
        requestCode = getIntent().getIntExtra("request_code", 0);

        setNavigationBarVisible(true);
        initNavigationBar();

        setupView();

        // Applied after setupView, so the editor just added to mainLayout is part of the typeface
        // pass.
        TypefaceHelper.typeface(this);
    }

    private void initNavigationBar(){
        showLeftBarButton(true);

        showRightBarButton(true);
        getRightBarButton().setText(getString(R.string.right_save_btn));
        getRightBarButton().setTextSize(15);
        getRightBarButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch reads the view that setupView created for the same requestCode; a
                // code matching none of the five does nothing on save.
                if (requestCode == UserProfileSettingActivity.REQUEST_CODE_BORN) {
                    // Sends the chosen year. The analytics event after it is counted as soon as
                    // save is tapped, whether or not the update then succeeds; the body type
                    // branch works the same way.
                    updateProfile(ProfileManager.ModItem.MOD_BORN_YEAR, bornView.getBorn());

                    //友盟事件
                    UmengUtils.onCountEvent(EditProfileActivity.this,UmengEvent.kUM_Page_SelectYear_Index_View);

                } else if (requestCode == UserProfileSettingActivity.REQUEST_CODE_HEIGHT_WEIGHT) {
                    // Height and weight travel as strings and are checked for emptiness in
                    // updateHeightWeight before any request.
                    updateHeightWeight(measurementsView.getHeight(), measurementsView.getWeight());

                } else if (requestCode == UserProfileSettingActivity.REQUEST_CODE_ARMS) {
                    updateProfile(ProfileManager.ModItem.MOD_ARMS, armsView.getCurrArmsId());

                } else if (requestCode == UserProfileSettingActivity.REQUEST_CODE_BODY) {
                    updateProfile(ProfileManager.ModItem.MOD_BODY_TYPE, bodyTypeView.getCurrBodyTypeId());

                    //友盟事件
                    UmengUtils.onCountEvent(EditProfileActivity.this,UmengEvent.kUM_Page_SelectBody_Index_View);

                } else if (requestCode == UserProfileSettingActivity.REQUEST_CODE_TORSOR) {
                    updateProfile(ProfileManager.ModItem.MOD_TORSO, torsoView.getCurrTorsoId());
                }
            }
        });
    }

    private void setupView() {
        // Each branch also sets the matching title; an unmatched requestCode leaves mainLayout
        // empty and the title unset.
        if(requestCode == UserProfileSettingActivity.REQUEST_CODE_ARMS) {
            showArmsView();
            setBarTitleText(getString(R.string.me_arms_txt));
        } else if(requestCode == UserProfileSettingActivity.REQUEST_CODE_BORN) {
            showBornView();
            setBarTitleText(getString(R.string.me_born_txt));

        } else if(requestCode == UserProfileSettingActivity.REQUEST_CODE_BODY) {
            showBodyTypeView();
            setBarTitleText(getString(R.string.me_body_txt));

        } else if (requestCode == UserProfileSettingActivity.REQUEST_CODE_HEIGHT_WEIGHT) {
            showMeasurementsView();
            setBarTitleText(getString(R.string.measurements_page_title));

        } else if(requestCode == UserProfileSettingActivity.REQUEST_CODE_TORSOR) {
            showTorsoView();
            setBarTitleText(getString(R.string.me_torso_txt));
        }
    }

    private void addView(RegisterBaseView view) {
        // MATCH_PARENT in both directions makes the editor fill mainLayout.
        mainLayout.addView(view.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void showMeasurementsView() {
        // Each show method creates its view, registers this activity as its listener and adds it
        // to mainLayout; the measurements view takes no gender.
        measurementsView = new InputMeasurementsView(this, requestCode);
        measurementsView.setMeasurementsCallBack(this);
        addView(measurementsView);
    }

    private void showArmsView() {
        armsView = new SelectArmsView(this, requestCode,gender);
        armsView.setOnArmsClickListener(this);
        addView(armsView);
    }

    private void showBodyTypeView() {
        bodyTypeView = new SelectBodyTypeView(this, requestCode,gender);
        bodyTypeView.setOnBodyClickListener(this);
        addView(bodyTypeView);
    }

    private void showBornView() {
        bornView = new SelectBornView(this,requestCode);
        bornView.setBornCallBack(this);
        addView(bornView);
    }

    /**
     * 显示胸围view
     */
    private void showTorsoView(){
        torsoView = new SelectTorsoView(this,requestCode,gender);
        torsoView.setOnTorsoClickListener(this);
        addView(torsoView);
    }

    @Override
    public void onBornResultCallBack(int born) {

    }

    @Override
    public void onMeasurementsResultCallBack(String height, String weight) {

    }

    @Override
    public void onArmsClick(int armsId) {
        // Picking an arms option saves at once, the same as tapping save with it chosen; body type
        // and torso clicks below do the same.
        updateProfile(ProfileManager.ModItem.MOD_ARMS, armsId);
    }
    @Override
    public void onBodyClick(int bodyId) {
        updateProfile(ProfileManager.ModItem.MOD_BODY_TYPE, bodyId);
    }

    @Override
    public void onTorsoClick(int torsoId) {
        updateProfile(ProfileManager.ModItem.MOD_TORSO, torsoId);
    }

    @Override
    public void finish() {
        super.finish();
        // Because finish is overridden here, the back animations play on every close, including
        // the success path through onBackResult.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    /**
     * 返回结果
     */
    private void onBackResult(Intent intent){
        // The caller receives the launching Intent with the new value added to its extras.
        setResult(RESULT_OK, intent);
        finish();
    }

    private void updateProfile(final ProfileManager.ModItem modItem, final int data){
        // The int is sent as its decimal string, e.g. 1990 becomes "1990".
        ProfileManager.updateProfile(this, modItem, new SimpleLoadCallback<Void>(this) {
            @Override
            public void onLoadSuccess(Void result, TGHttpResult httpResult) {
                ToastUtils.showToast(EditProfileActivity.this,R.string.update_success);
                // Only these four single-value items put "result" into the Intent and close; any
                // other item shows the toast and leaves the screen open.
                switch (modItem){
                    case MOD_BORN_YEAR:
                    case MOD_BODY_TYPE:
                    case MOD_ARMS:
                    case MOD_TORSO:
                        Intent intent = getIntent();
                        intent.putExtra("result",data);
                        onBackResult(intent);
                        break;
                    default:
                        break;
                }
            }
        },data+"");

    }

    private void updateHeightWeight(String height,String weight) {
        // Height is checked first, so when both are empty only the height prompt is shown, and no
        // request is sent until both are non-empty.
        if (TextUtils.isEmpty(height)) {
            ToastUtils.showToast(this, R.string.please_input_height);
        }else if (TextUtils.isEmpty(weight)) {
            ToastUtils.showToast(this, R.string.please_input_weight);
        }else {
            ProfileManager.updateProfile(this, ProfileManager.ModItem.MOD_HEIGHT_WEIGHT, new SimpleLoadCallback<Void>(this) {
                @Override
                public void onLoadSuccess(Void result, TGHttpResult httpResult) {
                    ToastUtils.showToast(EditProfileActivity.this, R.string.update_success);
                    Intent intent = getIntent();
                    // The returned values are read from measurementsView when the response arrives
                    // and go back under "result_height" and "result_weight".
                    intent.putExtra("result_height", measurementsView.getHeight());
                    intent.putExtra("result_weight", measurementsView.getWeight());
                    onBackResult(intent);
                }
            },height,weight);
        }
    }
}
