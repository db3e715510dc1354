/*
 * Shows the community plaza feed in a pull-to-refresh list that pages by a server cursor. Pulling
 * down or a new-post event resets lastId to 0 and reloads the first page, and pulling up requests
 * the page after lastId while hasMore is true. Each response either replaces or appends the
 * adapter's data and stores the next cursor. Bus events, registered from onCreate to onDestroy,
 * patch collect, follow, comment and delete changes into the adapter. The bar's plus button offers
 * camera or album, and a photo from either is passed on to EditPictureActivity through the host
 * activity.
 */
package com.brireno.sample.community;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseFragment;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.comment.event.CommunityCommentChangeEvent;
import com.brireno.sample.community.adapter.CommunityAdapter;
import com.brireno.sample.community.adapter.CommunityViewHolder;
import com.brireno.sample.community.data.CommunityInfo;
import com.brireno.sample.community.data.CommunityInfoListWrapper;
import com.brireno.sample.community.data.LocalPictureInfo;
import com.brireno.sample.community.event.CommunityCollectChangedEvent;
import com.brireno.sample.community.event.CommunityDeleteEvent;
import com.brireno.sample.community.event.CommunityNewPublishChangedEvent;
import com.brireno.sample.community.event.CommunityUserFollowChangedEvent;
import com.brireno.sample.community.manager.CommunityManager;
import com.brireno.sample.community.manager.LocalImageLoaderManager;
import com.brireno.sample.community.widget.UserTitleView;
import com.brireno.sample.data.ImageInfo;
import com.brireno.sample.misc.ActivityRequestCode;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.request.SimpleLoadCallback;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUseTimeEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.brireno.sample.widget.DefaultRefreshViewHolder;
import com.brireno.sample.widget.FadeInLeftAnimator;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.FileUtils;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the list's refresh listener and item click listener; initListView sets both.
 */
