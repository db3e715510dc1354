/*
 * Shows a user's profile, either the logged-in user's own or another user's, chosen by the id
 * passed to setUserInfo before the view is built. onCreateView binds and shows the views, then
 * either draws the cached info or fetches it through ProfileManager. Every fetch result lands in
 * userInfo and redraws the screen. Follow and unfollow taps call FollowManager and then adjust
 * userInfo's flag and follower count locally. The net change is recorded in
 * followUserId/unFollowUserId, which callers read through the getters. Follow changes made in
 * child screens come back through onActivityResult and are applied the same way.
 */
package com.brireno.sample.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.DraweeView;
import com.brireno.sample.R;
import com.brireno.sample.app.BaseFragment;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.collection.CollectionActivity;
import com.brireno.sample.comment.CommunityMessageActivity;
import com.brireno.sample.home.manager.FollowManager;
import com.brireno.sample.misc.ActivityRequestCode;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.ActivityResultData;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.misc.ServerUrls;
import com.brireno.sample.profile.FollowersUserActivity;
import com.brireno.sample.profile.MyPublishCommunityActivity;
import com.brireno.sample.profile.SettingActivity;
import com.brireno.sample.profile.UserProfileSettingActivity;
import com.brireno.sample.profile.manager.ProfileManager;
import com.brireno.sample.request.SimpleLoadCallback;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.utility.FrescoUtils;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.Arrays;

public class MineFragment extends BaseFragment implements View.OnClickListener{
    @Bind(R.id.followers_tv)
    TextView followersTV;
    @Bind(R.id.following_tv)
    TextView followingTV;
    @Bind(R.id.user_name)
    TextView userNameTV;
    @Bind(R.id.user_email)
    TextView emailTV;
    @Bind(R.id.head_pic)
    DraweeView headPicIV;
    @Bind(R.id.follow_btn)
    TextView followBtn;
    @Bind(R.id.notification_btn)
    Button notificationBtn;
    @Bind(R.id.setting_btn)
    Button settingBtn;
    View mainView;

