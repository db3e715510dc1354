/*
 * Times one stretch of page visibility and reports it to Umeng: onEventBegin stores the start
 * time, and onEventEnd turns it into elapsed milliseconds and sends it through
 * UmengUtils.onCalculateEvent with a duration bucket attribute. isPost marks whether the current
 * stretch was already reported.
 */
package com.brireno.sample.umeng;

import android.content.Context;

import java.util.HashMap;

public class UmengUseTimeEvent {
	private long pageVisibleTime;
	private boolean isPost = true; // 本次可见时长是否已统计（页面不可见）
	private Context context;

	public UmengUseTimeEvent(Context context) {
		this.context = context;
	}

	/**
	 * 页面可见
	 */
	public void onEventBegin() {
		isPost = false; // 页面可见
		pageVisibleTime = System.currentTimeMillis(); // 记录当时的时间戳
	}

	/**
	 * 页面不可见
	 */
	public void onEventEnd(String eventId, HashMap<String, String> data) {
		if (isPost) {// 页面已经不可见了,但不可见的回调再次执行,重新记录时间戳
			isPost = false;
			pageVisibleTime = System.currentTimeMillis(); // 记录当时的时间戳
		} else {
			// 页面从可见变成不可见了
			isPost = true;
			// 计算从变成可见后所使用的时间
			pageVisibleTime = System.currentTimeMillis() - pageVisibleTime;
			// Stretches under 100 ms are dropped, yet isPost is still set, so the next end call
			// only restarts timing.
			if (pageVisibleTime >= 100) {
				HashMap<String, String> map;
				if (data == null) {
					map = new HashMap<String, String>();
				} else {
					map = new HashMap<String, String>(data);
				}
				map.put("duration",
						UmengUtils.getDurationStatusString(pageVisibleTime));
				UmengUtils.onCalculateEvent(context, eventId, map,
						(int) pageVisibleTime);
			}
		}
	}

}
