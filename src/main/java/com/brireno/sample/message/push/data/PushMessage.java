/*
 * Holds a push message payload whose only field is its in-app link.
 */
package com.brireno.sample.message.push.data;

/**
 * Push message payload; url is the in-app link to open.
 */
public class PushMessage {

    private String url;

    public String getUrl() {
        return url;
    }
}
