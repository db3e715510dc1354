/* Replacement for the Facebook SDK sign-in and share parts (no Facebook service), written from this app's callers. */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers "/me" for the current token with the stand-in identity's fields named in the "fields"
 * parameter (those that are set in the system properties sample.facebook.*).
 */
public class GraphRequest {

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final Callback callback;

    /**
     * The HTTP method is ignored.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
                        HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    public void executeAsync() {
        // The answer is built on the calling thread and only the callback is posted, whereas the
        // SDK runs the request off the main thread.
        final GraphResponse response = new GraphResponse(execute());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(response);
            }
        });
    }

    private String execute() {
        String userId = System.getProperty("sample.facebook.id");
        if (accessToken == null || accessToken != AccessToken.getCurrentAccessToken()
                || !accessToken.getUserId().equals(userId) || !"/me".equals(graphPath)) {
            return null;
        }
        JSONObject me = new JSONObject();
        try {
            me.put("id", userId);
            String fields = parameters != null ? parameters.getString("fields") : null;
            if (fields != null) {
                for (String field : fields.split(",")) {
                    String value = System.getProperty("sample.facebook." + field.trim());
                    if (value != null) {
                        me.put(field.trim(), value);
                    }
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        return me.toString();
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
