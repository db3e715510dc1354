/*
 * Hosts a MineFragment that shows one user's profile, with the user's name from the intent as the
 * bar title. Activity results that carry result data are merged into this screen's result and then
 * handed to the fragment. In finish, a follow or unfollow recorded by the fragment is added, and
 * the collected data goes back to the caller when it is not empty.
 */
package com.brireno.sample.profile;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.home.MineFragment;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.ActivityResultData;
import com.brireno.sample.misc.IntentKeys;
import com.mn.tiger.log.Logger;

public class UserProfileActivity extends BaseActivity {
    private static final Logger LOG = Logger.getLogger(UserProfileActivity.class);
    /**
     * Set in onCreate to either the restored fragment or a new one. Both onActivityResult and
     * finish read it.
     */
    MineFragment fragment = null;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.user_profile_layout);
        setNavigationBarVisible(true);
        String userName = getIntent().getStringExtra(IntentKeys.USER_NAME);
        // A missing extra gives 0.
        int userId = getIntent().getIntExtra(IntentKeys.USER_ID, 0);
        getNavigationBar().getMiddleTextView().setText(userName);
        // After a configuration change the restored fragment is kept, and no second one is added.
        fragment = (MineFragment) getFragmentManager().findFragmentByTag("user_profile_fragment");
        if (fragment == null) {
            fragment = new MineFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_layout, fragment, "user_profile_fragment");
            transaction.commit();
        }
        // The user id is passed before the fragment's view is created.
        fragment.setUserInfo(userId);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with this code are passed to the fragment. Other results stop here.
        if (resultCode == ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA) {
            ActivityResultData activityResultData = (ActivityResultData) data.getSerializableExtra(IntentKeys.ACTIVITY_RESULT_DATA);
            if(activityResultData != null){
                getResultDataBuilder().append(activityResultData);
            }
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        Intent intent = getIntent();
        // Only one change is recorded. A non-zero unfollow id takes precedence over a follow id,
        // and 0 means no change for either.
        if (fragment.getUnFollowUserId() != 0) {
            getResultDataBuilder().appendUnFollowedUserId(fragment.getUnFollowUserId());
        } else if(fragment.getFollowUserId() != 0){
            getResultDataBuilder().appendFollowedUserId(fragment.getFollowUserId());
        }
        ActivityResultData resultData = getResultDataBuilder().build();
        // With nothing recorded, no result is set and the caller gets the default result code.
        if (!resultData.isEmpty()) {
            intent.putExtra(IntentKeys.ACTIVITY_RESULT_DATA, resultData);
            setResult(ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA, intent);
        }
        super.finish();
    }
}
