/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mn.tiger.widget.NaviButton;
import com.mn.tiger.widget.TGNavigationBar;

/**
 * An activity whose content sits below a TGNavigationBar (shown by default; its left button goes
 * back, its right button is hidden until shown), with a loading dialog.
 */
public class TGActionBarActivity extends Activity {

    private static final String LOADING_DIALOG_TAG = "tg_loading_dialog";

    private TGNavigationBar navigationBar;

    private FrameLayout panelLayout;

    private DialogFragment loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        navigationBar = new TGNavigationBar(this);
        rootLayout.addView(navigationBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        panelLayout = new FrameLayout(this);
        rootLayout.addView(panelLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(rootLayout);

        navigationBar.getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        navigationBar.getRightNaviButton().setVisibility(View.GONE);
        initNavigationResource(navigationBar);
    }

    /** Hook to style the bar; called once the bar is built. */
    protected void initNavigationResource(TGNavigationBar navigationBar) {
    }

    @Override
    public void setContentView(int layoutResID) {
        panelLayout.removeAllViews();
        getLayoutInflater().inflate(layoutResID, panelLayout);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        panelLayout.removeAllViews();
        panelLayout.addView(view, params);
    }

    public TGNavigationBar getNavigationBar() {
        return navigationBar;
    }

    public void setNavigationBarVisible(boolean visible) {
        navigationBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean setBarTitleText(String title) {
        navigationBar.getMiddleTextView().setText(title);
        return true;
    }

    public void showLeftBarButton(boolean show) {
        navigationBar.getLeftNaviButton().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showRightBarButton(boolean show) {
        navigationBar.getRightNaviButton().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public NaviButton getLeftBarButton() {
        return navigationBar.getLeftNaviButton();
    }

    public NaviButton getRightBarButton() {
        return navigationBar.getRightNaviButton();
    }

    /** Hook giving the dialog that showLoadingDialog shows; called for every showing. */
    protected DialogFragment initLoadingDialog() {
        return new LoadingDialog();
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = initLoadingDialog();
            getFragmentManager().beginTransaction().add(loadingDialog, LOADING_DIALOG_TAG).commitAllowingStateLoss();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    /** The default loading dialog: a spinner with no text. */
    public static class LoadingDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setIndeterminate(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
