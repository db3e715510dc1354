/*
 * Opens a share screen by starting ShareDialogActivity and handing it a provider that supplies the
 * text, title, link and image for each share channel. The builder collects the calling activity,
 * the provider and an integer flag, and show() packs the last two into the intent. Providers are
 * Serializable so they can travel as an intent extra. The default provider builds its texts from
 * string resources at call time, and the feed variant replaces several of them with the item's own
 * title and content.
 */
package com.brireno.sample.utils.share;

import android.app.Activity;
import android.content.Intent;

import com.brireno.sample.R;
import com.brireno.sample.misc.IntentKeys;
import com.mn.tiger.app.TGApplicationProxy;

import java.io.Serializable;

public class ShareDialogBuilder {
	private Activity activity;
	private ShareDataProvider shareDataProvider;
	/**
	 * Stays 0 unless setStartFlag is called before show.
	 */
	private int shareFlag;
	
	public ShareDialogBuilder(Activity activity)
	{
		this.activity = activity;
	}
	
	
	public void setShareDataProvider(ShareDataProvider shareDataProvider) {
		this.shareDataProvider = shareDataProvider;
	}

	public void setStartFlag(int flag)
	{
		shareFlag = flag;
	}
	
	public void show()
	{
		Intent shareActIntent = new Intent(activity,ShareDialogActivity.class);
		// setFlags replaces any existing flags with FLAG_ACTIVITY_NO_ANIMATION, which suppresses
		// the transition when the share screen opens.
		shareActIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// If setShareDataProvider was never called, this extra is null.
		shareActIntent.putExtra(IntentKeys.SHARE_DATA_PROVIDER,shareDataProvider);
		shareActIntent.putExtra(IntentKeys.START_FLAG, this.shareFlag);
		activity.startActivity(shareActIntent);
	}
	
	/**
	 * Extends Serializable so any implementation can be put into an Intent; the fields of an
	 * implementation must themselves be serializable.
	 */
	public static interface ShareDataProvider extends Serializable
	{
		public  String getEmailShareTitle();
		public  String getEmailShareContent();
		public  String getMessageShareContent();
		public  String getTwitterShareContent();
		public  String getFacebookShareContent();
		public  String getFacebookShareTitle();
		public  String getShareImageUrl();
		public  String getShareUrl();
	}
	
	public static class DefaultShareDataProvider implements ShareDataProvider
	{
		protected String title;
		protected String shareUrl;
		protected String shareImageUrl;
		
		/**
		 * Only three strings are kept. Each getter looks up the application through
		 * TGApplicationProxy when it is called, so the provider carries no Context.
		 */
		public DefaultShareDataProvider(String title,String shareUrl,String shareImageUrl)
		{
			this.title = title;
			this.shareUrl = shareUrl;
			this.shareImageUrl  =shareImageUrl;

		}

		@Override
		public String getEmailShareTitle() {
			return TGApplicationProxy.getInstance().getApplication().getString(R.string.share_email_title);
		}

		@Override
		public String getEmailShareContent() {
			// Picks one of two templates at random on each call, each about half the time, so two
			// calls can give different text. The first template is formatted with the title and
			// link, the second with the link only.
			return  Math.random()>0.5? TGApplicationProxy.getInstance().getApplication().getString(R.string.share_email_content_1, title,shareUrl):
				TGApplicationProxy.getInstance().getApplication().getString(R.string.share_email_content_2,shareUrl);
		}

		@Override
		public String getMessageShareContent() {
			return  Math.random()>0.5? TGApplicationProxy.getInstance().getApplication().getString(R.string.share_message_content_1, title,shareUrl):
				TGApplicationProxy.getInstance().getApplication().getString(R.string.share_message_content_2, shareUrl);
		}


		@Override
		public String getFacebookShareContent() {
			// The second template is formatted with no arguments, so that variant carries no link.
			return  Math.random()>0.5? TGApplicationProxy.getInstance().getApplication().getString(R.string.share_facebook_content_1,shareUrl):
				TGApplicationProxy.getInstance().getApplication().getString(R.string.share_facebook_content_2);
		}
		@Override
		public String getFacebookShareTitle() {
			return TGApplicationProxy.getInstance().getApplication().getString(R.string.share_facebook_title);
		}

		@Override
		public String getTwitterShareContent() {
			return TGApplicationProxy.getInstance().getApplication().getString(R.string.share_twitter_content);
		}

		@Override
		public String getShareImageUrl() {
			return shareImageUrl;
		}

		@Override
		public String getShareUrl() {
			return shareUrl;
		}
		
	}

	/**
	 * Overrides the email, Facebook and Twitter content with the item's own text. Message content,
	 * email title and Facebook title still come from the parent's resource strings.
	 */
	public static class FeedShareDataProvider extends DefaultShareDataProvider
	{
		protected String content;

		public FeedShareDataProvider(String title, String content,
				String shareUrl, String shareImageUrl) {
			super(title, shareUrl, shareImageUrl);

			this.content = content;
		}


		@Override
		public String getEmailShareContent() {

			// Plain concatenation, so a null title or content appears as the text null.
			return title+". "+ content;
		}

		@Override
		public String getFacebookShareContent() {
			
			return title+". "+ content;
		}

		@Override
		public String getTwitterShareContent() {
			
			
			String text = title+". "+ content;
			// Falls back to the title alone once the joined text reaches 140 characters. For a
			// 20-character title and 118-character content, the joined text is 20 + 2 + 118 = 140,
			// so only the title is returned; the title itself is not shortened.
			if(text.length()>=140)
			{
				text = title;
			}
			
			return text;
		}
		
		
		
	}
}
