/*
 * Shows a paged list of liked outfit pictures, either the signed-in user's own or, with a nonzero
 * user_id argument, another user's. onCreateView wires up the pull-to-refresh list and sends the
 * first request. CommunityCollectionManager then answers through onQuerySuccess or onQueryError,
 * which append the page and store lastId and hasMore for the next pull-up. Like and unlike
 * changes, made in the list or returned by the detail screen, are folded into resultDataBuilder,
 * and getActivityResultData turns them into the data reported upward.
 */
package com.brireno.sample.collection;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseFragment;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.collection.data.CommunityCollectionListWrapper;
import com.brireno.sample.community.CommunityInfoDetailActivity;
import com.brireno.sample.community.adapter.CommunityAdapter;
import com.brireno.sample.community.adapter.CommunityViewHolder;
import com.brireno.sample.community.data.CommunityInfo;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.ActivityResultData;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.widget.DefaultRefreshViewHolder;
import com.brireno.sample.widget.FadeInLeftAnimator;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.HashMap;
import java.util.List;

/**
 * 我喜欢的穿衣图片列表分页
 *
 */
public class PictureCollectionFragment extends BaseFragment
        implements IPullToRefreshView.OnRefreshListener, TGRecyclerView.OnItemClickListener,
        CommunityCollectionManager.OnQueryCallback<CommunityCollectionListWrapper>,
        CommunityCollectionManager.OnCommunityCollectedChangeListener {

    @Bind(R.id.same_style_collection_listview) PullToRefreshRecyclerView pullToRefreshListView;

    @Bind(R.id.no_likes_layout) LinearLayout noLikesLayout;
    @Bind(R.id.loading_iv) ImageView loadingBar;

    /**
     * hasMore and lastId hold paging state taken from the last successful reply; lastId 0 means no
     * page has loaded yet.
     */
    private boolean hasMore = false;
    private double lastId = 0;
    private CommunityAdapter listAdapter;
    private AnimationDrawable loadingAnimation;
    private ActivityResultData.Builder resultDataBuilder;
    /**
     * 0 stands for the signed-in user's own list, and onActivityResult treats it the same as that
     * user's id.
     */
    private int userId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(false);
        TGApplicationProxy.getInstance().getBus().register(this);
        // getArguments() must be non-null; a missing user_id key falls back to 0, the own-list
        // case.
        userId = getArguments().getInt("user_id", 0);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        View mainView = LayoutInflater.from(getActivity()).inflate(R.layout.picture_collection_fragment, null);
        ButterKnife.bind(this, mainView);


        pullToRefreshListView.setRefreshViewHolder(new DefaultRefreshViewHolder(getActivity()));
        // Only pull-up from the end is enabled, and it loads the next page; pull-down does
        // nothing.
        pullToRefreshListView.setMode(IPullToRefreshView.Mode.PULL_FROM_END);
        pullToRefreshListView.setOnRefreshListener(this);
        listAdapter = new CommunityAdapter(getActivity(), null, CommunityViewHolder.class);
        // Passing this fragment under the item click callback key lets view holders report like
        // toggles to onCommunityCollectedChange.
        listAdapter.putExtra(CommunityViewHolder.COMMUNITY_ITEM_CLICK_CALLBACK, this);

        // 设置列表项动画
        pullToRefreshListView.setItemAnimator(new FadeInLeftAnimator());
        pullToRefreshListView.setAdapter(listAdapter);
        pullToRefreshListView.setOnItemClickListener(this);

        // The cast holds only if the loading ImageView's background is an AnimationDrawable.
        loadingAnimation = (AnimationDrawable) loadingBar.getBackground();
        resultDataBuilder = new ActivityResultData.Builder();

        // The request goes out before the view is returned, and its reply needs listAdapter and
        // loadingAnimation, which are set above.
        requestCollections();

        TypefaceHelper.typeface(mainView);
        return mainView;
    }

    /**
     * Asks for the next 10 items after lastId. Example: the first call, with lastId 0, shows the
     * loading bar; if the reply carries lastId 37 and hasMore true, a later pull-up sends 37 and
     * skips the loading bar.
     */
    private void requestCollections() {
        if (lastId == 0) {
            showLoadingBar();
        }
        if (userId == 0) {
            CommunityCollectionManager.getInstance().getCollections(getActivity(), lastId, 10, this);
        } else {
            CommunityCollectionManager.getInstance().getCollections(getActivity(), userId, lastId, 10, this);
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), CommunityInfoDetailActivity.class);
        // getItem(position) is read for both the feed id and the share URL; the detail screen's
        // like changes come back through onActivityResult.
        intent.putExtra(IntentKeys.COMMUNITY_FEED_ID, listAdapter.getItem(position).getFeedId());
        intent.putExtra(IntentKeys.SHARE_URL, listAdapter.getItem(position).getShareUrl());
        startActivityForResult(intent, 0);
    }

    @Override
    public void onQuerySuccess(final CommunityCollectionListWrapper collectInfos) {
        // The list update is handed to postRefreshRunnable, while onRefreshComplete and
        // dismissLoadingBar below run at once in this call.
        pullToRefreshListView.postRefreshRunnable(new Runnable() {
            @Override
            public void run() {
                if (collectInfos != null) {
                    CommunityInfo[] communityInfos = collectInfos.getFeedList();
                    // The no-likes layout is shown only when the first page is empty; an empty
                    // later page still goes to appendData and hides the layout.
                    if (lastId == 0 && (communityInfos == null || communityInfos.length == 0)) {
                        noLikesLayout.setVisibility(View.VISIBLE);
                    } else {
                        noLikesLayout.setVisibility(View.GONE);
                        listAdapter.appendData(communityInfos);
                    }

                    lastId = collectInfos.getLastId();
                    hasMore = collectInfos.isHasMore();
                    // Pull-up is switched off when the server reports no more pages and switched
                    // back on otherwise.
                    if (!hasMore) {
                        pullToRefreshListView.setMode(IPullToRefreshView.Mode.DISABLED);
                    } else {
                        pullToRefreshListView.setMode(IPullToRefreshView.Mode.PULL_FROM_END);
                    }
                }
            }
        });

        pullToRefreshListView.onRefreshComplete();
        dismissLoadingBar();
    }

    @Override
    public void onQueryError(int code, String message) {
        // Paging state is left as it was; after a failed first page hasMore is still false, so
        // pull-up won't retry.
        pullToRefreshListView.onRefreshComplete();
        dismissLoadingBar();
    }

    @Override
    public void onCommunityCollectedChange(CommunityInfo community, boolean collected) {
        // Records toggles made inside this list so the caller learns of them through
        // getActivityResultData.
        if (collected) {
            resultDataBuilder.appendCollectedPictureId(community.getFeedId());
        } else {
            resultDataBuilder.appendUnCollectedPictureId(community.getFeedId());
        }
    }

    @Override
    public void onPullUpToRefresh() {
        // Stops requests past the last page, and also before any page has loaded, since hasMore
        // starts false.
        if (hasMore) {
            requestCollections();
        }
    }

    @Override
    public void onPullDownToRefresh() {
    }

    private void showLoadingBar(){
        loadingBar.setVisibility(View.VISIBLE);
        loadingAnimation.start();
    }

    private void dismissLoadingBar(){
        loadingBar.setVisibility(View.GONE);
        loadingAnimation.stop();
    }

    @SuppressWarnings("unused")
    private int getListItemPosition(long sameStyleId) {
        int position = -1;
        List<CommunityInfo> listItems = listAdapter.getListItems();
        for (int i = 0; i < listItems.size(); i++) {
            if (listItems.get(i).getCollectId().equals(sameStyleId)) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this result code is read as carrying an ActivityResultData under
        // "activity_result_data". In that case data must be non-null.
        if (resultCode == ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA) {
            // resultData is dereferenced directly; each of its arrays may be null or empty and is
            // then skipped.
            ActivityResultData resultData = (ActivityResultData) data.getSerializableExtra(IntentKeys.ACTIVITY_RESULT_DATA);
            int[] unCollectedPictureIdArray = resultData.getUnCollectedPictureIdArray();
            if (unCollectedPictureIdArray != null && unCollectedPictureIdArray.length > 0) {
                // 如果是用户自己的列表/或者是取消喜欢的话，删除该图层
                if (userId == 0 || userId == MediaAuthorization.getUserInfo(getActivity()).getUserId()) {
                    listAdapter.removeCommunities(unCollectedPictureIdArray);
                } else {
                    // 更改喜欢状态
                    this.listAdapter.updateCollectedChangedPictures(unCollectedPictureIdArray, false);
                }
            }

            int[] collectedPictureIdArray = resultData.getCollectedPictureIdArray();
            if (collectedPictureIdArray != null && collectedPictureIdArray.length > 0
                    && userId != 0 && userId != MediaAuthorization.getUserInfo(getActivity()).getUserId()) {
                //不是自己的列表时，更改喜欢状态
                this.listAdapter.updateCollectedChangedPictures(collectedPictureIdArray, true);
            }

            // Merging the returned data means ids changed on the detail screen are also passed on
            // by getActivityResultData.
            resultDataBuilder.append(resultData);
        }
    }

    /**
     * Returns the combined liked and unliked ids gathered from list toggles and detail-screen
     * results.
     */
    public ActivityResultData getActivityResultData() {
        return resultDataBuilder.build();
    }

    /**
     * These hooks mark the given feed ids as liked or not liked in the adapter without reloading
     * the list.
     */
    void updateCollectedPictures(int[] feedIds) {
        this.listAdapter.updateCollectedChangedPictures(feedIds, true);
    }

    void updateUnCollectedPictures(int[] feedIds) {
        this.listAdapter.updateCollectedChangedPictures(feedIds, false);
    }

    /**
     * Hands the map straight to the adapter's updateCommentFeeds.
     */
    void updateCommentFeeds(HashMap<Integer, Integer> commentFeeds) {
        listAdapter.updateCommentFeeds(commentFeeds);
    }
}
