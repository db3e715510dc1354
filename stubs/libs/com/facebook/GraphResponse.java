/* Replacement for the Facebook SDK sign-in and share parts (no Facebook service), written from this app's callers. */
package com.facebook;

public class GraphResponse {

    /**
     * Raw body only, without the SDK's error.
     */
    private final String rawResponse;

    GraphResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    /** The JSON body, or null when the request had no valid token. */
    public String getRawResponse() {
        return rawResponse;
    }
}
