/*
 * Shows the recommended users as swipeable pages and collects every follow change made on them.
 * The pages are built only after the list request succeeds; each page reports follows and
 * unfollows back through the callback. Changes returned by profiles opened from a page are
 * forwarded to every page and merged in. When the screen closes, everything gathered is sent back
 * as one result, and only if something changed.
 */
package com.brireno.sample.home;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.home.data.RecommendUserWrapper;
import com.brireno.sample.home.manager.FollowManager;
import com.brireno.sample.home.manager.RecommendUserManager;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.ActivityResultData;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.request.SimpleLoadCallback;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.widget.viewpager.TGFragmentPagerAdapter;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the recommended users, one RecommendUserFragment each. Follows made here return
 * to MainActivity with RESULT_CODE_ACTIVITY_RESULT_DATA.
 */
public class RecommendUserActivity extends BaseActivity implements FollowManager.FollowUserCallBack {

    private ViewPager viewPager;

    /**
     * The current pages, kept so that onActivityResult can reach every fragment; it is empty until
     * the list has loaded.
     */
    private List<Fragment> pages = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_user_activity);
        setBarTitleText(getString(R.string.recomment));
        showRightBarButton(true);
        getRightBarButton().setText(getString(R.string.done_btn_txt));
        getRightBarButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden finish below, so the follow changes still go back to
                // the caller.
                finish();
            }
        });
        TypefaceHelper.typeface(this);

        viewPager = (ViewPager) findViewById(R.id.tiger_view_pager);

        // Only one request is made per creation of the screen; pages appear when it succeeds.
        requestRecommendUsers();
    }

    private void requestRecommendUsers() {
        RecommendUserManager.getRecommendUserList(this, RecommendUserWrapper.class,
                new SimpleLoadCallback<RecommendUserWrapper>(this) {
                    @Override
                    public void onLoadStart() {
                        super.onLoadStart();
                        // The loading dialog is dismissed by SimpleLoadCallback.onLoadOver when
                        // the load ends.
                        showLoadingBar();
                    }

                    @Override
                    public void onLoadSuccess(RecommendUserWrapper result, TGHttpResult httpResult) {
                        // A missing answer or a missing user list leaves the pager with no
                        // adapter, so the screen stays empty with no message.
                        if (result != null && result.getUserList() != null) {
                            showUsers(result.getUserList());
                        }
                    }
                });
    }

    private void showUsers(UserInfo[] users) {
        // A fresh list, so that onActivityResult reaches only the fragments of the adapter now in
        // use.
        pages = new ArrayList<Fragment>();
        for (UserInfo user : users) {
            RecommendUserFragment fragment = new RecommendUserFragment();
            fragment.setUserInfo(user);
            // Each page reports its follow and unfollow results back to this activity.
            fragment.setFollowerCallBack(this);
            pages.add(fragment);
        }
        viewPager.setAdapter(new TGFragmentPagerAdapter(getFragmentManager(), pages));
    }

    @Override
    public void onFollowUserSuccess(int userId) {
        // Each id is recorded in the shared builder that finish turns into the screen's result.
        getResultDataBuilder().appendFollowedUserId(userId);
    }

    @Override
    public void unFollowUserSuccess(int userId) {
        getResultDataBuilder().appendUnFollowedUserId(userId);
    }

    /**
     * Follow changes made in a profile opened from a page update the pages and are passed on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes are left to the base class alone.
        if (resultCode == ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA) {
            for (Fragment page : pages) {
                // Every page receives the result so that whichever page shows the affected user
                // can refresh its follow state.
                page.onActivityResult(requestCode, resultCode, data);
            }
            // The child's changes are merged into this screen's own, so they travel on to the
            // caller.
            getResultDataBuilder().append((ActivityResultData) data.getSerializableExtra(IntentKeys.ACTIVITY_RESULT_DATA));
        }
    }

    @Override
    public void finish() {
        ActivityResultData resultData = getResultDataBuilder().build();
        // With no change, no result is set and the caller gets the default result of the activity.
        if (!resultData.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra(IntentKeys.ACTIVITY_RESULT_DATA, resultData);
            setResult(ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA, intent);
        }
        // The result must be set before super.finish, or the caller would not receive it.
        super.finish();
    }
}
