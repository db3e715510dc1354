/*
 * Main tabbed screen that only shows its content to an authorized user with a completed profile,
 * and relays results from child activities to the rest of the app as bus events. onInitTabs either
 * builds four tab models, each bound to its own fragment, or starts login or registration and
 * returns null. setTabs skips a null array, so after a redirect the screen has no tabs until
 * onActivityResult sees success and calls setTabs(onInitTabs()) again. The fragment fields are
 * filled only by that rebuild, and isShowRecommendPage lasts for the life of this activity
 * instance.
 */
package com.brireno.sample.home;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.brireno.sample.R;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.authorise.login.LoginActivity;
import com.brireno.sample.authorise.register.RegisterActivity;
import com.brireno.sample.comment.event.CommunityCommentChangeEvent;
import com.brireno.sample.community.event.CommunityCollectChangedEvent;
import com.brireno.sample.community.event.CommunityDeleteEvent;
import com.brireno.sample.community.event.CommunityNewPublishChangedEvent;
import com.brireno.sample.community.event.CommunityUserFollowChangedEvent;
import com.brireno.sample.home.event.CollectionsChangedEvent;
import com.brireno.sample.message.push.PushMessageManager;
import com.brireno.sample.misc.ActivityRequestCode;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.ActivityResultData;
import com.brireno.sample.misc.AppSettings;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.widget.dialog.LoadingAnimationDialog;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.app.TGTabActivity;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.widget.tab.TGTabView;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MainActivity extends TGTabActivity implements ViewPager.OnPageChangeListener{

    /**
     * The three arrays are read with the same index i in onInitTabs, so they must list the tabs in
     * the same order; the loop count comes from defaultTabResNames, so a shorter highlight or name
     * array would throw ArrayIndexOutOfBoundsException.
     */
    private final String[] defaultTabResNames = {"icon_tab_leku",
            "icon_tab_categories",
            "icon_tab_community",
            "icon_tab_me"
    };

    private final String[] highlightTabResNames ={
            "icon_tab_leku_pressed",
            "icon_tab_categories_pressed",
            "icon_tab_community_pressed",
            "icon_tab_me_pressed"
    };

    private final int[] tabNameResId = {R.string.home_tab_leku, R.string.home_tab_categories, R.string.home_tab_community, R.string.me_page_title};

    /**
     * Assigned only when onInitTabs builds tab 0, and replaced by a new instance on every rebuild;
     * null before the first successful build.
     */
    private HomeFragment homeFragment;

    /**
     * Built as tab 3 and given the stored user id at build time; like homeFragment, it is null
     * until tabs are built.
     */
    private MineFragment mineFragment;

    /**
     * One-shot flag: it is cleared the first time the recommend page opens and never set back to
     * true in this class.
     */
    private boolean isShowRecommendPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(false);
        TypefaceHelper.typeface(MainActivity.this);
    }

    @Override
    public void setTabs(TabModel[] tabModels) {
        // A null array means onInitTabs redirected to login or profile completion, so no tabs,
        // image folder or online update happen until a later rebuild.
        if (tabModels != null) {
            super.setTabs(tabModels);
            // The selection is reset to the first tab on every call, including the rebuild after
            // login or registration.
            getTabView().setSelection(0);
            getTabView().setBackgroundResource(R.drawable.top_b0b0b0_stroke_white_bg);
            getTabView().setPadding(0, getResources().getDimensionPixelSize(R.dimen.margin_val_10px), 0, getResources().getDimensionPixelSize(R.dimen.margin_val_10px));
            TypefaceHelper.typeface(getTabView());
            // The image folder is created only on this successful path, after tabs are installed.
            initFolder();
            //更新在线状态
            PushMessageManager.getInstanse().updateOnline(this);
        } 
    }

    @Override
    protected TabModel[] onInitTabs(){
        // Two gates in order: authorization first, then a filled profile. A failure at either gate
        // starts an activity for result and falls through to return null; the matching branch in
        // onActivityResult resumes the flow.
        if (!MediaAuthorization.getSingleInstance().checkHasAuthorized(this)) {
            startLogin();
        }else{
            if (MediaAuthorization.isFillUserInfo(this)) {
                TabModel[] tabModels = new TabModel[defaultTabResNames.length];
                TabModel tabModel = null;
                for (int i = 0; i < defaultTabResNames.length; i++) {
                    tabModel = new TabModel();
                    tabModel.setDefaultResName(defaultTabResNames[i]);
                    tabModel.setHighlightResName(highlightTabResNames[i]);
                    // Default and highlight states share the same text size and image size, so
                    // only the icon and text color change when a tab is selected.
                    tabModel.setDefaultTextColor(getResources().getColor(R.color.color_val_888888));
                    tabModel.setHighlightTextColor(getResources().getColor(R.color.color_val_4a4a4a));
                    tabModel.setTabName(getString(tabNameResId[i]));
                    tabModel.setDefaultTextSize(DisplayUtils.px2sp(this, getResources().getDimensionPixelSize(R.dimen.text_size_20pt)));
                    tabModel.setHighlightTextSize(DisplayUtils.px2sp(this, getResources().getDimensionPixelSize(R.dimen.text_size_20pt)));
                    tabModel.setImageWidth(getResources().getDimensionPixelSize(R.dimen.margin_val_42px));
                    tabModel.setImageHeight(getResources().getDimensionPixelSize(R.dimen.margin_val_42px));
                    tabModel.setImageMarginText(getResources().getDimensionPixelSize(R.dimen.margin_val_10px));
                    // The index decides the fragment, so reordering the name arrays without
                    // reordering these cases would pair icons with the wrong page.
                    switch (i) {
                        case 0:
                            homeFragment = new HomeFragment();
                            tabModel.bindFragment(homeFragment);
                            break;
                        case 1:
                            tabModel.bindFragment(new CategoryFragment());
                            break;
                        case 2:
                            tabModel.bindFragment(new CommunityWrapperFragment());
                            break;
                        case 3:
                            mineFragment = new MineFragment();
                            mineFragment.setUserInfo(MediaAuthorization.getUserInfo(this).getUserId());
                            tabModel.bindFragment(mineFragment);
                            break;
                        default:
                            break;
                    }
                    tabModels[i] = tabModel;
                }
                return tabModels;
            }else{
                startProfileActivity();
            }
        }
        return null;
    }


    @Override
    public void onTabChanged(TGTabView tabView, int lastTabIndex, int currentTabIndex) {
        // Example: switching to tab 2 while the flag is still true and the stored following count
        // is 0 opens RecommendUserActivity once. The flag is cleared before launching, so later
        // visits to tab 2 do not reopen it even if the count stays 0. super runs afterwards, so
        // the tab switch still happens.
        if (currentTabIndex == 2 && isShowRecommendPage && MediaAuthorization.getUserInfo(this) != null
                && MediaAuthorization.getUserInfo(this).getFollowingCount() <= 0) {
            isShowRecommendPage = false;
            startActivityForResult(new Intent(this, RecommendUserActivity.class), ActivityRequestCode.REQUEST_CODE_RECOMMEND_USER);
        }
        super.onTabChanged(tabView, lastTabIndex, currentTabIndex);
    }

    private void startLogin(){
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_LOGIN);
    }

    /**
     * The extra and the separate request code set this sign-out path apart from a plain startLogin
     * call.
     */
    private void startLoginWhileLogout(){
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(IntentKeys.LOGIN_WHILE_LOGOUT, true);
        startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_LOGIN_WHILE_LOGOUT);
    }

    private void startProfileActivity(){
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra(IntentKeys.KEY_IS_HAS_REGISTER, true);
        startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_REGISTER);
        // The custom transition applies only to this registration launch.
        overridePendingTransition(R.anim.anim_enter,R.anim.anim_exit);
    }


    private void initFolder(){
        File imageFile = new File(AppSettings.IMAGE_FOLDER);
        // A path that exists as a plain file also reaches mkdirs, which also creates any missing
        // parent folders.
        if (!imageFile.exists() || !imageFile.isDirectory()){
            imageFile.mkdirs();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs the same two gates as onInitTabs each time a new intent arrives, but never rebuilds
        // tabs here; only a successful result in onActivityResult does that.
        if (!MediaAuthorization.getSingleInstance().checkHasAuthorized(this)) {
            startLogin();
        }else{
            if (!MediaAuthorization.isFillUserInfo(this)) {
                startProfileActivity();
            }else{
                //更新在线状态
                PushMessageManager.getInstanse().updateOnline(this);
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branches are tested in order and only the first match runs; REGISTER appears twice,
        // told apart by its result code.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ActivityRequestCode.REQUEST_CODE_LOGIN && resultCode == ActivityResultCode.RESULT_CODE_LOGIN_SUCCESS) {
            //登录成功后
            setTabs(onInitTabs());
            //更新在线状态
            PushMessageManager.getInstanse().updateOnline(this);
        } else if (requestCode == ActivityRequestCode.REQUEST_CODE_START_SETTING && resultCode == ActivityResultCode.RESULT_CODE_SIGN_OUT) {
            // Sign-out from settings closes every tracked activity, then opens login with the
            // logout marker.
            TGApplicationProxy.getInstance().finishAllActivity();
            startLoginWhileLogout();
        } else if (requestCode == ActivityRequestCode.REQUEST_CODE_REGISTER && resultCode == ActivityResultCode.RESULT_CODE_REGISTER_OK) {
            // user info completed
            setTabs(onInitTabs());
        } else if (requestCode == ActivityRequestCode.REQUEST_CODE_EDIT_PICTURE_PUBLISH && resultCode == ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_OK) {
            TGApplicationProxy.getInstance().getBus().post(new CommunityNewPublishChangedEvent());
        } else if (requestCode == ActivityRequestCode.REQUEST_CODE_REGISTER && resultCode == ActivityResultCode.RESULT_CODE_REGISTER_INTERRUPT) {
            // Leaving registration unfinished sends the user back to login instead of showing
            // tabs.
            startLogin();
        } else if (resultCode == ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA) {
            ActivityResultData activityResultData = (ActivityResultData) data.getSerializableExtra(IntentKeys.ACTIVITY_RESULT_DATA);
            if (activityResultData != null) {
                // Each array that is present produces its own event; a null array is skipped, so
                // one result can post both collect and uncollect events.
                if ( activityResultData.getCollectedPictureIdArray() != null) {
                    TGApplicationProxy.getInstance().getBus().post(new CommunityCollectChangedEvent( activityResultData.getCollectedPictureIdArray(), true));
                }

                if ( activityResultData.getUnCollectedPictureIdArray() != null) {
                    TGApplicationProxy.getInstance().getBus().post(new CommunityCollectChangedEvent( activityResultData.getUnCollectedPictureIdArray(), false));
                }

                if ( activityResultData.getFollowedUserIdArray() != null) {
                    // The stored following count changes by the array length before the event is
                    // posted. For example, 3 followed and 1 unfollowed move it by +3 and then −1,
                    // a net +2.
                    MediaAuthorization.updateFollowingCount(this, activityResultData.getFollowedUserIdArray().length);
                    TGApplicationProxy.getInstance().getBus().post(new CommunityUserFollowChangedEvent( activityResultData.getFollowedUserIdArray(), true));
                }

                if ( activityResultData.getUnFollowedUserIdArray() != null) {
                    MediaAuthorization.updateFollowingCount(this, -activityResultData.getUnFollowedUserIdArray().length);
                    TGApplicationProxy.getInstance().getBus().post(new CommunityUserFollowChangedEvent( activityResultData.getUnFollowedUserIdArray(), false));
                }

                if ( activityResultData.getDeletePictureIdArray() != null) {
                    TGApplicationProxy.getInstance().getBus().post(new CommunityDeleteEvent( activityResultData.getDeletePictureIdArray()));
                }

                if ( activityResultData.getCollectedProductIdArray() != null) {
                    TGApplicationProxy.getInstance().getBus().post(new CollectionsChangedEvent( activityResultData.getCollectedProductIdArray(), true));
                }
                if (activityResultData.getUnCollectedProductIdArray() != null) {
                    TGApplicationProxy.getInstance().getBus().post(new CollectionsChangedEvent( activityResultData.getUnCollectedProductIdArray(), false));
                }
                // One CommunityCommentChangeEvent is posted per map entry, with the entry value as
                // the first argument and the key as the second; a null or empty map posts nothing.
                HashMap<Integer, Integer> feedCommentData = activityResultData.getFeedCommentData();
                if (feedCommentData != null && feedCommentData.size() > 0){
                    Iterator<Map.Entry<Integer, Integer>> iterator =  feedCommentData.entrySet().iterator();
                    while (iterator.hasNext()){
                        Map.Entry<Integer, Integer> entry = iterator.next();
                        TGApplicationProxy.getInstance().getBus().post(new CommunityCommentChangeEvent(entry.getValue(), entry.getKey()));
                    }
                }
            }
        }
    }

    /**
     * Uses the tab view's current index into the installed models, so it is only meaningful after
     * setTabs has installed a non-null array.
     */
    public Fragment getCurrentFragment() {
        return getTabModels()[getTabView().getCurrentTab()].getFragment();
    }

    @Override
    protected DialogFragment initLoadingDialog() {
        // The base tab activity receives this animated dialog as its loading indicator.
        return new LoadingAnimationDialog();
    }
}
