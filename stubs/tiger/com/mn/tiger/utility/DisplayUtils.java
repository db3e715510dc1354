/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.utility;

import android.app.Activity;
import android.content.Context;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

public class DisplayUtils {

    /** [0] screen width, [1] screen height, in px. */
    public static int[] getResolution(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** Gives the view targetWidth and the height that keeps width:height (also before it has a parent). */
    public static void adjustViewSizeByWidth(View view, int width, int height, int targetWidth) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(targetWidth, targetWidth);
        }
        params.width = targetWidth;
        params.height = targetWidth * height / width;
        view.setLayoutParams(params);
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getStatusHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Rotation of a picture file from its EXIF data, in degrees. */
    public static int getPicOrientation(String filePath) {
        try {
            int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
