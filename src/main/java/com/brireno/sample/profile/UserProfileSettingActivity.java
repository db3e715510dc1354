/*
 * Shows and edits the signed-in user's profile: name, head picture, height, weight, birth year and
 * body, torso and arm shapes. onCreate loads a UserInfo and fills the rows from it. onClick opens
 * an editor for the tapped row with a request code, and onActivityResult matches that code,
 * validates the returned extras and writes them into the same UserInfo before refreshing the view.
 * The head picture takes two hops: a camera or gallery result first goes to EditHeadIconActivity,
 * whose result then sets the picture. onStop saves the UserInfo, so every change made here
 * persists through that one call.
 */
package com.brireno.sample.profile;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.DraweeView;
import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.authorise.ProfileResourceInfo;
import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.misc.AppSettings;
import com.brireno.sample.misc.ServerUrls;
import com.brireno.sample.profile.dialog.SelectCameraPhotoDialog;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.brireno.sample.utils.ProfileUtils;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.FileUtils;
import com.mn.tiger.utility.FrescoUtils;
import com.mn.tiger.utility.ToastUtils;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedList;

public class UserProfileSettingActivity extends BaseActivity{
	/**
	 * Each code tags one kind of child activity so onActivityResult can tell the results apart;
	 * height and weight share a single code.
	 */
	public static int REQUEST_CODE_NAME = 101;
	public static int REQUEST_CODE_HEIGHT_WEIGHT = 102;
	public static int REQUEST_CODE_BORN = 103;
	public static int REQUEST_CODE_BODY = 104;
	public static int REQUEST_CODE_TORSOR = 105;
	public static int REQUEST_CODE_ARMS = 106;
	public static int REQUEST_CODE_PHOTO = 107;
	public static int REQUEST_CODE_CAMERA = 108;
	public static int REQUEST_CODE_EDIT_HEAD = 109;

	@Bind(R.id.user_head_iv)
	DraweeView mHeadIV;

	@Bind(R.id.user_name_tv)
	TextView mNameTV;
	@Bind(R.id.user_height_tv)
	TextView mHeightTV;
	@Bind(R.id.user_weight_tv)
	TextView mWeightTV;
	@Bind(R.id.user_born_tv)
	TextView mBornTV;

	@Bind(R.id.user_body_iv)
	ImageView mBodyIV;
	@Bind(R.id.user_torso_iv)
	ImageView mTorsoIV;
	@Bind(R.id.user_arms_iv)
	ImageView mArmsIV;

	@Bind(R.id.user_body_layout) RelativeLayout bodyLayout;
	@Bind(R.id.user_torso_layout) RelativeLayout torsoLayout;
	@Bind(R.id.user_arms_layout) RelativeLayout armsLayout;
	@Bind(R.id.user_height_layout) RelativeLayout heightLayout;
	@Bind(R.id.user_weight_layout) RelativeLayout weightLayout;
	
