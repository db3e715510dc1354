/*
 * Shows a set of products as pages of a pager next to a horizontal thumbnail list. onCreate reads
 * a parameter string from the intent, and parseUrlParams turns it into product ids and a start
 * index. requestMultiProductDetails then fetches the start product, and on success initViewPager
 * builds one detail view per id, filling only the start page; the adapter fills each other page
 * from its id when it is initialised. Page selection keeps currentPosition, currentProductView and
 * the thumbnail highlight in step, and the like, comment, buy and share actions act on
 * currentProductView. finish hands merged child-screen results back to the caller.
 */
package com.brireno.sample.product;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.collection.ProductCollectionManager;
import com.brireno.sample.comment.ProductCommentListActivity;
import com.brireno.sample.data.ProductInfo;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.ActivityResultData;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.product.adapter.MultiProductImageViewHolder;
import com.brireno.sample.product.data.ProductInfoWrapper;
import com.brireno.sample.product.data.ThemeProductInfo;
import com.brireno.sample.product.widget.ProductDetailView;
import com.brireno.sample.request.HttpLoader;
import com.brireno.sample.request.SimpleLoadCallback;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.brireno.sample.utils.share.ShareDialogBuilder;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewItemDecoration;
import com.mn.tiger.widget.viewpager.TGPagerAdapter;
import com.mn.tiger.widget.viewpager.TGViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiProductDetailActivity extends BaseActivity 
implements ProductCollectionManager.OnInsertCallback,ProductCollectionManager.OnRemoveCallback,
ProductDetailView.ILikeButton,TGRecyclerView.OnItemClickListener{
	/**
	 * Product ids in the order of the list parameter; page i of the pager shows the id at index i.
	 */
	private List<String> multiProducts;
	/**
	 * Raw comma-separated id list, sent unchanged as productIdList in the detail request.
	 */
	private String productListString = "";
	/**
	 * Index of the shown page; parseUrlParams sets its start value and onPageSelected updates it.
	 */
	private int currentPosition = 0;
	private ProductInfo currentProductInfo = null;
	private Handler mHandler = new Handler();
	
	/**
	 * Stays null until a successful response builds the pager, which is why onClick checks it
	 * first.
	 */
	private ProductDetailView currentProductView;
	private ArrayList<View> productDetailViews;
	private ProductDetailPagerAdapter pagerAdapter;
	@Bind(R.id.product_detail_like_iv)
	ImageView likeBtn;
	@Bind(R.id.product_detail_comment_iv)
	ImageView commentBtn;
	@Bind(R.id.product_detail_buy_btn)
	LinearLayout buyBtn;
	@Bind(R.id.multi_product_list)
	TGRecyclerView multiProductRecyclerView;
	@Bind(R.id.multi_product_viewpager)
	TGViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationBarVisible(true);
		setContentView(R.layout.multi_product_activity);
		
		ButterKnife.bind(this);
		String urlParams = getIntent().getStringExtra(IntentKeys.PRODUCT_DETAIL_WEB_PARAMS);
		// The extra must hold at least two '&'-separated parts, or parsing throws.
		multiProducts = parseUrlParams(urlParams);
		
		initNavgationBar();
		// The pager and thumbnails are only built once this request succeeds.
		requestMultiProductDetails();
	}
	
	//初始化导航栏
	private void initNavgationBar(){
		setBarTitleText(getString(R.string.product_detail_title));
		showRightBarButton(true);
		getRightBarButton().setImageResource(R.drawable.icon_detail_share);
		getRightBarButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onShareProduct();
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_MultiProduct_Detail_View);
	}
	//解析url中带的参数
	private List<String> parseUrlParams(String urlParams){
		// For "id=7&ids=3,7,9" the current id is "7", productListString becomes "3,7,9" and
		// currentPosition becomes 1. Each value is the text after the first '=' of its part, and
		// any parts after the second are ignored.
		String[] params = urlParams.split("&");
		String currentProductId = params[0].substring(params[0].indexOf("=")+1);
		productListString = params[1].substring(params[1].indexOf("=")+1);
		String[] productIds = productListString.split(",");
		multiProducts = new ArrayList<String>();
		for(int i = 0; i < productIds.length; i++){
			// If the id is not in the list, currentPosition keeps its prior value (0 on first
			// use); if it occurs more than once, the last match wins.
			if (currentProductId.equals(productIds[i])) {
				currentPosition = i;
			}
			multiProducts.add(productIds[i]);
		}
		return multiProducts;
	}
	
	private void initViewPager(ProductInfo currentProductInfo, UserInfo[] likeUsers,ThemeProductInfo[] themeProductInfos){
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
		multiProductRecyclerView.setLayoutManager(linearLayoutManager);
		// Thumbnails come from the server's theme product list while pages come from the parsed
		// ids; onItemClick uses a thumbnail index directly as a page index.
		multiProductRecyclerView.setAdapter(new TGRecyclerViewAdapter<ThemeProductInfo>(this, Arrays.asList(themeProductInfos), MultiProductImageViewHolder.class));
		multiProductRecyclerView.addItemDecoration(new TGRecyclerViewItemDecoration(this.getResources().getDimensionPixelSize(R.dimen.margin_val_10px),0,0,0));
		multiProductRecyclerView.setOnItemClickListener(this);
		
		// Keeps up to two pages on each side of the current one alive, so nearby moves do not
		// rebuild them.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setCanScroll(false);
		productDetailViews = new ArrayList<View>();
		for (int i = 0; i < multiProducts.size(); i++) {
			ProductDetailView productDetailView = new ProductDetailView(this);
			productDetailViews.add(productDetailView);
			// Only the start page gets the fetched info and like users; ProductDetailPagerAdapter
			// fills the rest from their ids.
			if (i == currentPosition) {
				productDetailView.initProductDetailView(currentProductInfo, likeUsers);
			}
		}
		pagerAdapter = new ProductDetailPagerAdapter(productDetailViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentPosition);
		// Wires the start page as the like-state source before the delayed selection below runs.
		currentProductView = (ProductDetailView) productDetailViews.get(currentPosition);
		currentProductView.setPosition(currentPosition);
		currentProductView.setLikeButton(this);
		// Runs the selection logic for the start page after 300 ms, which sets the like button and
		// highlights the start thumbnail if its view holder exists by then.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onPageSelected(currentPosition);
			}
		}, 300);
	}
	//获取产品的详细信息
	private void requestMultiProductDetails() {
		HttpLoader<ProductInfoWrapper> httpLoader = new HttpLoader<ProductInfoWrapper>();
		httpLoader.addRequestParam("method", "getProductDetail");
		// Sends the id at the parsed start index along with the whole list.
		httpLoader.addRequestParam("productId", "" + multiProducts.get(currentPosition));
		httpLoader.addRequestParam("productIdList", productListString);
		httpLoader.loadByGet(this, "http://androidapi.shop.example/wish/product/categoryProduct", ProductInfoWrapper.class, new SimpleLoadCallback<ProductInfoWrapper>(this) {
			@Override
			public void onLoadStart() {
				super.onLoadStart();
				showLoadingBar();
			}
			@Override
			public void onLoadSuccess(ProductInfoWrapper result, TGHttpResult httpResult) {
				// A null result leaves the pager empty and currentProductView null.
				if (result != null) {
					initViewPager(result.getProductInfo(), result.getCollectUserList(), result.getThemeProductList());
				}
			}

		});
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int position, long id) {
		// Jumps without animation; the page change reaches onPageSelected through the bound pager
		// listener.
		viewPager.setCurrentItem(position, false);
	}
	
	@OnPageChange(value = R.id.multi_product_viewpager,callback=OnPageChange.Callback.PAGE_SELECTED)
	public void onPageSelected(int position){
		multiProductRecyclerView.scrollToPosition(position);
		// The old index is unchecked before currentPosition is overwritten. Going from page 1 to 2
		// unchecks thumbnail 1, checks 2, then stores 2; reselecting the same page unchecks and
		// then rechecks it, so it stays highlighted.
		onRefreshCheckedRecyclerViewItem(currentPosition, false);
		onRefreshCheckedRecyclerViewItem(position, true);
		currentPosition = position;
		currentProductView = (ProductDetailView) productDetailViews.get(currentPosition);
		currentProductView.setPosition(currentPosition);
		currentProductView.setLikeButton(this);
		// Can be null for a page whose details have not loaded yet.
		currentProductInfo = currentProductView.getProductInfo();
		// Brings the shared like button in line with the new page's collection state.
		if(ProductCollectionManager.getInstance().isCollected(this, currentProductInfo)){
			onFavour(currentPosition);
		}else{
			onUnFavour(currentPosition);
		}
	}

	// 刷新Item选中状态
	private void onRefreshCheckedRecyclerViewItem(int position, boolean checked) {
		MultiProductImageViewHolder ViewHolder = (MultiProductImageViewHolder) ((TGRecyclerViewAdapter<ThemeProductInfo>) multiProductRecyclerView.getAdapter()).getViewHolderAtPosition(position);
		// If the adapter has no holder for this position, the highlight is left unchanged.
		if (ViewHolder != null) {
			ViewHolder.onCheckedChanged(checked);
		}
	}
	
	@OnClick({R.id.product_detail_like_layout,R.id.product_detail_comment_layout,R.id.product_detail_buy_btn })
	void onClick(View view) {
		// Repeat clicks on the same id are dropped here as well as by the binder's debouncing.
		if (ClickUtils.isReClick(view.getId()))
			return;
		// Before the first page has loaded there is no product to act on.
		if (currentProductView == null)
			return;
		Intent intent;
		switch (view.getId()) {
			case R.id.product_detail_like_layout:
					favorOrUnFavor();
				break;
			case R.id.product_detail_comment_layout:
				intent = new Intent(this, ProductCommentListActivity.class);
				// The product id string must parse as a long. Request code 0 is not checked;
				// onActivityResult goes only by the result code.
				intent.putExtra(IntentKeys.PRODUCT_ID, Long.parseLong(currentProductView.getProductId()));
				startActivityForResult(intent, 0);
				break;
			case R.id.product_detail_buy_btn:
				gotoThirdPlatformToBuy();
				break; 
			default:
				break;
		}

	}

	// 收藏和取消收藏
	private void favorOrUnFavor() {
		ProductInfo productInfo = currentProductView.getProductInfo();
		// A page whose product info is still loading has nothing to like.
		if (productInfo == null)
			return;
		if (ProductCollectionManager.getInstance().isCollected(this, productInfo)) {
			// Outcomes come back through the insert and remove callbacks below, which forward them
			// to whichever view is current when they arrive.
			ProductCollectionManager.getInstance().removeCollection(this,"" + productInfo.getProductId(), this);
		} else {
			// The collection time is stamped just before the insert.
			productInfo.setCollectionTime(System.currentTimeMillis());
			ProductCollectionManager.getInstance().insertCollection(this, productInfo,this);
		}
	}

	private void gotoThirdPlatformToBuy() {
		// A page whose product info is still loading has no shop URL to open.
		if (currentProductView.getProductInfo() == null)
			return;
		UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_MultiProductDetail_To_Click_Buy_View);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// Opens the shop URL with whatever app handles ACTION_VIEW for it.
		intent.setData(Uri.parse(currentProductView.getProductInfo().getShopUrl()));
		startActivity(intent);
	}

	// 分享产品
	private void onShareProduct() {
		ProductInfo productInfo = currentProductView.getProductInfo();
		if (productInfo != null) {
			ShareDialogBuilder builder = new ShareDialogBuilder(this);
			// Takes the first picture's URL, so the product needs at least one picture.
			ShareDialogBuilder.ShareDataProvider provider = new ShareDialogBuilder.DefaultShareDataProvider(productInfo.getProductName(), productInfo.getShareUrl(), productInfo.getPicUrls()[0].getPicUrl());
			builder.setShareDataProvider(provider);
			builder.setStartFlag(123);
			builder.show();
		}
	}

	@Override
	public void onInsertSuccess() {
		currentProductView.onInsertSuccess();
	}

	@Override
	public void onInsertError(int code, String message) {
		currentProductView.onInsertError(code, message);
	}

	@Override
	public void onRemoveSuccess() {
		currentProductView.onRemoveSuccess();
	}

	@Override
	public void onRemoveError(int code, String message) {
		currentProductView.onRemoveError(code, message);
	}

	@Override
	public void onFavour(int position) {
		// Like changes reported for any other page leave the shared like button as it is.
		if(position == currentPosition){
			likeBtn.setBackgroundResource(R.drawable.icon_detail_like_pressed);
		}
	}

	@Override
	public void onUnFavour(int position) {
		if (position == currentPosition) {
			likeBtn.setBackgroundResource(R.drawable.icon_detail_like);
		}
		
	}
	
	private class ProductDetailPagerAdapter extends TGPagerAdapter {

		public ProductDetailPagerAdapter(ArrayList<View> views) {
			super(views);
		}

		@Override
		protected void onInitViewOfPage(ViewGroup container, int position, View viewOfPage) {
			// A page whose info is already set, such as the start page filled in initViewPager, is
			// left alone; any other page loads by its id from multiProducts.
			if(((ProductDetailView)viewOfPage).getProductInfo() == null){
				((ProductDetailView)viewOfPage).initProductDetailView(multiProducts.get(position));
			}
		}
	}
	
	@Override
	public void finish(){
		Intent data = new Intent();
		ActivityResultData activityResultData = getResultDataBuilder().build();
		// When the data is empty no result is set, so the caller receives the default result.
		if(!activityResultData.isEmpty()) {
			data.putExtra(IntentKeys.ACTIVITY_RESULT_DATA, activityResultData);
			setResult(ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA,data);
		}
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This is the same code finish() uses, so results from child screens are merged and passed
		// on. With this code, data is expected to be non-null.
		if (resultCode == ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA) {
			ActivityResultData resultData = (ActivityResultData) data.getSerializableExtra(IntentKeys.ACTIVITY_RESULT_DATA);
			getResultDataBuilder().append(resultData);
		}
		
	}
}
