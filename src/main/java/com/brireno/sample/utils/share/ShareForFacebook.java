/*
 * Posts links, photos and videos to Facebook through the SDK's ShareDialog. Each public method
 * builds a ShareContent of the matching kind and passes it to share, which attaches a fresh
 * CallbackManager to the dialog, shows the dialog and hands the manager back. On success the
 * callback logs and records a count event through UmengUtils; cancel does nothing, and errors only
 * print their stack trace.
 */
package com.brireno.sample.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareForFacebook {

	/**
	 * A new dialog and manager are made on every call, so each returned manager only serves the
	 * share it started.
	 */
	private static CallbackManager share(final Activity activity,ShareContent content) {
		
		ShareDialog shareDialog = new ShareDialog(activity);

		CallbackManager callbackManager = CallbackManager.Factory.create();   
		shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>()  
		{  
		    @Override  
		    public void onSuccess(Sharer.Result result)  
		    {  
		    	Log.d("dev","------------> share  success");
		    	// The success event is counted against the activity passed in, which the anonymous
		    	// callback captures.
		    	UmengUtils.onCountEvent(activity, UmengEvent.kUM_Share_Facebook_SUCCESS_View);
		    }  
		    @Override  
		    public void onCancel()  
		    {  
		    }  
		    @Override  
		    public void onError(FacebookException error)  
		    {  
		        error.printStackTrace();  
		    }  

		});  
		
		shareDialog.show(content);
		
		return callbackManager;
	}
	
	
	public static CallbackManager shareLinkToFaceBook(final Activity activity, String title, String contentDescription,
			String contentUrl, String imageUrl) {
		CallbackManager callbackManager =null;
		// With a null or empty link, no dialog is shown; a fresh, unregistered manager is still
		// returned, so callers never get null.
		if(TextUtils.isEmpty(contentUrl))
		{
			callbackManager= CallbackManager.Factory.create();
		}else
		{
			
			ShareLinkContent.Builder contentBuilder = new ShareLinkContent.Builder()
					.setContentTitle(title)
					.setContentDescription(contentDescription)
					.setContentUrl(Uri.parse(contentUrl));

			// The image is optional and is set only when a non-empty URL is given.
			if(!TextUtils.isEmpty(imageUrl)) {
				contentBuilder.setImageUrl(Uri.parse(imageUrl));
			}
			
			ShareLinkContent content = contentBuilder.build();
		
				
			callbackManager = share(activity,content);
		}
		
		return callbackManager;
	}

		
	/**
	 * This and the two methods below return the manager of share, for the caller's
	 * onActivityResult.
	 */
	public static CallbackManager shareBitmapToFaceBook(final Activity activity, Bitmap bitmap) {
		// A single bitmap becomes one SharePhoto, wrapped in photo content on its own.
		SharePhoto sharePhoto = new SharePhoto.Builder()  
		.setBitmap(bitmap)  
		.build();  
		SharePhotoContent content = new SharePhotoContent.Builder()  
		.addPhoto(sharePhoto)  
		.build();  
		
		return share(activity,content);

	}
	
	public static CallbackManager shareBitmapListToFaceBook(final Activity activity, List<Bitmap> bitmapList) {

		List<SharePhoto> sharePhotos = new ArrayList<SharePhoto>();
		
		// Photos are added in list order, one SharePhoto per bitmap.
		for( int i = 0 ;i < bitmapList.size();i ++)
		{
			SharePhoto sharePhoto = new SharePhoto.Builder()  
				.setBitmap(bitmapList.get(i))  
				.build();
			
			sharePhotos.add(sharePhoto);
		}

		SharePhotoContent content = new SharePhotoContent.Builder()  
		.setPhotos(sharePhotos)  
		.build();  
		
		return share(activity,content);

	}

	public static CallbackManager shareVideoToFaceBook(final Activity activity, String videoUrl, String contentDescription,
			String contentTitle, Bitmap pic) {

		ShareVideo shareVideo = new ShareVideo.Builder()  
		.setLocalUrl(Uri.parse(videoUrl))  
		.build(); 
		
		SharePhoto photo  = null;
		// Without a bitmap the preview photo stays null, and the content is built with no preview.
		if(pic != null) {
			photo = new SharePhoto.Builder()  
			.setBitmap(pic)  
			.build(); 
		}
				
		ShareVideoContent content = new ShareVideoContent.Builder()  
		.setVideo(shareVideo)  
		.setContentDescription(contentDescription)  
		.setContentTitle(contentTitle)  
		.setPreviewPhoto(photo)  
		.build();  
		
		return share(activity,content);

	}
}
