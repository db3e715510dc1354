/* Replacement for the JPush SDK (cn.jpush.android.api; no push service), written from this app's callers. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The registration id is made once per install and kept in the app's preferences. */
public class JPushInterface {

    private static final String PREFERENCES_NAME = "jpush";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    public static void init(Context context) {
        getRegistrationID(context.getApplicationContext());
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String registrationId = preferences.getString(KEY_REGISTRATION_ID, null);
        if (registrationId == null) {
            // The id is made locally and returned at once, whereas JPush's id comes from its
            // server after registration.
            registrationId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        }
        return registrationId;
    }
}
