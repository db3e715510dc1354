/* Replacement for Umeng analytics (com.umeng.analytics; no analytics service), written from this app's callers. */
package com.umeng.analytics;

import android.content.Context;

import com.mn.tiger.log.Logger;

import java.util.Map;

/** Logs each event through the app's logger. */
public class MobclickAgent {

    private static final Logger LOG = Logger.getLogger(MobclickAgent.class);

    public static void onEvent(Context context, String eventId) {
        LOG.d("event " + eventId);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> attributes, int value) {
        LOG.d("event " + eventId + " " + attributes + " value " + value);
    }
}
