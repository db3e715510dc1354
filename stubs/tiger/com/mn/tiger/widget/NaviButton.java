/* Replacement for the com.mn.tiger framework, written from this app's callers: navigation-bar button (text and/or icon). */
package com.mn.tiger.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class NaviButton extends TextView {

    public NaviButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
    }

    /** Shows the icon beside the text (an icon-only button has no text). */
    public void setImageResource(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }
}
