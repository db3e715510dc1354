/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.utility;

/** Double-tap guard: a second tap on the same view id within a short time is a re-click. */
public class ClickUtils {

    private static final long INTERVAL = 500;

    private static int lastViewId;

    private static long lastClickTime;

    public static boolean isReClick(int viewId) {
        long now = System.currentTimeMillis();
        boolean reClick = viewId == lastViewId && now - lastClickTime < INTERVAL;
        lastViewId = viewId;
        lastClickTime = now;
        return reClick;
    }
}
