/* Replacement for the Facebook SDK sign-in and share parts (no Facebook service), written from this app's callers. */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
