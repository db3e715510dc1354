package com.brireno.sample.app;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.brireno.sample.R;
import com.brireno.sample.misc.ActivityResultData;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.TGNavigationBar;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * Base of the app's screens: the styled navigation bar, toasts, a loading bar over the content
 * and the ActivityResultData builder that a screen hands back in finish().
 */
public class BaseActivity extends TGActionBarActivity implements IView {

    private ActivityResultData.Builder resultDataBuilder;

    private ProgressBar loadingBar;

    // Loads that asked for the bar and have not dismissed it yet.
    private int loadingBarCount = 0;

    @Override
    protected void initNavigationResource(TGNavigationBar navigationBar) {
        navigationBar.setBackgroundResource(R.drawable.navi_bar_bg);
        navigationBar.getMiddleTextView().setTextColor(getResources().getColor(R.color.color_val_4a4a4a));
        navigationBar.getLeftNaviButton().setTextColor(getResources().getColor(R.color.color_val_4a4a4a));
        navigationBar.getRightNaviButton().setTextColor(getResources().getColor(R.color.color_val_4a4a4a));
        // After the colors, so the bar's text uses the font set up in SampleApplication.
        TypefaceHelper.typeface(navigationBar);
    }

    /**
     * Created on first use, so changes collected across the screen's life go into one builder.
     */
    public ActivityResultData.Builder getResultDataBuilder() {
        if (resultDataBuilder == null) {
            resultDataBuilder = new ActivityResultData.Builder();
        }
        return resultDataBuilder;
    }

    public void showToast(int textResId) {
        ToastUtils.showToast(this, textResId);
    }

    public void showToast(String text) {
        ToastUtils.showToast(this, text);
    }

    /**
     * Shows a spinner over the middle of the screen until every load that asked for it has called
     * dismissLoadingBar().
     */
    public void showLoadingBar() {
        if (loadingBar == null) {
            loadingBar = new ProgressBar(this);
            ((ViewGroup) findViewById(android.R.id.content)).addView(loadingBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loadingBarCount++;
        loadingBar.setVisibility(View.VISIBLE);
    }

    public void dismissLoadingBar() {
        if (loadingBarCount > 0) {
            loadingBarCount--;
        }
        if (loadingBarCount == 0 && loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }
}
