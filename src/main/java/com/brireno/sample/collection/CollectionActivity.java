/*
 * Shows a user's liked pictures and liked products as two tabs over one view pager. The user id
 * comes from the launching intent and is handed to both fragments as arguments. Results from the
 * fragments and from screens started from here are gathered into one ActivityResultData, which is
 * returned when the activity finishes if it holds anything. Comment changes that come back are
 * pushed into the picture fragment.
 */
package com.brireno.sample.collection;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.ActivityResultData;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.mn.tiger.widget.viewpager.TGFragmentPagerAdapter;
import com.mn.tiger.widget.viewpager.TGPagerSlidingTabStrip;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Collection
 */
public class CollectionActivity extends BaseActivity {

    @Bind(R.id.collection_pager_tab_strip)
    TGPagerSlidingTabStrip pagerSlidingTabStrip;
    @Bind(R.id.collection_view_pager)
    ViewPager viewPager;

    private PictureCollectionFragment pictureCollectionFragment;
    private ProductCollectionFragment productCollectionFragment;
    /**
     * Stays 0 when the intent carries no USER_ID extra; isSelf treats 0 as the signed-in user.
     */
    private int userId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_activity);
        // Binding must follow setContentView so the tab strip and pager are found before they are
        // styled below.
        ButterKnife.bind(this);
        userId = getIntent().getIntExtra(IntentKeys.USER_ID, 0);
        setBarTitleText(getString(R.string.likes_title));
        pagerSlidingTabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_26pt));
        pagerSlidingTabStrip.setTextColor(getResources().getColor(R.color.color_val_888888));
        pagerSlidingTabStrip.setHighLightTextColor(getResources().getColor(R.color.color_val_4a4a4a));
        pagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.color_val_4a4a4a));
        pagerSlidingTabStrip.setIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.margin_val_6px));
        pagerSlidingTabStrip.setUnderlineColor(Color.TRANSPARENT);
        pagerSlidingTabStrip.setTabPaddingBottom(getResources().getDimensionPixelSize(R.dimen.margin_val_20px));
        pagerSlidingTabStrip.setDividerColor(Color.TRANSPARENT);
        pagerSlidingTabStrip.setTabPaddingLeftRight(getResources().getDimensionPixelSize(R.dimen.margin_val_40px));
        pictureCollectionFragment = new PictureCollectionFragment();
        Bundle pictureArguments = new Bundle();
        // Both fragments read the id under the literal key user_id, not under IntentKeys.USER_ID.
        pictureArguments.putInt("user_id", userId);
        pictureCollectionFragment.setArguments(pictureArguments);
        productCollectionFragment = new ProductCollectionFragment();
        Bundle productArguments = new Bundle();
        productArguments.putInt("user_id", userId);
        productCollectionFragment.setArguments(productArguments);
        // List order fixes tab order: index 0 is pictures and 1 is products, matching
        // getPageTitle.
        ArrayList<Fragment> pagers = new ArrayList<Fragment>();
        pagers.add(pictureCollectionFragment);
        pagers.add(productCollectionFragment);
        viewPager.setAdapter(new CollectionPagerAdapter(getFragmentManager(), pagers));
        // Called after setAdapter so the strip is given a pager that already has its two pages.
        pagerSlidingTabStrip.setViewPager(viewPager);
        TypefaceHelper.typeface(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Chooses which page-view event is counted: the user's own likes or someone else's.
        if (isSelf()) {
            UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_MyLikes_View);
        } else {
            UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_OthersLikes_View);
        }
    }

    private boolean isSelf() {
        // For example, an intent without USER_ID gives 0 and counts as self, as does the signed-in
        // user's own id; any other id counts as another user.
        return userId == MediaAuthorization.getUserInfo(this).getUserId() || userId == 0;
    }

    @Override
    public void finish() {
        // Both fragments are created in onCreate, so they are set here; their data joins whatever
        // onActivityResult has already appended.
        getResultDataBuilder().append(pictureCollectionFragment.getActivityResultData());
        getResultDataBuilder().append(productCollectionFragment.getActivityResultData());
        ActivityResultData resultData = getResultDataBuilder().build();
        // The result code is set only when something changed; otherwise the caller receives the
        // default result.
        if (!resultData.isEmpty()) {
            Intent data = new Intent();
            data.putExtra(IntentKeys.ACTIVITY_RESULT_DATA, resultData);
            setResult(ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA, data);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With this result code, data and its extra are expected to be present; the data is
        // re-appended so it is passed further back when this activity finishes.
        if (ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA == resultCode) {
            ActivityResultData resultData = (ActivityResultData) data.getSerializableExtra(IntentKeys.ACTIVITY_RESULT_DATA);
            getResultDataBuilder().append(resultData);
            // Only the picture fragment receives the feed comment map, and only when the map has
            // entries.
            HashMap<Integer, Integer> feedCommentMap = resultData.getFeedCommentData();
            if (feedCommentMap != null && feedCommentMap.size() > 0) {
                pictureCollectionFragment.updateCommentFeeds(feedCommentMap);
            }
        }
    }

    /**
     * Supplies the tab titles; the pages themselves are the fragment list passed to
     * TGFragmentPagerAdapter.
     */
    private class CollectionPagerAdapter extends TGFragmentPagerAdapter {

        public CollectionPagerAdapter(FragmentManager fm, List<Fragment> pagers) {
            super(fm, pagers);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions other than 0 and 1 fall through and give an empty title.
            String title = "";
            switch (position) {
                case 0:
                    title = getString(R.string.likes_pictures);
                    break;
                case 1:
                    title = getString(R.string.likes_products);
                    break;
            }
            return title;
        }
    }
}
