/*
 * Sets up the application at process start: it initialises a social SDK, limits logging to errors
 * and may schedule a one-time rating prompt. It then starts push, turns off HTTP mocking and
 * installs the app's default fonts. The rating flag lives in preferences, so once the prompt has
 * fired it is not scheduled on later launches.
 */
package com.brireno.sample.app;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.facebook.FacebookSdk;
import com.brireno.sample.profile.dialog.RatingDialogActivity;
import com.mn.tiger.app.TGApplication;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.log.LogLevel;
import com.mn.tiger.log.Logger;
import com.mn.tiger.test.mock.HttpMockTester;
import com.mn.tiger.utility.Preferences;
import com.norbsoft.typefacehelper.TypefaceCollection;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class SampleApplication extends TGApplication {

	private Logger LOG = Logger.getLogger(SampleApplication.class);
	private TypefaceCollection defaultMultipleTypeface;

	@Override
	public void onCreate() {
		super.onCreate();
		FacebookSdk.sdkInitialize(this);
		turnOffLog();
		startTimingToShowRatingDialog();
		initPushService();
		initMockTester();
		initFontTypeface();

	}

	private void initMockTester(){
		HttpMockTester.TEST_ABLE =false;
	}

	/**
	 * 关闭log, 正式服时只打印error级别的错误
	 */
	private void turnOffLog(){
		Logger.setGlobalLogLevel(LogLevel.LOG_LEVEL_ERROR);
	}

	private void initPushService(){
		JPushInterface.init(this);
	}

	private void initFontTypeface(){
		// The regular and bold faces come from two font files in assets; TypefaceHelper.init has
		// to run before TypefaceHelper.typeface is applied to views such as the navigation bar.
		defaultMultipleTypeface= new TypefaceCollection.Builder()
				.set(Typeface.NORMAL, Typeface.createFromAsset(getAssets(),
						"fonts/Marion.ttf"))
				.set(Typeface.BOLD,
						Typeface.createFromAsset(getAssets(), "fonts/Marion_Bold.ttf"))
				.create();
		TypefaceHelper.init(defaultMultipleTypeface);
	}

	private void startTimingToShowRatingDialog(){
		// 约三分之一的概率, 三分钟后弹出一次评分对话框
		if (Math.random() <= 0.33 && !hasShowRatingDialog()){
			// The Handler is created on the main thread during onCreate, so the runnable runs
			// there after 180000 ms (3 * 60 * 1000).
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// The flag is only written when the prompt actually fires, so a process that
					// dies before the delay rolls the chance again on the next launch.
					setHasShowRatingDialog(true);
					Intent intent = new Intent(TGApplicationProxy.getInstance().getApplication(), RatingDialogActivity.class);
					// Starting an activity from the application context needs
					// FLAG_ACTIVITY_NEW_TASK.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					SampleApplication.this.startActivity(intent);
				}
			}, 3 * 60 * 1000L);
		}
	}

	private boolean hasShowRatingDialog(){
		return Preferences.read(this, "HasShowRatingDialog", "HasShowRatingDialog", false);
	}

	private void setHasShowRatingDialog(boolean hasShow){
		Preferences.save(this, "HasShowRatingDialog", "HasShowRatingDialog", hasShow);
	}
}
