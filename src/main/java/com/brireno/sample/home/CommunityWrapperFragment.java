package com.brireno.sample.home;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseFragment;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.community.PlazaFragment;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUtils;

/**
 * 社区Wrapper Fragment
 */
public class CommunityWrapperFragment extends BaseFragment {
    @Bind(R.id.fragment_layout1)
    RelativeLayout fragmentLayout1;

    @Bind(R.id.fragment_layout2)
    RelativeLayout fragmentLayout2;

    private FragmentTransaction ft;

    private CommunityFragment communityFragment;

    private PlazaFragment plazaFragment;

    private UserInfo userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The wrapper shows no bar of its own; each child sets up its own navigation bar.
        setNavigationBarVisible(false);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        View mainView = LayoutInflater.from(getActivity()).inflate(R.layout.community_wrapper_fragment_layout, null);
        // Must come before refreshView, which reads fragmentLayout1 and fragmentLayout2.
        ButterKnife.bind(this, mainView);

        // 初始化Fragment对象
        initFragment();

        // 设置默认的fragment对象
        refreshView();

        ButterKnife.bind(this, mainView);
        return mainView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // refresh view, while there is one; onCreateView refreshes a new view itself
            if (fragmentLayout1 != null) {
                refreshView();
            }

            UmengUtils.onCountEvent(getActivity(), UmengEvent.kUM_Page_Tab_CommunityIndex_View);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh view
        refreshView();

        // Counted only while this tab is the one shown; selecting it counts through setUserVisibleHint.
        if (getUserVisibleHint()) {
            UmengUtils.onCountEvent(getActivity(), UmengEvent.kUM_Page_Tab_CommunityIndex_View);
        }
    }

    private void initFragment() {
        communityFragment = new CommunityFragment();
        plazaFragment = new PlazaFragment();
        plazaFragment.showNavigationBar();

        // Both children are added once per view, each to its own container, and removed with the
        // view. In between only container visibility changes, so both stay attached.
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved.
        ft = getFragmentManager().beginTransaction();
        String tag = "fragment_tag_community:" + R.id.fragment_layout1;
        ft.add(R.id.fragment_layout1, communityFragment, tag);
        ft.commitAllowingStateLoss();

        ft = getFragmentManager().beginTransaction();
        tag = "fragment_tag_plaza:" + R.id.fragment_layout2;
        ft.add(R.id.fragment_layout2, plazaFragment, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * The community page is chosen only when the user follows at least one account; null user info
     * or a following count of zero picks the plaza page.
     */
    private boolean isVisibleMainCommunityPage() {
        boolean isFollowUsers = false;
        userInfo = MediaAuthorization.getUserInfo(getActivity());
        if (userInfo != null && userInfo.getFollowingCount() > 0) {
            isFollowUsers = true;
        }

        return isFollowUsers;
    }

    /**
     * Runs on view creation, on resume and when the tab becomes visible, so a change in following
     * count switches the page the next time this tab is shown.
     */
    private void refreshView() {
        if (isVisibleMainCommunityPage()) {//主页显示社区面板
            displayFragment(communityFragment);
        } else {//主页显示广场面板
            displayFragment(plazaFragment);
        }
    }

    /**
     * Exactly one container ends up visible for either child; a null argument leaves both
     * unchanged.
     */
    private void displayFragment(Fragment fragment) {
        if (fragment != null) {
            if (fragment == communityFragment) {
                fragmentLayout1.setVisibility(View.VISIBLE);
            } else {
                fragmentLayout1.setVisibility(View.GONE);
            }

            if (fragment == plazaFragment) {
                fragmentLayout2.setVisibility(View.VISIBLE);
            } else {
                fragmentLayout2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The children sit in this view's containers, so they go with it; onCreateView adds new ones.
        getFragmentManager().beginTransaction().remove(communityFragment).remove(plazaFragment).commitAllowingStateLoss();
        ButterKnife.unbind(this);
    }
}
