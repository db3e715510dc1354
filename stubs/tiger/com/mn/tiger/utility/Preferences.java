/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.utility;

import android.content.Context;

/** Boolean values kept in a SharedPreferences file. */
public class Preferences {

    public static boolean read(Context context, String fileName, String key, boolean defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void save(Context context, String fileName, String key, boolean value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
}
