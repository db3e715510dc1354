/* Replacement for the Facebook SDK sign-in and share parts (no Facebook service), written from this app's callers. */
package com.facebook;

public enum HttpMethod {
    /**
     * No POST or DELETE.
     */
    GET
}
