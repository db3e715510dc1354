/* Replacement for the Facebook SDK sign-in and share parts (no Facebook service), written from this app's callers. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    /** The stand-in talks to no service, so there is nothing to set up. */
    public static void sdkInitialize(Context context) {
    }
}
