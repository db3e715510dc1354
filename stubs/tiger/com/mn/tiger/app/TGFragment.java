/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.app;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mn.tiger.widget.NaviButton;
import com.mn.tiger.widget.TGNavigationBar;

/**
 * A fragment whose view is a TGNavigationBar (hidden unless set visible; the setting may come
 * before the view exists) above a panel holding the view of the two-argument onCreateView.
 */
public abstract class TGFragment extends Fragment {

    private boolean navigationBarVisible = false;

    private TGNavigationBar navigationBar;

    public TGFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rootLayout = new LinearLayout(getActivity());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        navigationBar = new TGNavigationBar(getActivity());
        rootLayout.addView(navigationBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout panelLayout = new FrameLayout(getActivity());
        rootLayout.addView(panelLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        navigationBar.getLeftNaviButton().setVisibility(View.GONE);
        navigationBar.getRightNaviButton().setVisibility(View.GONE);
        navigationBar.setVisibility(navigationBarVisible ? View.VISIBLE : View.GONE);
        initNavigationResource(navigationBar);
        initPanelLayout(panelLayout);

        View contentView = onCreateView(inflater, savedInstanceState);
        if (contentView != null) {
            panelLayout.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return rootLayout;
    }

    /** Hook giving the fragment's content; the navigation bar already exists. */
    protected abstract View onCreateView(LayoutInflater inflater, Bundle savedInstanceState);

    /** Hook to style the bar. */
    protected void initNavigationResource(TGNavigationBar navigationBar) {
    }

    /** Hook to style the panel that holds the content. */
    protected void initPanelLayout(FrameLayout panelLayout) {
    }

    public void setNavigationBarVisible(boolean visible) {
        navigationBarVisible = visible;
        if (navigationBar != null) {
            navigationBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public TGNavigationBar getNavigationBar() {
        return navigationBar;
    }

    public boolean setBarTitleText(String title) {
        navigationBar.getMiddleTextView().setText(title);
        return true;
    }

    public TextView getMiddleTextView() {
        return navigationBar.getMiddleTextView();
    }

    public void showRightBarButton(boolean show) {
        navigationBar.getRightNaviButton().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public NaviButton getRightBarButton() {
        return navigationBar.getRightNaviButton();
    }

    public void startActivity(Class<?> activityClass) {
        startActivity(new Intent(getActivity(), activityClass));
    }
}
