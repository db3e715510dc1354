/*
 * Extends the framework activity with the app's navigation bar styling, two toast shortcuts and
 * one lazily created result builder per activity instance. The framework calls
 * initNavigationResource to style the bar. Screens add to getResultDataBuilder while they run.
 */
package com.brireno.sample.app;

import com.brireno.sample.R;
import com.brireno.sample.misc.ActivityResultData;
import com.mn.tiger.app.TGActionBarActivity;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.TGNavigationBar;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * Base of the app's screens: the styled navigation bar, toasts and the ActivityResultData builder
 * that a screen hands back in finish().
 */
public class BaseActivity extends TGActionBarActivity implements IView {

    /**
     * Null until the first getResultDataBuilder call. It belongs to this activity instance and is
     * not shared between screens.
     */
    private ActivityResultData.Builder resultDataBuilder;

    @Override
    protected void initNavigationResource(TGNavigationBar navigationBar) {
        navigationBar.setBackgroundResource(R.drawable.navi_bar_bg);
        // The title and both navigation buttons get the same text color, read from resources each
        // time the bar is set up.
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

    /**
     * Both overloads pass this activity to ToastUtils as the context, one with a string resource
     * id and one with literal text.
     */
    public void showToast(int textResId) {
        ToastUtils.showToast(this, textResId);
    }

    public void showToast(String text) {
        ToastUtils.showToast(this, text);
    }
}
