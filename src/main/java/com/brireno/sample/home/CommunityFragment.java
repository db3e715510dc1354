/*
 * Shows the community screen as a two-page pager, with feeds at position 0 and plaza at position
 * 1, and puts a tab strip and a plus button in the shared navigation bar. onCreateView builds the
 * bar and binds the tab strip from it, then calls initViews, which styles the strip and attaches
 * the pager adapter. The plus button opens a dialog that starts either the camera or the
 * multi-photo picker. Both come back through onActivityResult, which passes the chosen pictures on
 * to EditPictureActivity. cameraFile carries the camera's target file from selectPicFromCamera to
 * that result handler.
 */
package com.brireno.sample.home;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseFragment;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.community.EditPictureActivity;
import com.brireno.sample.community.FeedsFragment;
import com.brireno.sample.community.MultiPhotoActivity;
import com.brireno.sample.community.PlazaFragment;
import com.brireno.sample.community.TakePictureDialog;
import com.brireno.sample.community.data.LocalPictureInfo;
import com.brireno.sample.community.manager.LocalImageLoaderManager;
import com.brireno.sample.data.ImageInfo;
import com.brireno.sample.misc.ActivityRequestCode;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.FileUtils;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.TGNavigationBar;
import com.mn.tiger.widget.viewpager.TGFragmentPagerAdapter;
import com.mn.tiger.widget.viewpager.TGPagerSlidingTabStrip;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 社区 页
 */
public class CommunityFragment extends BaseFragment {

    /**
     * ButterKnife.bind fills this from the navigation view, not from mainView, so it stays null
     * until the bind call in onCreateView.
     */
    @Bind(R.id.home_navi_tag_indicator)
    TGPagerSlidingTabStrip pagerSlidingTabStrip;

    /**
     * Pages handed to the pager adapter, in tab order. The list is created in onCreate and filled
     * by initViews.
     */
    private ArrayList<Fragment> fragments;

    /**
     * Set in onCreateView and null until then. setUserVisibleHint and onActivityResult both check
     * for that.
     */
    private ViewPager viewPager;

    /**
     * The two pages are also kept in their own fields, so setUserVisibleHint can forward
     * visibility to whichever page is current.
     */
    private FeedsFragment feedsFragment;

    private PlazaFragment plazaFragment;

    /**
     * Target file of the last camera launch. It stays null until selectPicFromCamera runs in this
     * instance, and while it is null a camera result does nothing.
     */
    private File cameraFile;

    public CommunityFragment() {
        super();
        setNavigationBarVisible(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the bus registration spans the
        // fragment's whole life rather than its view's.
        TGApplicationProxy.getInstance().getBus().register(this);

        fragments = new ArrayList<Fragment>();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        View mainView = LayoutInflater.from(getActivity()).inflate(R.layout.community_fragment_layout, null);

        viewPager = (ViewPager) mainView.findViewById(R.id.community_viewpager);
        // With only two pages, a limit of 2 keeps both pages created while the user swipes between
        // them.
        viewPager.setOffscreenPageLimit(2);

        View navigationView = LayoutInflater.from(getActivity()).inflate(
                R.layout.home_navigationbar, null);
        TGNavigationBar navigationBar = getNavigationBar();

        // Clears whatever the bar held, so this layout replaces it instead of stacking on top. The
        // added view fills the bar in both directions.
        navigationBar.removeAllViews();
        navigationBar.addView(navigationView,
                new TGNavigationBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView imageView = (ImageView) navigationView.findViewById(R.id.navi_tag_right_btn);
        imageView.setVisibility(View.VISIBLE);
        imageView.setBackgroundResource(R.drawable.community_plus_btn_selector);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils reports as repeats for this button's id are ignored, so a
                // quick double tap opens a single dialog.
                if (!ClickUtils.isReClick(v.getId())) {
                    TakePictureDialog takePictureDialog = new TakePictureDialog(getActivity(),
                            new TakePictureDialog.TakePictureDialogClickListener() {
                        @Override
                        public void onCameraClick() {
                            selectPicFromCamera();
                        }

                        @Override
                        public void onPhotoClick() {
                            startSelectMultiPhoto();
                        }
                    });
                    takePictureDialog.show();
                }
            }
        });
        // Binding has to come before initViews, which styles pagerSlidingTabStrip and would
        // otherwise touch a null field.
        ButterKnife.bind(this, navigationView);

        initViews();
        // Fonts are applied to both trees, because the navigation view was inflated separately
        // from mainView.
        TypefaceHelper.typeface(mainView);
        TypefaceHelper.typeface(navigationView);

