/*
 * Wraps Umeng's MobclickAgent with a debug log line per event: onCountEvent sends a plain count,
 * while onCalculateEvent sends a numeric value with an attribute map. getDurationStatusString maps
 * a millisecond span to a fixed text bucket, which UmengUseTimeEvent puts in as the duration
 * attribute.
 */
package com.brireno.sample.umeng;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengUtils {
	//10s
	private static final long seconds_10 = 1000 * 10;
	//30s
	private static final long seconds_30 = 1000 * 30;
	//1m
	private static final long mins = 60 * 1000;
	//5m
	private static final long mins_5 = 300 * 1000;
	//10m
	private static final long mins_10 = 600 * 1000;
	//15m
	private static final long mins_15 = 900 * 1000;
	//20m
	private static final long mins_20 = 1200 * 1000;
	//30m
	private static final long mins_30 = 1800 * 1000;

	/**
	 * 统计 点击事件数
	 * 
	 * @param context
	 * @param eventId
	 */
	public static final void onCountEvent(Context context, String eventId) {
		Log.d("analytics", "------------> onCountEvent:" + eventId);
		MobclickAgent.onEvent(context, eventId);
	}

	/**
	 * 功能：统计数值 context 上下文 eventId 事件id map 事件属性 duration 目标属性值的数值（整数）
	 */
	public static final void onCalculateEvent(Context context, String eventId,
			HashMap<String, String> map, int duration) {
		Log.d("analytics", "------------> onCalculateEvent:" + eventId);
		MobclickAgent.onEventValue(context, eventId, map, duration);
	}

	/**
	 * 获取时长（毫秒）的时间段描述
	 * 
	 * @param time
	 * @return
	 */
	public static final String getDurationStatusString(long time) {
		// The first bound above the time wins: 45000 ms fails the 10 s and 30 s tests and returns
		// "in 1 mins", and exactly 1800000 ms returns "beyond 30 mins".
		if (time < seconds_10) {
			return "in 10 seconds";
		} else if (time < seconds_30) {
			return "in 30 seconds";
		} else if (time < mins) {
			return "in 1 mins";
		} else if (time < mins_5) {
			return "in 5 mins";
		} else if (time < mins_10) {
			return "in 10 mins";
		} else if (time < mins_15) {
			return "in 15 mins";
		} else if (time < mins_20) {
			return "in 20 mins";
		} else if (time < mins_30) {
			return "in 30 mins";
		} else {
			return "beyond 30 mins";
		}
	}

}
