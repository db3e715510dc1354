/*
 * A radio option view that inflates the color_radio_view layout into itself and binds its check
 * mark, color swatch and name views. It shows the checked state by setting or clearing the check
 * image.
 */
package com.brireno.sample.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.widget.filter.FilterRadioView;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class ColorRadioView extends FilterRadioView {

	@Bind(R.id.color_radio_check_image)
	ImageView checkImageView;
	@Bind(R.id.color_radio_color_image)
	ImageView colorImageView;
	@Bind(R.id.color_radio_name)
	TextView colorNameView;

	public ColorRadioView(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		// Inflation must come before ButterKnife.bind, which looks the child views up by id.
		inflate(getContext(), R.layout.color_radio_view,this);
		ButterKnife.bind(this);
		TypefaceHelper.typeface(this);
	}


	@Override
	protected void fillData(IRadioInfo data) {
		colorNameView.setText(data.getRadioName());
		colorImageView.setBackgroundColor(Color.BLACK);

	}

	@Override
	protected void onChecked() {
		checkImageView.setImageResource(R.drawable.back);
	}

	@Override
	protected void onUnChecked() {
		// A null drawable leaves the check image empty while unchecked.
		checkImageView.setImageDrawable(null);
	}

}
