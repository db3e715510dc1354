/*
 * Adds the signed-in user's access token to every GET and POST, then interprets the server's JSON
 * envelope itself. Non-200 responses are left to the base loader. A 200 body is parsed; code 0
 * goes to onLoadSuccess with the payload parsed into the requested class, any other code goes to
 * onLoadError with the server's code and message, and an unreadable body becomes error -1.
 */
package com.brireno.sample.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brireno.sample.authorise.MediaAuthorization;
import com.mn.tiger.request.TGHttpLoader;
import com.mn.tiger.request.receiver.TGHttpResult;

import java.net.HttpURLConnection;

/**
 * The app's loader: every request carries the signed-in user's access token, and the server's
 * envelope {"code":0,"message":"","data":<payload>} is unwrapped, so callbacks get the payload on
 * success and the server's code and message on error.
 */
public class HttpLoader<T> extends TGHttpLoader<T> {

    @Override
    public void loadByGet(Context context, String url, Class<T> clazz, OnLoadCallback<T> callback) {
        // The token has to be added before super sends the request, or it would be left out.
        addAccessToken(context);
        super.loadByGet(context, url, clazz, callback);
    }

    @Override
    public void loadByPost(Context context, String url, Class<T> clazz, OnLoadCallback<T> callback) {
        addAccessToken(context);
        super.loadByPost(context, url, clazz, callback);
    }

    private void addAccessToken(Context context) {
        String accessToken = MediaAuthorization.getAccessToken(context);
        // Without a stored token, for example when signed out, the request goes out with no token
        // parameter.
        if (!TextUtils.isEmpty(accessToken)) {
            addRequestParam("access_token", accessToken);
        }
    }

    @Override
    protected void onLoadResult(TGHttpResult httpResult, Class<T> clazz, OnLoadCallback<T> callback) {
        if (httpResult.getResponseCode() != HttpURLConnection.HTTP_OK) {
            super.onLoadResult(httpResult, clazz, callback);
            return;
        }
        int code;
        String message;
        T result = null;
        try {
            JsonObject envelope = JsonParser.parseString(httpResult.getResult()).getAsJsonObject();
            code = envelope.get("code").getAsInt();
            JsonElement messageElement = envelope.get("message");
            // A missing or null message becomes "", which SimpleLoadCallback then does not show.
            message = messageElement == null || messageElement.isJsonNull() ? "" : messageElement.getAsString();
            JsonElement data = envelope.get("data");
            // The payload is parsed only on success, for a non-Void class, when data is present;
            // otherwise the result stays null.
            if (code == 0 && clazz != Void.class && data != null && !data.isJsonNull()) {
                result = GSON.fromJson(data, clazz);
            }
        } catch (RuntimeException e) {
            callback.onLoadError(-1, e.toString(), httpResult);
            return;
        }
        if (code == 0) {
            // Success can carry a null result, so callbacks check it, as RecommendUserActivity
            // does.
            callback.onLoadSuccess(result, httpResult);
        } else {
            callback.onLoadError(code, message, httpResult);
        }
    }
}
