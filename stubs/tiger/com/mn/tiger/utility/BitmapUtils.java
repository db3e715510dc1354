/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /** Decodes the file at the smallest power-of-two reduction that still covers reqWidth x reqHeight. */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static boolean saveBtimapToFile(Bitmap bitmap, String path) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return written;
        } catch (IOException e) {
            return false;
        }
    }
}
