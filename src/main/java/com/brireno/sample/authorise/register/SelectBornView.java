/*
 * Lets the user choose a birth year during registration. After inflation, setupView reads a saved
 * year from the intent and sets up the year picker. In the normal flow (request code 0) the picker
 * starts 22 years before the current year. In the edit flow it starts at the saved year and the
 * navigation buttons are hidden. Continue passes the picked year to BornCallBack, and back reports
 * to OnBackClickListener.
 */
package com.brireno.sample.authorise.register;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brireno.sample.R;
import com.brireno.sample.authorise.register.callback.OnBackClickListener;
import com.brireno.sample.authorise.register.widget.RegisterBaseView;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.Calendar;

/**
 * 选择出生年份
 * */
public class SelectBornView extends RegisterBaseView{
	@Bind(R.id.back_btn)
	ImageView backBtn;
	@Bind(R.id.continue_btn)
	Button continueBtn;
	@Bind(R.id.born_view)
	NumberPicker mYearPicker;
	
	private int requestCode;
	/**
	 * Year taken from the "year_born" intent extra. It falls back to the current year when the
	 * extra or the intent is absent.
	 */
	private int born;
	
	private OnBackClickListener backClickListener;
	private BornCallBack callback;

	public SelectBornView(Activity activity,int requestCode) {
		super(activity);
        this.requestCode = requestCode;
		setupView();
	}
	
	public void setOnBackClickListener(OnBackClickListener backClickListener){
		this.backClickListener = backClickListener;
	}
	
	public void setBornCallBack(BornCallBack callback){
		this.callback = callback;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View v=  inflater.inflate(R.layout.register_born, null);
		ButterKnife.bind(this,v);
		TypefaceHelper.typeface(v);
		return v;
	}

	protected void setupView() {
		this.initData();
		this.initView();
	}
	
	private void initData(){
		if(getActivity().getIntent() != null){
			born = getActivity().getIntent().getIntExtra("year_born",Calendar.getInstance().get(Calendar.YEAR));
		}else{
			born = Calendar.getInstance().get(Calendar.YEAR);
		}
	}
	
	private void initView(){
		int currYear = Calendar.getInstance().get(Calendar.YEAR);
		// The range runs from 1970 up to the current year. If the current year is Y, the default
		// selection is Y - 22.
		mYearPicker.setMaxValue(currYear);
		mYearPicker.setMinValue(1970);
		mYearPicker.setValue(currYear-22);
		// The saved year replaces the default only in the edit flow. Back is removed and continue
		// is made invisible, so its space in the layout is kept.
		if(requestCode != 0){
			mYearPicker.setValue(born);
			backBtn.setVisibility(View.GONE);
			continueBtn.setVisibility(View.INVISIBLE);
		}
	}
	
	
	/**
	 * 获取当前选择的出生年份
	 * */
	public int getBorn(){
		// Returns 0 when the picker has not been bound.
		return mYearPicker == null ? 0 : mYearPicker.getValue();
	}
	
	@OnClick({R.id.back_btn,R.id.continue_btn}) void onClick(View v){
		switch (v.getId()) {
		case R.id.back_btn:
			if(backClickListener != null){
				backClickListener.onBackClick(v, RegisterActivity.BACK_CODE_BORN);
			}
			break;

		case R.id.continue_btn:
			if(callback != null){
				// Sends the picker's current value, not the field born, so edits the user made on
				// screen are included.
				callback.onBornResultCallBack(mYearPicker.getValue());
			}
			break;
		default:
			break;
		}
	}
	
	public interface BornCallBack{
		public  void onBornResultCallBack(int born);
	}

}
