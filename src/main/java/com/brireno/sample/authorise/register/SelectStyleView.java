/*
 * Lets the user pick style tags during registration and saves the picks to the server. The list
 * adapter is created at setup with no tags. setData then either shows the tags it is given or, if
 * none are given, loads them from the server through TagManager. Pressing continue sends every tag
 * marked default or checked to the server, and StyleCallBack fires once that save succeeds. In the
 * edit flow (non-zero request code) the back button is hidden and continue is made invisible.
 */
package com.brireno.sample.authorise.register;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brireno.sample.R;
import com.brireno.sample.authorise.register.adapter.RegisterStyleAdapter;
import com.brireno.sample.authorise.register.callback.OnBackClickListener;
import com.brireno.sample.authorise.register.widget.RegisterBaseView;
import com.brireno.sample.data.TagInfo;
import com.brireno.sample.home.data.TagListWrapper;
import com.brireno.sample.home.tag.TagManager;
import com.brireno.sample.request.SimpleLoadCallback;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择风格
 * */
public class SelectStyleView extends RegisterBaseView {
	@Bind(R.id.back_btn)ImageView backBtn;
	@Bind(R.id.continue_btn)Button continueBtn;
	@Bind(R.id.list_view)ListView listview;
	
	/**
	 * Tags shown in the list. The adapter receives the same array in refreshUi, and getCheckTag
	 * reads its checked state back.
	 */
	TagInfo[] tagList;
	private int requestCode;
	RegisterStyleAdapter adapter;
	
	private OnBackClickListener backClickListener;
	private StyleCallBack callback;
	
	public SelectStyleView(Activity act,int requestCode) {
		super(act);
		this.requestCode = requestCode;
		setupView();
	}

	public void setOnBackClickListener(OnBackClickListener backClickListener){
		this.backClickListener = backClickListener;
	}
	
	public void setStyleCallBack(StyleCallBack callback){
		this.callback = callback;
	}

	@Override 
	protected View onCreateView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.register_select_style_layout, null);
		ButterKnife.bind(this, v);
		TypefaceHelper.typeface(v);
		return v;
	}

	protected void setupView() {
		this.initView();
	}
	
	private void initView(){
		// tagList is still null here, so the list starts empty until setData or the server
		// response supplies tags.
		adapter = new RegisterStyleAdapter(getActivity(),tagList);
		listview.setAdapter(adapter);
		listview.setDividerHeight(0);
		
		if(requestCode != 0){
			backBtn.setVisibility(View.GONE);
			continueBtn.setVisibility(View.INVISIBLE);
		}
	}
	
	@OnClick({R.id.back_btn,R.id.continue_btn}) void onClick(View v){
		switch (v.getId()) {
		case R.id.back_btn:
			if(backClickListener != null){
				backClickListener.onBackClick(v,RegisterActivity.BACK_CODE_STYLE);
			}
			break;
		case R.id.continue_btn:
			saveTagList();
			break;
		default:
			break;
		}
	}
	
	public void setData(TagInfo[] data){
		// A null or empty array triggers a server request instead of clearing the list.
		if(data != null && data.length>0){
			refreshUi(data);
		}else{
			requestTagList();
		}
	}
	
	private void refreshUi(TagInfo[] tagInfos){
		tagList = tagInfos;
		adapter.refreshData(tagList);
	}
	
	private  void saveTagList(){
		// Loading begins with the loading bar shown. Only a successful save notifies the callback,
		// so the next step waits for the server.
		TagManager.saveUserTagSettingToServer(getActivity(), getCheckTag(), new SimpleLoadCallback<Void>(
				getActivity()) {

			@Override
			public void onLoadStart() {
				super.onLoadStart();
				showLoadingBar();
			}

			@Override
			public void onLoadSuccess(Void result, TGHttpResult httpResult) {
				if(callback != null){
					callback.onStyleResultCallBack();
				}
			}
		});
	}
	
	private void requestTagList(){
		TagManager.requestTagList(getActivity(), new SimpleLoadCallback<TagListWrapper>(
				getActivity()) {

			@Override
			public void onLoadStart() {
				super.onLoadStart();
				showLoadingBar();
			}

			@Override
			public void onLoadSuccess(TagListWrapper result, TGHttpResult httpResult) {
				// A null response or a null tag list leaves the current list unchanged.
				if(result != null && result.getTagList() != null){
					refreshUi(result.getTagList());
				}
			}
		});
	}
	
	/**
	 * Returns null when no tags were ever loaded. Otherwise it returns a new array holding each
	 * tag that is default or checked, once each. For example, four tags with one default and
	 * another checked give two entries.
	 */
	private  TagInfo[] getCheckTag(){
		TagInfo[] tagInfos = null;
		if(tagList != null){
			List<TagInfo> list = new ArrayList<TagInfo>();
			for (int i = 0; i < tagList.length; i++) {
				TagInfo info = tagList[i];
				if(info.isDefault() || info.isChecked()){
					list.add(info);
				}
			}
			tagInfos = new TagInfo[list.size()];
			list.toArray(tagInfos);
		}
		return tagInfos;
	}
	
	public interface StyleCallBack{
		public  void onStyleResultCallBack();
	}

}