    /**
     * Null until it is set from the login cache (own profile) or by a finished request; onClick
     * and the redraw methods read it.
     */
    UserInfo userInfo;
    /**
     * Together these record the net follow change made on this screen: at most one of them is
     * non-zero, and each holds the viewed user's id.
     */
    private int followUserId,unFollowUserId;
    int userId;//0 为本人

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(false);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        // ButterKnife.bind must come before refreshViewVisible and refreshView, because both of
        // those touch the bound fields.
        mainView=inflater.inflate(R.layout.me_layout,null);
        ButterKnife.bind(this,mainView);
        TypefaceHelper.typeface(mainView);
        refreshViewVisible();
        // userInfo is already set only when setUserInfo found the viewer's own cached info; for
        // any other user the screen waits for a request with userId.
        if(userInfo!=null){
            refreshView();
        }else{
            reqeustUserInfo(userId);
        }
        return mainView;
    }

    /**
     * Must be called before onCreateView, because both isSelf and the first request read userId.
     */
    public void setUserInfo(int userId){
        this.userId=userId;
        if(isSelf()){
            userInfo = MediaAuthorization.getUserInfo(getActivity());
        }
    }

    /**
     * True only when someone is logged in and userId is either 0 or their own id; with no login it
     * is always false.
     */
    private boolean isSelf(){
        return MediaAuthorization.getUserInfo(getActivity())!=null&&
                (userId==MediaAuthorization.getUserInfo(getActivity()).getUserId()||userId==0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The own profile is refetched each time its tab becomes visible, so counts changed
        // elsewhere show up.
        if(isVisibleToUser&&isSelf()){
            reqeustUserInfo(MediaAuthorization.getUserInfo(getActivity()).getUserId());
            UmengUtils.onCountEvent(getActivity(), UmengEvent.kUM_Page_Tab_PersonalIndex_View);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume also refetches the own profile, and it counts a separate analytics event for
        // the own profile and for someone else's.
        if(isSelf()){
            reqeustUserInfo(MediaAuthorization.getUserInfo(getActivity()).getUserId());
            UmengUtils.onCountEvent(getActivity(), UmengEvent.kUM_Page_MyProfileCenter_View);
        }else{
            UmengUtils.onCountEvent(getActivity(), UmengEvent.kUM_Page_OthersProfileCenter_View);
        }
    }

    /**
     * 非本人 则隐藏 设置 消息btn,
     * 本人则隐藏follow btn
     */
    private void refreshViewVisible() {
        // On the own profile settingBtn keeps whatever visibility the layout gives it; only the
        // other-user branch hides it.
        if(isSelf()){
            //本人
            followBtn.setVisibility(View.GONE);
            notificationBtn.setVisibility(View.VISIBLE);
        }else{
            //他人
            notificationBtn.setVisibility(View.GONE);
            settingBtn.setVisibility(View.GONE);
        }
    }


    private void reqeustUserInfo(int userId){
        // The request may finish after this fragment's view exists or before it; mainView tells
        // the callback which case applies.
        ProfileManager.getUserInfo(getActivity(), userId, new SimpleLoadCallback<UserInfo>(getActivity()) {
            @Override
            public void onLoadSuccess(UserInfo userInfo, TGHttpResult httpResult) {
                // A response that arrives after logout is dropped without touching the screen or
                // the cache.
                if(MediaAuthorization.getUserInfo(MineFragment.this.getActivity())==null){
                    return;
                }
                MineFragment.this.userInfo=userInfo;
                // The login cache is refreshed only when the fetched profile is the logged-in
                // user's own, so viewing someone else never overwrites it.
                if(userInfo.getUserId()== MediaAuthorization.getUserInfo(MineFragment.this.getActivity()).getUserId()){
                    MediaAuthorization.saveUserInfo(MineFragment.this.getActivity(), userInfo);
                }
                if(mainView!=null)
                refreshView();
            }

            @Override
            public void onLoadOver() {
                super.onLoadOver();
            }
        });
    }

    /**
     * 刷新
     */
    private void refreshView() {
        // Nothing is drawn without an authorised login, which also keeps userInfo reads from
        // running in that state.
        if(!MediaAuthorization.getSingleInstance().checkHasAuthorized(getActivity())){
            return;
        }
        FrescoUtils.displayImageAsCircle(ServerUrls.getAliPictureUrl(headPicIV, userInfo.getHeadPic()), headPicIV, null);
        userNameTV.setText(TextUtils.isEmpty(userInfo.getUserName()) ? userInfo.getEmail() : userInfo.getUserName());
        // Email is shown only on the logged-in user's own profile, whether userId is their id or 0.
        if(isSelf()) {
            emailTV.setText(userInfo.getEmail());
        }else{
            emailTV.setText("");
        }
        refreshFollowUI(userInfo.isFollowed());
    }


    @OnClick({R.id.follow_btn,R.id.profile_row,R.id.followers_layout,R.id.following_layout,R.id.likes_btn,
            R.id.pictures_btn,R.id.notification_btn,R.id.setting_btn})
    @Override
    public void onClick(View v) {
        // Another user's profile has no info until its request returns; taps before that do nothing.
        if(userInfo==null){
            return;
        }
        switch (v.getId()){
            case R.id.follow_btn:
                onFollowClick();
                break;
            case R.id.profile_row:
                // Only the own profile opens profile editing; on another user's profile this tap
                // does nothing.
                if(isSelf()){
                    startActivity(UserProfileSettingActivity.class);
                }
                break;
            case R.id.followers_layout:
                Intent followersIntent =new Intent(getActivity(),FollowersUserActivity.class);
                followersIntent.putExtra(IntentKeys.USER_ID,userInfo.getUserId());
                followersIntent.putExtra("start_tag",FollowersUserActivity.START_TAG_FOLLOWERS);
                // These screens are started from the host activity, so their results reach that
                // activity's onActivityResult; this fragment sees them only if the activity passes
                // them on.
                getActivity().startActivityForResult(followersIntent, ActivityRequestCode.REQUEST_CODE_FOLLOWERS);
                break;
            case R.id.following_layout:
                Intent followingIntent =new Intent(getActivity(),FollowersUserActivity.class);
                followingIntent.putExtra(IntentKeys.USER_ID,userInfo.getUserId());
                followingIntent.putExtra("start_tag",FollowersUserActivity.START_TAG_FOLLOWING);
                getActivity().startActivityForResult(followingIntent, ActivityRequestCode.REQUEST_CODE_FOLLOWERS);
                break;
            case R.id.likes_btn:
                Intent intent=new Intent(getActivity(), CollectionActivity.class);
                // For the own profile no user id is sent, while another user's collection is
                // opened with that user's id.
                if(!isSelf()){
                    intent.putExtra(IntentKeys.USER_ID,userInfo.getUserId());
                }
                getActivity().startActivityForResult(intent, 0);
                break;
            case R.id.pictures_btn:
                Intent picturesIntent =new Intent(getActivity(), MyPublishCommunityActivity.class);
                picturesIntent.putExtra(IntentKeys.USER_ID,userInfo.getUserId());
                getActivity().startActivityForResult(picturesIntent, ActivityRequestCode.REQUEST_CODE_PICTURES);
                break;
            case  R.id.notification_btn:
                //去往消息界面
                Intent noficationIntent=new Intent(getActivity(),CommunityMessageActivity.class);
                getActivity().startActivityForResult(noficationIntent,0);
                break;
            case R.id.setting_btn:
                getActivity().startActivityForResult(new Intent(getActivity(),SettingActivity.class), ActivityRequestCode.REQUEST_CODE_START_SETTING);
                break;
        }
    }

    /**
     * 点击加好友按钮 判断是否已经关注
     */
    private void onFollowClick() {
        // The cached flag decides the direction, so the button toggles between follow and
        // unfollow.
        if(userInfo.isFollowed()){
            requestUnFollowUser(userInfo.getUserId());
        }else{
            requestFollowUser(userInfo.getUserId());
        }
    }

    /**
     * 关注用户
     * @param userId
     */
    private void requestFollowUser(int userId) {
        FollowManager.onFollowUser(getActivity(), userId, Void.class, new SimpleLoadCallback<Void>(getActivity()) {
            @Override
            public void onLoadSuccess(Void aVoid, TGHttpResult httpResult) {
                // updateIsFollow must run before refreshFollowUI, because the redraw reads the
                // follower count that updateIsFollow has just changed.
                updateIsFollow(true);
                refreshFollowUI(true);
                setFollowTag(true);
            }
        });
    }


    /**
     * 取消关注用户
     * @param userId
     */
    private void requestUnFollowUser(int userId) {
        FollowManager.unFollowUser(getActivity(), userId, Void.class, new SimpleLoadCallback<Void>(getActivity()) {
            @Override
            public void onLoadSuccess(Void aVoid, TGHttpResult httpResult) {
                updateIsFollow(false);
                refreshFollowUI(false);
                setFollowTag(false);
            }
        });
    }

    /**
     * 刷新btn 背景 text 粉丝量 关注量
     */
    private void refreshFollowUI(boolean isFollowing){
        // Colour and background are the same in both states; only the label tells following apart
        // from not following.
        followBtn.setTextColor(Color.WHITE);
        followBtn.setBackgroundResource(R.drawable.rectangle_corner_888888_stroke_2d2b2b_bg);
            if(isFollowing){
                followBtn.setText(R.string.likes_following);
            }else{
                followBtn.setText(R.string.likes_follow);
            }
        // Counts come from userInfo, not from the argument, so they show whatever updateIsFollow
        // last stored.
        followersTV.setText(userInfo.getFollowersCount() + "");
        followingTV.setText(userInfo.getFollowingCount() + "");
    }


    /**
     * @param isFollow 是否已经关注
     *                 更新userinfo 是否关注
     */
    private void updateIsFollow(boolean isFollow){
        userInfo.setIsFollowed(isFollow);
        // Example: following a user with 10 followers stores 11 and unfollowing stores 9; there is
        // no check against applying the same change twice.
        userInfo.setFollowersCount(isFollow?userInfo.getFollowersCount()+1:userInfo.getFollowersCount()-1);
    }


    /**
     * A follow cancels a pending unfollow and the other way round. Example for user 42: follow
     * sets followUserId=42; a later unfollow finds it non-zero and resets it to 0, leaving both
     * ids at 0, meaning no net change.
     */
    private void setFollowTag(boolean isFollow){
        if(isFollow){
            if(unFollowUserId!=0){
                unFollowUserId=0;
            }else{
                followUserId = userInfo.getUserId();
            }
        }else{
            if(followUserId!=0){
                followUserId=0;
            }else{
                unFollowUserId = userInfo.getUserId();
            }
        }
    }

    /**
     * Returns the user followed on this screen, or 0 when there is no net follow.
     */
    public int getFollowUserId(){
        return followUserId;
    }

    public int getUnFollowUserId(){
        return unFollowUserId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Follow changes made in the followers/following lists come back with this result code.
        if(resultCode==ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA){
            //根据返回的关注/取消关注结果更新关注状态
            ActivityResultData activityResultData= (ActivityResultData) data.getSerializableExtra(IntentKeys.ACTIVITY_RESULT_DATA);
            if(activityResultData!=null){
                if(activityResultData.getFollowedUserIdArray()!=null){
                    // Arrays.binarySearch gives a meaningful index only if the array is sorted
                    // ascending; an id missing from the array gives a negative result and is
                    // ignored.
                    int index=Arrays.binarySearch(activityResultData.getFollowedUserIdArray(),userInfo.getUserId());
                    if(index>=0){
                        updateIsFollow(true);
                        refreshFollowUI(true);

                    }
                }
                // Both arrays are checked in turn. An id listed in both is first followed and then
                // unfollowed, so 10 followers become 11 and then 10 again, and the result is shown
                // as not followed.
                if(activityResultData.getUnFollowedUserIdArray()!=null){
                    int index=Arrays.binarySearch(activityResultData.getUnFollowedUserIdArray(),userInfo.getUserId());
                    if(index>=0){
                        updateIsFollow(false);
                        refreshFollowUI(false);

                    }
                }

            }
        }
    }
}