public class PlazaFragment extends BaseFragment implements IPullToRefreshView.OnRefreshListener,
        TGRecyclerView.OnItemClickListener {

    @Bind(R.id.community_list)
    PullToRefreshRecyclerView listView;

    @Bind(R.id.loading_bar)
    ImageView loadingBar;

    CommunityAdapter mAdapter;

    UmengUseTimeEvent umengUseTimeEvent;

    /**
     * Paging cursor sent with each request. 0 asks for the first page, and after a successful
     * response it holds the server's lastId for the next page.
     */
    double lastId;
    /**
     * Page size sent with every request.
     */
    final int requestCount = 10;
    /**
     * Whether the server reported more pages. When false, pull-up requests nothing and the list
     * allows only pull-down.
     */
    boolean hasMore = true;

    /**
     * Hides the navigation bar from construction; showNavigationBar turns it back on.
     */
    public PlazaFragment() {
        setNavigationBarVisible(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive while no view
        // exists; the handlers check mAdapter for that case.
        TGApplicationProxy.getInstance().getBus().register(this);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        initNavigationBar();
        View parent = inflater.inflate(R.layout.community_child_fragment_layout, null);
        ButterKnife.bind(this, parent);
        TypefaceHelper.typeface(parent);

        initListView();
        // Created here, so onResume and onPause, which come after onCreateView, find it set.
        // setUserVisibleHint can run earlier, so it checks for null.
        umengUseTimeEvent = new UmengUseTimeEvent(getActivity());

        // The first request runs with lastId 0, so its result replaces the list; a rebuilt view's
        // new adapter thus starts from the first page, not after the old view's last page.
        lastId = 0;
        requestData();
        return parent;
    }

    public void showNavigationBar() {
        this.setNavigationBarVisible(true);
    }

    private void initNavigationBar() {
        this.setBarTitleText(getString(R.string.home_tab_community));
        this.getMiddleTextView().setTextColor(getResources().getColor(R.color.color_val_444444));

        showRightBarButton(true);
        getRightBarButton().setBackgroundResource(R.drawable.community_plus_btn_selector);
        getRightBarButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isReClick(v.getId())) {
                    // The camera choice captures into a new file and the album choice opens
                    // MultiPhotoActivity; both results come back to onActivityResult.
                    new TakePictureDialog(getActivity(), new TakePictureDialog.TakePictureDialogClickListener() {
                        @Override
                        public void onCameraClick() {
                            selectPicFromCamera();
                        }

                        @Override
                        public void onPhotoClick() {
                            startSelectMultiPhoto();
                        }
                    }).show();
                }
            }
        });
    }

    private void initListView() {
        listView.setRefreshViewHolder(new DefaultRefreshViewHolder(getActivity()));
        listView.setOnRefreshListener(this);
        // BOTH enables pull-down refresh and pull-up paging. requestData narrows it to
        // PULL_FROM_START when the server has no more pages.
        listView.setMode(IPullToRefreshView.Mode.BOTH);

        listView.setOnItemClickListener(this);

        mAdapter = new CommunityAdapter(getActivity(), null, CommunityViewHolder.class);
        // Passes VISIBLE as the follow visibility for each item's user title.
        mAdapter.putExtra(CommunityViewHolder.COMMUNITY_ITME_USER_TITLE_FOLLOW_ISVISIBLE, UserTitleView.VisibleType.VISIBLE);

        //item改变位置时添加动画
        listView.setItemAnimator(new FadeInLeftAnimator());
        listView.setAdapter(mAdapter);
    }

    private void updatePartData(List<CommunityInfo> data) {
        mAdapter.updatePartData(data);
    }

    private void appendData(List<CommunityInfo> data) {
        mAdapter.appendData(data);
    }

    /**
     * Used for first-page results, so the list also scrolls back to the new top.
     */
    private void updateData(List<CommunityInfo> data) {
        mAdapter.updateData(data);
        listView.scrollToPosition(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        umengUseTimeEvent.onEventBegin();
        UmengUtils.onCountEvent(getActivity(), UmengEvent.kUM_Page_Community_Plaza_View);
    }

    @Override
    public void onPause() {
        super.onPause();
        umengUseTimeEvent.onEventEnd(UmengEvent.kUM_Page_Community_Visible_LongTime_View, null);
    }

    /**
     * This can run before onCreateView, so the timer is used only once it exists. Becoming visible
     * counts a plaza view and starts timing; becoming hidden stops it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (null != umengUseTimeEvent) {
                umengUseTimeEvent.onEventBegin();
            }
            UmengUtils.onCountEvent(getActivity(), UmengEvent.kUM_Page_Community_Plaza_View);
        } else {
            if (null != umengUseTimeEvent) {
                umengUseTimeEvent.onEventEnd(UmengEvent.kUM_Page_Community_Visible_LongTime_View, null);
            }
        }
    }

    private void requestData() {
        // Snapshot of the cursor this request sends. Before the response arrives, lastId may move,
        // for example through a pull-down reset to 0 or an earlier response setting the next
        // cursor. The snapshot decides whether to replace or append.
        final double requestLastId = lastId;
        CommunityManager.getCommunityList(getActivity(),
                lastId, requestCount, CommunityInfoListWrapper.class,
                new SimpleLoadCallback<CommunityInfoListWrapper>(getActivity()) {
                    @Override
                    public void onLoadStart() {
                        super.onLoadStart();
                        // The loading bar appears only for a first-page load into an empty list;
                        // refreshes of a list already shown rely on the pull indicator.
                        if (lastId == 0 && mAdapter.getCount() == 0) {
                            loadingBar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadSuccess(final CommunityInfoListWrapper result, TGHttpResult httpResult) {
                        listView.postRefreshRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // A null result or feed list changes nothing: the data, lastId,
                                // hasMore and the mode keep their values.
                                if (result != null && result.getFeedList() != null) {
                                    // The cursor sent with this request: 0 replaces the list and
                                    // scrolls to the top. Any other cursor appends the page.
                                    if (requestLastId == 0) {
                                        updateData(Arrays.asList(result.getFeedList()));
                                    } else {
                                        appendData(Arrays.asList(result.getFeedList()));
                                    }
                                    // Example: the first page returns lastId 37 and hasMore true,
                                    // so the list is replaced, the mode stays BOTH, and the next
                                    // pull-up sends 37 and appends. A later page with hasMore
                                    // false switches the mode to PULL_FROM_START.
                                    lastId = result.getLastId();
                                    hasMore = result.isHasMore();
                                    if (hasMore == false) {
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
                        // Ends the refresh animation and hides the loading bar; onLoadSuccess does
                        // neither.
                        super.onLoadOver();
                        listView.onRefreshComplete();
                        loadingBar.setVisibility(View.GONE);
                    }

                });
    }

    @Override
    public void onPullDownToRefresh() {
        // Resetting the cursor makes requestData fetch the first page, and its response replaces
        // the list.
        lastId = 0;
        requestData();
    }

    @Override
    public void onPullUpToRefresh() {
        // With no more pages nothing is requested, but onRefreshComplete still ends the pull the
        // user started.
        if (hasMore) {
            requestData();
        } else {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // Takes the item at the clicked position from the list's adapter and opens the detail
        // screen with its feed id and share URL.
        TGRecyclerViewAdapter<CommunityInfo> adapter = (TGRecyclerViewAdapter<CommunityInfo>) parent.getAdapter();
        CommunityInfo info = adapter.getItem(position);
        startCommunityDetail(info.getFeedId(), info.getShareUrl());
    }

    private void startCommunityDetail(int feedId, String shareUrl) {
        Intent intent = new Intent(getActivity(), CommunityInfoDetailActivity.class);
        intent.putExtra(IntentKeys.COMMUNITY_FEED_ID, feedId);
        intent.putExtra(IntentKeys.SHARE_URL, shareUrl);
        // Started through the activity, so the result goes to the activity's
        // onActivityResult, not this fragment's.
        getActivity().startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_DETAIL_FROM_COMMUNITY_DETAIL);
    }

    @Subscribe
    public void onCollectChanged(CommunityCollectChangedEvent event) {
        // Before onCreateView there is no adapter; the view's first load brings the current state.
        if (mAdapter != null) {
            mAdapter.updateCollectedChangedPictures(event.getFeedIdArray(), event.isCollect());
        }
    }

    @Subscribe
    public void onUserFollowChangedEvent(CommunityUserFollowChangedEvent event) {
        if (mAdapter != null) {
            mAdapter.updateFollowChangedUsers(event.getUserIdArray(), event.isFollow());
        }
    }

    @Subscribe
    public void onCommunityCommentChanged(CommunityCommentChangeEvent event) {
        // A feed id of 0 is ignored.
        if (mAdapter != null && event.getFeedId() != 0) {
            mAdapter.updateCommentCount(event.getFeedId(), event.getNewCommentCount());
        }
    }

    @Subscribe
    public void onDeleteCommunityEvent(CommunityDeleteEvent event) {
        if (mAdapter != null) {
            mAdapter.removeCommunities(event.getDeleteFeedIdArray());
        }
    }

    @Subscribe
    public void onNewPublishCommunityEvent(CommunityNewPublishChangedEvent event) {
        // A new post reloads the first page; before onCreateView, the view's first load does it.
        lastId = 0;
        if (mAdapter != null) {
            requestData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TGApplicationProxy.getInstance().getBus().unregister(this);
    }

    private void selectPicFromCamera() {
        // Without an SD card no capture file can be made, so the user is told and no camera
        // starts.
        if (!FileUtils.isSDCardAvailable()) {
            Toast.makeText(getActivity(), R.string.sdcard_not_exists_no_photos, Toast.LENGTH_SHORT).show();
            return;
        }

        // The capture target sits in the local image cache directory. Its name is built from the
        // user id and the current time in milliseconds with a .jpg suffix, and cameraFile keeps it
        // for onActivityResult.
        cameraFile = new File(LocalImageLoaderManager.getCacheImagDir(),
                MediaAuthorization.getUserInfo(getActivity()).getUserId() + System.currentTimeMillis() + ".jpg");
        // Creates the cache directory if it is missing, so the file has a place to be written.
        cameraFile.getParentFile().mkdirs();
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        // EXTRA_OUTPUT asks the camera app to save the full image into cameraFile.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(cameraFile));
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

        // Starting fails when no app handles image capture; the exception is caught and a toast is
        // shown instead.
        try {
            startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_GET_PICTURE_FOR_CAMERA);
        } catch (Exception e) {
            ToastUtils.showToast(getActivity(), R.string.can_not_find_picture_app);
        }
    }

    private void startSelectMultiPhoto() {
        Intent intent = new Intent(getActivity(), MultiPhotoActivity.class);
        // Started from the fragment, so the result returns to this fragment's onActivityResult.
        startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SELECT_MULTI_PHOTO);
    }

    /**
     * Set by selectPicFromCamera and read when the camera returns.
     */
    private File cameraFile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ActivityRequestCode.REQUEST_CODE_GET_PICTURE_FOR_CAMERA) {
            // Success is judged by whether the file exists, not by resultCode.
            if (cameraFile != null && cameraFile.exists()) {
                ArrayList<LocalPictureInfo> paths = new ArrayList<>();
                LocalPictureInfo pictureInfo = new LocalPictureInfo();
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setPicUrl(cameraFile.getAbsolutePath());
                pictureInfo.setImageInfo(imageInfo);
                paths.add(pictureInfo);
                // Wraps the single photo in a list, the same shape MultiPhotoActivity returns
                // under MULTI_PHOTO_PATHS, and hands it to EditPictureActivity through the
                // activity.
                Intent intent = new Intent(getActivity(), EditPictureActivity.class);
                intent.putExtra(IntentKeys.MULTI_PHOTO_PATHS, paths);
                getActivity().startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_EDIT_PICTURE_PUBLISH);
            }
        } else if (requestCode == ActivityRequestCode.REQUEST_CODE_SELECT_MULTI_PHOTO) {
            if (resultCode == ActivityResultCode.RESULT_CODE_SELECT_MULTI_PHOTO) {
                if (data != null) {
                    // Reuses the returned intent with a new target, so its MULTI_PHOTO_PATHS extra
                    // reaches EditPictureActivity as it came.
                    data.setClass(getActivity(), EditPictureActivity.class);
                    getActivity().startActivityForResult(data, ActivityRequestCode.REQUEST_CODE_EDIT_PICTURE_PUBLISH);
                }
            }
        }
    }
}
