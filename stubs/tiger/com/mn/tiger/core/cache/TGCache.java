/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.core.cache;

import android.content.Context;

import com.mn.tiger.app.TGApplicationProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Serializable objects kept in files of the app's private folder, one per key; null removes. */
public class TGCache {

    /** A fragment not yet attached passes a null context: the application's folder serves then. */
    private static File getFile(Context context, String key) {
        if (context == null) {
            context = TGApplicationProxy.getInstance().getApplication();
        }
        File dir = new File(context.getFilesDir(), "tg_cache");
        dir.mkdirs();
        return new File(dir, key);
    }

    public static void saveCache(Context context, String key, Object value) {
        File file = getFile(context, key);
        if (value == null) {
            file.delete();
            return;
        }
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(value);
            out.close();
        } catch (Exception e) {
            file.delete();
            throw new IllegalStateException("cannot cache " + key, e);
        }
    }

    /** The stored value, or null when there is none or it cannot be read. */
    public static Object getCache(Context context, String key) {
        File file = getFile(context, key);
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            Object value = in.readObject();
            in.close();
            return value;
        } catch (Exception e) {
            return null;
        }
    }
}