	/**
	 * Loaded in onCreate, changed in place by onActivityResult, saved in onStop.
	 */
	private UserInfo userInfo;
	/**
	 * Target file handed to the camera app; onActivityResult reads the photo back from it.
	 */
	private File cameraFile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, because binding looks up views in it.
		setContentView(R.layout.profile_setting_activity_layout);
		ButterKnife.bind(this, this);
		TypefaceHelper.typeface(this);
		// userInfo has to be loaded before setupView, which reads it; setupView leaves the views
		// untouched if it is null.
		userInfo = MediaAuthorization.getUserInfo(this);
		setNavigationBarVisible(true);
		initNavigationBar();
		setupView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Records a page-view event each time the screen comes to the front, not just when it is
		// first created.
		UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_EditUserProfile_View);
	}
	private void initNavigationBar() {
		setBarTitleText(getString(R.string.me_page_title));
		showLeftBarButton(true);
		showRightBarButton(false);
	}
	private void setupView() {
		if (userInfo != null) {
			setHeadView(userInfo.getHeadPic());
			// Falls back to the email when the user name is empty.
			setNameViewText(TextUtils.isEmpty(userInfo.getUserName()) ? userInfo.getEmail() : userInfo.getUserName());
			// Numbers are turned into text by concatenation, so a height of 0 is shown as "0".
			setHeightViewText(""+userInfo.getUserProfile().getHeight());
			setWeightViewText(""+userInfo.getUserProfile().getWeight());
			setBornViewText(""+userInfo.getUserProfile().getBornYear());
			// Sex 0 picks the female image lists and any other value the male ones; this setup
			// uses the small variants of the images.
			setBodyViewImg(getImgResourceByProfileResList(userInfo.getUserProfile().getBodyType(),userInfo.getUserProfile().getSex() == 0 ? ProfileUtils.femaleBodySmallImgs : ProfileUtils.maleBodySmallImgs));
			setTorsoViewImg(getImgResourceByProfileResList(userInfo.getUserProfile().getSorso(),userInfo.getUserProfile().getSex() == 0 ? ProfileUtils.femaleTorsoSmallImgs : ProfileUtils.maleTorsoSmallImgs));
			setArmsViewImg(getImgResourceByProfileResList(userInfo.getUserProfile().getArms(),userInfo.getUserProfile().getSex() == 0 ? ProfileUtils.femaleArmsSmallImgs : ProfileUtils.maleArmsSmallImgs));
			// The body, torso, arms, weight and height rows are hidden here, leaving the head,
			// name and birth-year rows visible.
			bodyLayout.setVisibility(View.GONE);
			torsoLayout.setVisibility(View.GONE);
			armsLayout.setVisibility(View.GONE);
			weightLayout.setVisibility(View.GONE);
			heightLayout.setVisibility(View.GONE);
		}
	}
	private void setHeadView(String picPath) {
		 // The picture path and the view go through ServerUrls to build the URL; Fresco loads it
		 // and crops it to a circle.
		 FrescoUtils.displayImageAsCircle(ServerUrls.getAliPictureUrl(mHeadIV, picPath),mHeadIV, null);
	}
	private void setNameViewText(String name) {
		mNameTV.setText(name);
	}
	private void setHeightViewText(String height) {
		mHeightTV.setText(height);
	}
	private void setWeightViewText(String weight) {
		mWeightTV.setText(weight);
	}
	private void setBornViewText(String born) {
		mBornTV.setText(born);
	}
	private void setBodyViewImg(int imgRes) {
		mBodyIV.setImageResource(imgRes);
	}
	private void setTorsoViewImg(int imgRes) {
		mTorsoIV.setImageResource(imgRes);
	}
	private void setArmsViewImg(int imgRes) {
		mArmsIV.setImageResource(imgRes);
	}
	
	/**
	 * Scans the list for an entry whose id equals id and returns its image resource. If none
	 * matches it returns the first entry's image: with ids 0, 1, 2 and id 5 the result is entry
	 * 0's image. An empty list makes get(0) throw.
	 */
	private int getImgResourceByProfileResList(int id,LinkedList<ProfileResourceInfo> resList) {
		for (int i = 0; i < resList.size(); i++) {
			ProfileResourceInfo resouseInfo = resList.get(i);
			if(resouseInfo.getId() == id) {
				return resouseInfo.getImgRes();
			}
		}
		return resList.get(0).getImgRes();
	}
	
	@OnClick({R.id.user_head_layout,R.id.user_name_layout,R.id.user_height_layout,R.id.user_weight_layout,R.id.user_born_layout,R.id.user_body_layout,R.id.user_torso_layout,R.id.user_arms_layout})
	void onClick(View v) {
		// Returns early when ClickUtils reports a repeat click on this view's id.
		if(ClickUtils.isReClick(v.getId())) {
			return ;
		}
		// The intent is built up front for the EditProfileActivity branches; the head and name
		// branches ignore it. It carries the gender so the editor can pick matching choices.
		Intent intent = new Intent(this,EditProfileActivity.class);
		intent.putExtra("gender",userInfo.getUserProfile().getSex());
		switch (v.getId()) {
			case R.id.user_head_layout:
				updateUserHeadImage();
				break;
			case R.id.user_name_layout:
				startActivityForResult(new Intent(this,EditUsernameActivity.class), REQUEST_CODE_NAME);
				break;
			case R.id.user_height_layout:
			case R.id.user_weight_layout:
				// The editor gets its request code as an extra too, so it knows which values to
				// edit.
				intent.putExtra("request_code", REQUEST_CODE_HEIGHT_WEIGHT);
				intent.putExtra("height", userInfo.getUserProfile().getHeight());
				intent.putExtra("weight", userInfo.getUserProfile().getWeight());
				startActivityForResult(intent, REQUEST_CODE_HEIGHT_WEIGHT);
				// Replaces the default transition with the app's enter and exit animations; it has
				// to follow startActivityForResult.
				overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
				break;
			case R.id.user_born_layout:
				intent.putExtra("request_code", REQUEST_CODE_BORN);
				intent.putExtra("year_born", userInfo.getUserProfile().getBornYear());
				startActivityForResult(intent, REQUEST_CODE_BORN);
				overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
				break;
			case R.id.user_body_layout:
				intent.putExtra("request_code", REQUEST_CODE_BODY);
				intent.putExtra("id",userInfo.getUserProfile().getBodyType());
				startActivityForResult(intent, REQUEST_CODE_BODY);
				overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
				break;
			case R.id.user_torso_layout:
				intent.putExtra("request_code", REQUEST_CODE_TORSOR);
				intent.putExtra("id",userInfo.getUserProfile().getSorso());
				startActivityForResult(intent, REQUEST_CODE_TORSOR);
				overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
				break;
			case R.id.user_arms_layout:
				intent.putExtra("request_code", REQUEST_CODE_ARMS);
				intent.putExtra("id",userInfo.getUserProfile().getArms());
				startActivityForResult(intent, REQUEST_CODE_ARMS);
				overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
				break;
		}			
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored entirely, so the profile changes only on
		// RESULT_OK.
		if(resultCode == Activity.RESULT_OK) {
			if(requestCode == REQUEST_CODE_NAME) {
				String username = data.getStringExtra("username");
				if(!TextUtils.isEmpty(username)) {
					userInfo.setUserName(username);
					setNameViewText(username);
				}
			}else if(requestCode == REQUEST_CODE_ARMS) {
				// The -1 default marks a missing extra; only a non-negative id that differs from
				// the stored one is saved. This branch and the body and torso branches redraw with
				// the full-size image lists.
				int result = data.getIntExtra("result", -1);
				if(result >= 0 && result != userInfo.getUserProfile().getArms()) {
					userInfo.getUserProfile().setArms(result);
					setArmsViewImg(getImgResourceByProfileResList(userInfo.getUserProfile().getArms(),userInfo.getUserProfile().getSex() == 0 ? ProfileUtils.femaleArmsImgs : ProfileUtils.maleArmsImgs));
				}
			}else if(requestCode == REQUEST_CODE_BORN) {
				// The birth year defaults to 0, so a missing extra fails the result > 0 check and
				// changes nothing.
				int result = data.getIntExtra("result", 0);
				if(result > 0 && result != userInfo.getUserProfile().getBornYear()) {
					userInfo.getUserProfile().setBornYear(result);
					setBornViewText(""+result);
				}
			}else if(requestCode == REQUEST_CODE_BODY) {
				int result  = data.getIntExtra("result", -1);
				if(result >= 0 && result != userInfo.getUserProfile().getBodyType()) {
					userInfo.getUserProfile().setBodyType(result);
					setBodyViewImg(getImgResourceByProfileResList(userInfo.getUserProfile().getBodyType(),userInfo.getUserProfile().getSex() == 0 ? ProfileUtils.femaleBodyImgs : ProfileUtils.maleBodyImgs));
				}
			}else if(requestCode == REQUEST_CODE_HEIGHT_WEIGHT) {
				String str_height = data.getStringExtra("result_height");
				String str_weight = data.getStringExtra("result_weight");
				// An empty or missing value parses as 0 and is skipped. Example: result_height
				// "175" with 170 stored sets the height to 175 and shows "175", while an empty
				// result_weight leaves the weight as it was.
				int height = Integer.parseInt(TextUtils.isEmpty(str_height) ? "0" : str_height);
				int weight = Integer.parseInt(TextUtils.isEmpty(str_weight) ? "0" : str_weight);
				if(height > 0 && height != userInfo.getUserProfile().getHeight()) {
					userInfo.getUserProfile().setHeight(height);
					setHeightViewText(str_height);
				}
				if(weight > 0 && weight != userInfo.getUserProfile().getWeight()) {
					userInfo.getUserProfile().setWeight(weight);
					setWeightViewText(str_weight);
					
				}
			}else if(requestCode == REQUEST_CODE_TORSOR) {
				int result = data.getIntExtra("result", -1);
				if(result >= 0 && result != userInfo.getUserProfile().getSorso()) {
					userInfo.getUserProfile().setSorso(result);
					setTorsoViewImg(getImgResourceByProfileResList(userInfo.getUserProfile().getSorso(),userInfo.getUserProfile().getSex() == 0 ? ProfileUtils.femaleTorsoImgs : ProfileUtils.maleTorsoImgs));
				}
			}else if(requestCode == REQUEST_CODE_CAMERA) {  // 拍照头像
				// The camera writes to cameraFile, not to the result intent, so the file's
				// existence is what decides whether a photo was taken.
				if(cameraFile == null || !cameraFile.exists()) {
					return;
				}
				String picPath = cameraFile.getAbsolutePath();
				Intent cameraIntent = new Intent(this,EditHeadIconActivity.class);
				cameraIntent.putExtra("head_picture_filepaht", picPath);
				// The EXIF rotation is passed along so the editor can turn the picture upright.
				cameraIntent.putExtra("orientation",getPicOrientation(picPath));
				startActivityForResult(cameraIntent, REQUEST_CODE_EDIT_HEAD);
			}else if(requestCode == REQUEST_CODE_PHOTO) { // 选取图片
				// The picked picture arrives only as the intent's data URI, so a missing intent or
				// URI ends the flow.
				if(data == null) {
					return;
				}
				Uri selectedImage = data.getData();
				if(selectedImage == null) {
					return ;
				}
				String picPath = getPicPathByUri(selectedImage);
				// No file was found for the picture, which the helper has already told the user.
				if(TextUtils.isEmpty(picPath)) {
					return;
				}
				Intent photoIntent = new Intent(this,EditHeadIconActivity.class);
				photoIntent.putExtra("head_picture_filepaht", picPath);
				photoIntent.putExtra("orientation",getPicOrientation(picPath));
				startActivityForResult(photoIntent, REQUEST_CODE_EDIT_HEAD);
			}else if(requestCode == REQUEST_CODE_EDIT_HEAD) { // 修剪头像
				if(data == null) {
					return;
				}
				String result = data.getStringExtra("result");
				String localPath = data.getStringExtra("local_pic_path");
				// result is stored as the new head picture reference, which onStop saves.
				userInfo.setHeadPic(result);
				// The local file is shown first for immediate feedback; setHeadView then asks
				// Fresco to load the picture from result.
				setLocalPicHeadView(localPath);
				setHeadView(result);
			}
		}
	}
	private void setLocalPicHeadView(String localPath) {
		// A missing file is skipped quietly, and an IOException while decoding is only logged.
		File picFile = new File(localPath);
		if(picFile.exists()) {
			try (FileInputStream picStream = new FileInputStream(picFile)) {
				mHeadIV.setImageBitmap(BitmapFactory.decodeStream(picStream));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Saving here persists every change made through onActivityResult, including ones on
		// screens this activity launched.
		MediaAuthorization.saveUserInfo(this, userInfo);
	}
	
	/**
	 * 更新用户的头像
	 */
	private void updateUserHeadImage() {
		// The dialog's two buttons lead to the gallery or camera flows, whose results come back
		// with REQUEST_CODE_PHOTO or REQUEST_CODE_CAMERA.
		SelectCameraPhotoDialog dialog = new SelectCameraPhotoDialog(this);
		dialog.setOnCameraPhotoDialogClickListener(new SelectCameraPhotoDialog.OnCameraPhotoDialogClickListener() {
			@Override
			public void onPhotoClick() {
				selectPicFromLocal();
			}
			
			@Override
			public void onCameraClick() {
				selectPicFromCamera();
			}
		});
		dialog.show();
	}
	
	private void selectPicFromLocal() {
		Intent intent;
		// Below KitKat the generic image GET_CONTENT picker is used; from KitKat on, a PICK on the
		// external media store images.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		try {
			// When no app can handle the intent, startActivityForResult throws, and a toast
			// reports that no picture app was found.
			startActivityForResult(intent, REQUEST_CODE_PHOTO);
		} catch (Exception e) {
			ToastUtils.showToast(this, R.string.can_not_find_picture_app);
		}
	}
	
	private void selectPicFromCamera() {
		if (!FileUtils.isSDCardAvailable()) {
			Toast.makeText(getApplicationContext(), R.string.sdcard_not_exists_no_photos,Toast.LENGTH_SHORT).show();
		}else{
			// The file name joins the request user id with the current time in milliseconds, so
			// each shot gets a new .jpg in IMAGE_FOLDER.
			cameraFile = new File(AppSettings.IMAGE_FOLDER, MediaAuthorization.getUserInfo(this).getRequestUserId() + System.currentTimeMillis() + ".jpg");
			// Creates the folder if needed so the camera app can write into it.
			cameraFile.getParentFile().mkdirs();
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera saves the full photo to this file, which the
			// REQUEST_CODE_CAMERA branch then reads.
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
			cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			try{
				startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
			}catch(Exception e){
				ToastUtils.showToast(this, R.string.can_not_find_picture_app);
			}
		}
	}
	
	private String getPicPathByUri(Uri selectedImage) {
		// A content URI is resolved through the media provider; when the query gives no cursor,
		// the URI's path is used directly as a file path.
		Cursor cursor = getContentResolver().query(selectedImage, null, null, null,null);
		String picPath = "";
		if (cursor != null) {
			// A provider without the "_data" column, or an empty cursor, gives no path.
			int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			// Reads the DATA column of the first row; a missing column or empty cursor gives null.
			picPath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
			cursor.close();
			// A null or literal "null" path counts as not found; the user gets a toast and "" is
			// returned, which the caller checks for.
			if (picPath == null || picPath.equals("null")) {
				ToastUtils.showToast(this, R.string.not_find_picture);
				picPath = "";
			}
		} else {
			File file = new File(selectedImage.getPath());
			if (!file.exists()) {
				ToastUtils.showToast(this, R.string.not_find_picture);
			}else {
				picPath = file.getAbsolutePath();
			}
		}
		return picPath;
	}
	
	/**
	 * Converts the EXIF orientation tag to degrees, e.g. ORIENTATION_ROTATE_90 gives 90. Other tag
	 * values, such as mirrored ones, and an IOException while reading all give 0.
	 */
	private int getPicOrientation(String picPath){
		int ori = 0;
		try {
			ExifInterface exif = new ExifInterface(picPath);
			int result = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
			switch (result) {
				case ExifInterface.ORIENTATION_UNDEFINED:
					ori = 0;
					break;
				case ExifInterface.ORIENTATION_NORMAL:
					ori =0;
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					ori =90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					ori =180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					ori =270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ori;
	}
}
