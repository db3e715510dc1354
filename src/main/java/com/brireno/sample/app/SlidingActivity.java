/*
 * Base sliding activity that always shows the navigation bar. It gives the bar the app's
 * background, a grey text colour on the title and both buttons, and the app typeface. It also
 * offers toast helpers bound to this activity.
 */
package com.brireno.sample.app;

import android.os.Bundle;

import com.brireno.sample.R;
import com.mn.tiger.app.TGSlidingActionBarActivity;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.TGNavigationBar;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class SlidingActivity extends TGSlidingActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
    }

    @Override
    protected void initNavigationResource(TGNavigationBar navigationBar) {
        navigationBar.setBackgroundResource(R.drawable.navi_bar_bg);
        navigationBar.getMiddleTextView().setTextColor(getResources().getColor(R.color.color_val_4a4a4a));
        // Unlike BaseFragment, the left button here only gets a colour; no back click listener is
        // set.
        navigationBar.getLeftNaviButton().setTextColor(getResources().getColor(R.color.color_val_4a4a4a));
        navigationBar.getRightNaviButton().setTextColor(getResources().getColor(R.color.color_val_4a4a4a));
        TypefaceHelper.typeface(navigationBar);
    }

    public void showToast(int textResId){
        ToastUtils.showToast(this, textResId);
    }
    public void showToast(String text){
        ToastUtils.showToast(this, text);
    }

}
