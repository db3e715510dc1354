/* Replacement for the Facebook SDK sign-in and share parts (no Facebook service), written from this app's callers. */
package com.facebook;

import android.content.Intent;

/**
 * Answers are posted to the callbacks directly (no Facebook screen is started), so nothing ever
 * arrives through onActivityResult.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Always false; the SDK's manager returns true for request codes it handles.
                    return false;
                }
            };
        }
    }
}
