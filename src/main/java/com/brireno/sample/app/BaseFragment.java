/*
 * Base for fragments that styles the shared navigation bar, wires its left button to the
 * activity's back handling, and paints the panel white. It also offers toast helpers and a
 * keyboard-hiding call. All of these go through getActivity(), so they only work while the
 * fragment is attached.
 */
package com.brireno.sample.app;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.brireno.sample.R;
import com.mn.tiger.app.TGFragment;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.TGNavigationBar;
import com.norbsoft.typefacehelper.TypefaceHelper;

public abstract class BaseFragment extends TGFragment{


	@Override
	protected void initNavigationResource(TGNavigationBar navigationBar) {
		navigationBar.setBackgroundResource(R.drawable.navi_bar_bg);
		navigationBar.getMiddleTextView().setTextColor(getResources().getColor(R.color.color_val_4a4a4a));
		navigationBar.getRightNaviButton().setTextColor(getResources().getColor(R.color.color_val_4a4a4a));
		// The left button acts as back, so the activity decides whether this fragment is popped or
		// the activity finishes.
		navigationBar.getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		TypefaceHelper.typeface(navigationBar);
	}

	@Override
	protected void initPanelLayout(FrameLayout panelLayout) {
		// Super runs first, so the white background set next is the one that stays.
		super.initPanelLayout(panelLayout);
		panelLayout.setBackgroundColor(Color.WHITE);
	}

	public void showToast(int textResId){
		ToastUtils.showToast(getActivity(), textResId);
	}

	public void showToast(String text){
		ToastUtils.showToast(getActivity(), text);
	}

	protected void closeInput() {
		// Hides the keyboard of the activity's window; a keyboard already hidden stays hidden.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}
}