        return mainView;
    }

    private void initViews() {
        pagerSlidingTabStrip.setAverageTabAuto(true);
        pagerSlidingTabStrip.setTextSize(
                getResources().getDimensionPixelSize(R.dimen.text_size_32pt));
        pagerSlidingTabStrip.setIndicatorColor(
                getResources().getColor(R.color.color_val_4a4a4a));
        pagerSlidingTabStrip.setIndicatorHeight(
                getResources().getDimensionPixelSize(R.dimen.margin_val_6px));
        pagerSlidingTabStrip.setUnderlineColor(Color.TRANSPARENT);
        pagerSlidingTabStrip.setTabPaddingBottom(
                getResources().getDimensionPixelSize(R.dimen.margin_val_14px));
        pagerSlidingTabStrip.setDividerColor(Color.TRANSPARENT);
        pagerSlidingTabStrip.setTabPaddingLeftRight(
                getResources().getDimensionPixelSize(R.dimen.margin_val_20px));
        pagerSlidingTabStrip.setTextColor(
                getResources().getColor(R.color.color_val_888888));
        pagerSlidingTabStrip.setHighLightTextColor(
                getResources().getColor(R.color.color_val_4a4a4a));
        // List position is the tab index: feeds is 0 and plaza is 1. getPageTitle and
        // setUserVisibleHint both rely on this order.
        feedsFragment = new FeedsFragment();
        fragments.add(feedsFragment);
        plazaFragment = new PlazaFragment();
        fragments.add(plazaFragment);
        viewPager.setAdapter(new PagerAdapter(getFragmentManager(), fragments));
        // The strip is linked only after the adapter is set, so it can take the pages and their
        // titles from PagerAdapter.
        pagerSlidingTabStrip.setViewPager(viewPager);
    }

    /**
     * Supplies tab titles by position. Any position other than 0 or 1 gets an empty title.
     */
    private class PagerAdapter extends TGFragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm, List<Fragment> pagers) {
            super(fm, pagers);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            switch (position) {
                case 0:
                    title = getString(R.string.community_top_feeds_title);
                    break;
                case 1:
                    title = getString(R.string.community_top_plaza_title);
                    break;
                default:
                    break;
            }
            return title;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // viewPager is non-null only after onCreateView, and by then initViews has created both
        // pages, so neither child is null here. Position 0 goes to feeds and any other position
        // goes to plaza.
        if (viewPager != null) {
            if (viewPager.getCurrentItem() == 0) {
                feedsFragment.setUserVisibleHint(isVisibleToUser);
            } else {
                plazaFragment.setUserVisibleHint(isVisibleToUser);
            }
        }
        // The page view is counted each time this fragment becomes visible, and onResume counts it
        // again.
        if(isVisibleToUser) {
            UmengUtils.onCountEvent(getActivity(), UmengEvent.kUM_Page_Community_Feeds_Plaza_Double_View);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counted on every resume, whether or not this fragment is the one on screen.
        UmengUtils.onCountEvent(getActivity(), UmengEvent.kUM_Page_Community_Feeds_Plaza_Double_View);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TGApplicationProxy.getInstance().getBus().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; whether the photo file exists decides if anything
        // happens.
        if (requestCode == ActivityRequestCode.REQUEST_CODE_GET_PICTURE_FOR_CAMERA) { //相机返回
            // For example, a shot saved to cameraFile becomes a one-item list whose ImageInfo
            // picUrl is the file's absolute path, sent under MULTI_PHOTO_PATHS.
            if (cameraFile != null && cameraFile.exists()) {
                ArrayList<LocalPictureInfo> paths = new ArrayList<LocalPictureInfo>();
                LocalPictureInfo localPictureInfo = new LocalPictureInfo();

                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setPicUrl(cameraFile.getAbsolutePath());
                localPictureInfo.setImageInfo(imageInfo);
                paths.add(localPictureInfo);

                Intent intent = new Intent(getActivity(), EditPictureActivity.class);
                intent.putExtra(IntentKeys.MULTI_PHOTO_PATHS, paths);
                // Started through the activity, so its result goes to the activity's
                // onActivityResult rather than this fragment's.
                getActivity().startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_EDIT_PICTURE_PUBLISH);
            }
        } else if (requestCode == ActivityRequestCode.REQUEST_CODE_SELECT_MULTI_PHOTO
                && resultCode == ActivityResultCode.RESULT_CODE_SELECT_MULTI_PHOTO) { //多图发布模块返回
            // The returned intent, with its extras, is reused as the intent for the editor.
            if (data != null) {
                data.setClass(getActivity(), EditPictureActivity.class);
                getActivity().startActivityForResult(data, ActivityRequestCode.REQUEST_CODE_EDIT_PICTURE_PUBLISH);
            }
        } else if(requestCode == ActivityRequestCode.REQUEST_CODE_START_SETTING
                && resultCode == ActivityResultCode.RESULT_CODE_SIGN_OUT) { //切换到第一页
            // viewPager is null if the view was never created.
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
        }
    }

    // 调用相机
    private void selectPicFromCamera() {
        // 调用相机拍照
        if (!FileUtils.isSDCardAvailable()) {
            // Without storage there is nowhere to write the photo, so the camera is not started
            // and cameraFile keeps its previous value.
            Toast.makeText(getActivity(),
                    R.string.sdcard_not_exists_no_photos,
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // The name joins the user id and the current time in milliseconds. For example, user id 42
        // at time 1000 gives 421000.jpg, so each launch writes a new file.
        cameraFile = new File(LocalImageLoaderManager.getCacheImagDir(),
                MediaAuthorization.getUserInfo(getActivity()).getUserId() + System.currentTimeMillis()
                + ".jpg");
        // Creates the cache folder if it is missing, so the camera app has a place to write.
        cameraFile.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full picture into cameraFile, which is why
        // onActivityResult reads the file rather than the returned intent.
        intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(cameraFile));
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        try {
            // Unlike the editor launches, this starts on the fragment, so the result returns to
            // this fragment's onActivityResult. If no app handles the capture intent, the start
            // throws and a toast is shown instead.
            startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_GET_PICTURE_FOR_CAMERA);
        } catch (Exception e) {
            ToastUtils.showToast(getActivity(), R.string.can_not_find_picture_app);
        }
    }

    // 启动多图发布功能
    private void startSelectMultiPhoto() {
        // onActivityResult acts on this request only when the photos were picked.
        startActivityForResult(new Intent(getActivity(), MultiPhotoActivity.class),
                ActivityRequestCode.REQUEST_CODE_SELECT_MULTI_PHOTO);
    }
}
