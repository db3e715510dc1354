/*
 * A radio group that builds one ColorRadioView per option and applies the typeface helper to it. A
 * click on a view selects that view's position through the FilterRadioGroup selection methods.
 */
package com.brireno.sample.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.brireno.sample.widget.filter.FilterRadioGroup;
import com.brireno.sample.widget.filter.FilterRadioView;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.List;

public class ColorRadioGroup extends FilterRadioGroup<List<FilterRadioView.IRadioInfo>> {

	public ColorRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColorRadioGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected View createRadioView(FilterRadioView.IRadioInfo radioInfo) {

		final ColorRadioView radioView = new ColorRadioView(getContext());
		radioView.setData(radioInfo);
		radioView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index is looked up when the click happens, not captured when the view is
				// built.
				setSelection(indexOfRadioView(radioView));
			}
		});
		TypefaceHelper.typeface(radioView);
		return radioView;
	}
}
