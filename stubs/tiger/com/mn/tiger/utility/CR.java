/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.utility;

import android.content.Context;

public class CR {

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
