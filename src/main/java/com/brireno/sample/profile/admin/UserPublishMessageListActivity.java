/*
 * Shows a paged community feed with pull-down to reload and pull-up to load more, and opens a
 * detail screen for a tapped entry. Paging rests on two fields. lastId is the cursor sent with
 * each request; 0 means the first page, which replaces the adapter data and scrolls to the top,
 * while any other value appends. hasMore says whether more pages remain. Each response stores the
 * next cursor and hasMore and sets the pull mode to match.
 */
package com.brireno.sample.profile.admin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.community.CommunityInfoDetailActivity;
import com.brireno.sample.community.adapter.CommunityAdapter;
import com.brireno.sample.community.adapter.CommunityViewHolder;
import com.brireno.sample.community.data.CommunityInfo;
import com.brireno.sample.community.data.CommunityInfoListWrapper;
import com.brireno.sample.community.manager.CommunityManager;
import com.brireno.sample.misc.ActivityRequestCode;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.request.SimpleLoadCallback;
import com.brireno.sample.widget.DefaultRefreshViewHolder;
import com.brireno.sample.widget.FadeInLeftAnimator;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.Arrays;
import java.util.List;

public class UserPublishMessageListActivity extends BaseActivity implements IPullToRefreshView.OnRefreshListener, TGRecyclerView.OnItemClickListener {


    @Bind(R.id.community_list)
    PullToRefreshRecyclerView listView;
    @Bind(R.id.loading_bar)
    ImageView loadingBar;

    /**
     * The page size sent with every request.
     */
    final int requestCount = 10;
    /**
     * The paging cursor; it starts at 0, so the first request is treated as a first page.
     */
    double lastId;
    /**
     * It starts true so a pull-up before any response is allowed to request.
     */
    boolean hasMore=true;

    CommunityAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTitleText(getString(R.string.user_publish_message));
        setContentView(R.layout.community_fragment_layout);
        // Binding must follow setContentView because the fields are looked up in that layout, and
        // initListView uses them.
        ButterKnife.bind(this);
        TypefaceHelper.typeface(this);
        initListView();


        // This runs after initListView, because the callbacks use mAdapter and listView.
        requestData();
    }

    private void initListView(){

        listView.setRefreshViewHolder(new DefaultRefreshViewHolder(this));
        listView.setOnRefreshListener(this);
        listView.setMode(IPullToRefreshView.Mode.BOTH);


        listView.setOnItemClickListener(this);

        // The adapter starts with no data; the first response fills it through updateData.
        mAdapter = new CommunityAdapter(this, null, CommunityViewHolder.class);
        listView.setItemAnimator(new FadeInLeftAnimator());
        listView.setAdapter(mAdapter);

    }

    private void updatePartData(List<CommunityInfo> dataList) {

        mAdapter.updatePartData(dataList);

    }

    private void appendData(List<CommunityInfo> dataList) {
        mAdapter.appendData(dataList);
    }

    private void updateData(List<CommunityInfo> dataList) {
        mAdapter.updateData(dataList);
        // A reloaded first page is scrolled to its top, not left at the old scroll offset.
        listView.scrollToPosition(0);
    }



    private void requestData() {

        CommunityManager.getCommunityList(this, lastId, requestCount, CommunityInfoListWrapper.class, new SimpleLoadCallback<CommunityInfoListWrapper>(this) {
            @Override
            public void onLoadStart() {
                super.onLoadStart();
                // The full-screen indicator shows only on the very first load. A pull-down also
                // sets lastId to 0, but then the adapter already has items, so only the pull
                // header shows.
                if (lastId == 0 && mAdapter.getCount() == 0)
                    loadingBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadSuccess(final CommunityInfoListWrapper result, TGHttpResult httpResult) {

                listView.postRefreshRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // A null result or feed list leaves the data, the cursor and hasMore
                        // unchanged, so a later pull-up repeats the same cursor.
                        if (result != null && result.getFeedList() != null) {
                            // For example, after a pull-down lastId is 0 and the page replaces the
                            // list; if the response then returns a non-zero lastId, the next
                            // pull-up appends.
                            if (lastId == 0) {
                                updateData(Arrays.asList(result.getFeedList()));
                            } else {
                                appendData(Arrays.asList(result.getFeedList()));
                            }

                            lastId = result.getLastId();
                            hasMore = result.isHasMore();

                            // With no pages left, pull-up is turned off and only pull-down reload
                            // remains.
                            if(!hasMore){
                                listView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
                            } else {
                                listView.setMode(IPullToRefreshView.Mode.BOTH);
                            }


                        }
                    }
                });


            }


            @Override
            public void onLoadOver() {
                super.onLoadOver();
                // This ends the pull animation and hides the first-load indicator; hiding an
                // indicator that was never shown changes nothing.
                listView.onRefreshComplete();
                loadingBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPullDownToRefresh() {
        // Resetting the cursor makes the response replace the list instead of appending to it.
        lastId = 0;
        requestData();
    }

    @Override
    public void onPullUpToRefresh() {
        // Without more pages no request is made, but onRefreshComplete is still needed to close
        // the pull-up indicator.
        if(hasMore) {
            requestData();
        } else {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {

        // The cast holds because the list's adapter is mAdapter, which holds CommunityInfo items.
        CommunityInfo info = ((TGRecyclerViewAdapter<CommunityInfo>) parent.getAdapter()).getItem(position);

        startCommunityDetail(info.getFeedId(), info.getShareUrl());
    }

    private void startCommunityDetail(int feedId, String shareUrl) {
        Intent intent = new Intent(this, CommunityInfoDetailActivity.class);
        intent.putExtra(IntentKeys.COMMUNITY_FEED_ID, feedId);
        intent.putExtra(IntentKeys.SHARE_URL, shareUrl);
        // The feed id and share URL are passed under IntentKeys for the detail screen to read.
        startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_DETAIL_FROM_COMMUNITY_DETAIL);
    }

}
