/*
 * Shows a swipeable pager of torso pictures during registration, reusing the body-type layout with
 * different heading text. The constructor keeps the request code and gender, then runs setupView.
 * setupView reads a preselected id from the intent, builds one page per entry of the female or
 * male torso list, and, when editing (non-zero request code), moves to the page whose view id
 * matches and hides back. Taps on a picture go to OnTorsoClickListener with the tapped view's id.
 * getCurrTorsoId returns the id of the current page.
 */
package com.brireno.sample.authorise.register;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brireno.sample.R;
import com.brireno.sample.authorise.ProfileResourceInfo;
import com.brireno.sample.authorise.register.callback.OnBackClickListener;
import com.brireno.sample.authorise.register.widget.BodyView;
import com.brireno.sample.authorise.register.widget.RegisterBaseView;
import com.brireno.sample.utils.ProfileUtils;
import com.mn.tiger.widget.viewpager.transforms.TabletTransformer;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectTorsoView extends RegisterBaseView {
	@Bind(R.id.back_btn)
	ImageView backBtn;
	@Bind(R.id.page_content_tv)
	TextView mContentTV;
	@Bind(R.id.body_type_viewpager)
	ViewPager mViewPager;

	private int requestCode;
	/**
	 * Zero picks the female torso list. Any other value picks the male list.
	 */
	private int gender;
	/**
	 * Preselection id read from the intent extra "id", default 0.
	 */
	private int id;
	private List<View> viewList = new ArrayList<View>();

	private OnBackClickListener backClickListener;
	private OnTorsoClickListener listener;

	public SelectTorsoView(Activity activity,int requestCode,int gender) {
		super(activity);
		this.requestCode = requestCode;
		this.gender = gender;
		// Runs after super(activity) and needs the bound views to be set by then.
		setupView();
	}
	
	public void setOnBackClickListener(OnBackClickListener backClickListener){
		this.backClickListener = backClickListener;
	}
	
	public void setOnTorsoClickListener(OnTorsoClickListener listener){
		this.listener = listener;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.register_select_body_type, null);
		ButterKnife.bind(this, v);
		TypefaceHelper.typeface(v);
		return v;
	}
	
	/**
	 * initData must reset viewList before initViewPage fills it, and initView needs the filled
	 * list, so this order cannot change.
	 */
	protected void setupView() {
		initData();
		mContentTV.setText(R.string.torso_page_content);
		this.initViewPage();
		this.initView();
	}
	
	private void initData(){
		if(getActivity().getIntent() != null){
			id = getActivity().getIntent().getIntExtra("id", 0);
		}
		viewList = new ArrayList<View>();
	}
	
	/**获取当前的tabid*/
	public int getCurrTorsoId(){
		// Returns 0 if the pager is missing or there are no pages. Otherwise it returns the id of
		// the view on the current page.
		if(mViewPager != null && viewList.size()>0){
			return viewList.get(mViewPager.getCurrentItem()).getId();
		}	
		return 0;
	}
	
	private void initView(){
		// Without a break, the last page whose id equals id is selected. For ids [2, 4] and id 4
		// the pager moves to page 1. If nothing matches, page 0 stays.
		if(requestCode != 0){
			for(int i = 0;i<viewList.size();i++){
				if(viewList.get(i).getId() == id){
					mViewPager.setCurrentItem(i);
				}
			}
			backBtn.setVisibility(View.GONE);
		}
	}
	
	private void initViewPage(){
		//初始化viewpager
		List<ProfileResourceInfo> resList = null;
		if(gender == 0){
			resList = ProfileUtils.femaleTorsoImgs;
		}else{
			resList = ProfileUtils.maleTorsoImgs;
		}
		
		for(int i = 0;i<resList.size();i++){
			ProfileResourceInfo resouseInfo = resList.get(i);
			BodyView bodyView = new BodyView(getActivity(), resouseInfo.getId(),resouseInfo.getName(),resouseInfo.getImgRes());
			// The listener reports v.getId(), the id of the clicked view, so callers get the same
			// id that getCurrTorsoId returns.
			bodyView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(listener !=null){
						listener.onTorsoClick(v.getId());
					}
				}
			});
			viewList.add(bodyView.getView());
		}
		mViewPager.setAdapter(new ViewPageAdapter(viewList));
		// A limit equal to the page count keeps all pages attached.
		mViewPager.setOffscreenPageLimit(viewList.size());
		// The negative margin lets side pages overlap and peek in beside the current one.
		mViewPager.setPageMargin(-getActivity().getResources().getDimensionPixelSize(R.dimen.margin_val_160px));
		// Returning false from hideOffscreenPages keeps the neighbouring pages drawn while the
		// transformer animates.
		mViewPager.setPageTransformer(true, new TabletTransformer(){
			@Override
			protected boolean hideOffscreenPages() {
				return false;
			}
		});
		
	}
	
	@OnClick(R.id.back_btn) void onClick(View v){
		if(backClickListener != null){
			backClickListener.onBackClick(v,RegisterActivity.BACK_CODE_TORSO);
		}
	}
	
	public interface OnTorsoClickListener{
		public void onTorsoClick(int id);
	}
	
	
	/**
	 * Pages are the stored views themselves. instantiateItem attaches the instance at that
	 * position, and destroyItem detaches that same instance.
	 */
	class ViewPageAdapter extends PagerAdapter{

		private List<View> views;

		public ViewPageAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {

			return views != null?views.size():0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}
	}
	
}
