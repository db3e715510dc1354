/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.push;

import android.content.Context;

import com.google.gson.Gson;
import com.mn.tiger.push.data.TGPushUnReadCount;

/** Push settings and the stored unread counts (kept as JSON in preferences). */
public abstract class JPushMessageManager {

    private static final String PREFERENCES = "tg_push";

    private Class<? extends TGPushUnReadCount> pushUnReadCountClazz;

    public void setPushUnReadCountClazz(Class<? extends TGPushUnReadCount> clazz) {
        this.pushUnReadCountClazz = clazz;
    }

    public void saveAllUnReadCount(Context context, TGPushUnReadCount unReadCount) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(pushUnReadCountClazz.getName(), new Gson().toJson(unReadCount)).commit();
    }

    public abstract void turnOnPushSwitch(Context context);

    public abstract void turnOffPushSwitch(Context context);
}
