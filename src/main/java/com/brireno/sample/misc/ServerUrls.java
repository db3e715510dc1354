/*
 * Builds picture addresses sized for the view that will show them.
 */
package com.brireno.sample.misc;

import android.text.TextUtils;
import android.view.View;

/**
 * Picture addresses for the views that show them.
 */
public final class ServerUrls {

    /**
     * Asks the picture server for the picture scaled to the view's width, when the width is known
     * (from the layout params or a done layout). Empty urls and local paths come back unchanged.
     */
    public static String getAliPictureUrl(View targetView, String url) {
        // Only http and https addresses are rewritten; null, empty and local paths pass through
        // untouched.
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        // The layout parameters can hold MATCH_PARENT or WRAP_CONTENT, both negative, so these
        // fall through to the measured width.
        int width = targetView.getLayoutParams() != null ? targetView.getLayoutParams().width : 0;
        if (width <= 0) {
            width = targetView.getWidth();
        }
        // Before the first layout the measured width is 0, so the full-size address is used.
        if (width <= 0) {
            return url;
        }
        // For example, with a width of 300, ".../a.jpg" becomes
        // ".../a.jpg?x-oss-process=image/resize,w_300", and ".../a.jpg?v=1" becomes
        // ".../a.jpg?v=1&x-oss-process=image/resize,w_300".
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }
}
