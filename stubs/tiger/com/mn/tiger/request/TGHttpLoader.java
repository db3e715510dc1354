/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mn.tiger.request.receiver.TGHttpResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a GET or POST (multipart when files are added) off the main thread, parses the JSON answer
 * with Gson into the class the caller passes (Void.class: nothing) and calls back on the main
 * thread. When the system property "sample.server" is set, every request goes to that server
 * instead, keeping its path and query.
 */
public class TGHttpLoader<T> {

    public static final String SERVER_PROPERTY = "sample.server";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    protected static final Gson GSON = new Gson();

    private final Map<String, String> requestParams = new LinkedHashMap<String, String>();

    private final Map<String, String> fileParams = new LinkedHashMap<String, String>();

    public interface OnLoadCallback<T> {
        void onLoadStart();

        void onLoadSuccess(T result, TGHttpResult httpResult);

        void onLoadError(int code, String message, TGHttpResult httpResult);

        void onLoadCache(T result, TGHttpResult httpResult);

        void onLoadOver();
    }

    public void addRequestParam(String key, Object value) {
        requestParams.put(key, String.valueOf(value));
    }

    public void setRequestParams(Map<String, String> params) {
        requestParams.putAll(params);
    }

    /** Sends a local file as a multipart part named key. */
    public void addFileParam(String key, String filePath) {
        fileParams.put(key, filePath);
    }

    public void loadByGet(Context context, String url, Class<T> clazz, OnLoadCallback<T> callback) {
        load(context, false, url, clazz, callback);
    }

    public void loadByPost(Context context, String url, Class<T> clazz, OnLoadCallback<T> callback) {
        load(context, true, url, clazz, callback);
    }

    /** The url with scheme, host and port replaced by the "sample.server" setting, when it is set. */
    public static String toServerUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        int hostStart = url.indexOf("://");
        hostStart = hostStart < 0 ? 0 : hostStart + 3;
        int pathStart = hostStart;
        while (pathStart < url.length() && url.charAt(pathStart) != '/' && url.charAt(pathStart) != '?'
                && url.charAt(pathStart) != '#') {
            pathStart++;
        }
        String pathAndQuery = url.substring(pathStart);
        if (!pathAndQuery.startsWith("/")) {
            pathAndQuery = "/" + pathAndQuery;
        }
        return server.replaceAll("/+$", "") + pathAndQuery;
    }

    private void load(final Context context, final boolean post, final String url, final Class<T> clazz, final OnLoadCallback<T> callback) {
        final Map<String, String> params = new LinkedHashMap<String, String>(requestParams);
        final Map<String, String> files = new LinkedHashMap<String, String>(fileParams);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        callback.onLoadStart();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final TGHttpResult httpResult = new TGHttpResult();
                String error = null;
                try {
                    execute(post, toServerUrl(url), params, files, httpResult);
                } catch (SocketTimeoutException e) {
                    error = getMessage(context, "http_error_socket_timeout", e);
                } catch (IOException e) {
                    error = getMessage(context, "http_error_ioexception", e);
                }
                final String errorMessage = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorMessage != null) {
                            callback.onLoadError(-1, errorMessage, httpResult);
                        } else {
                            onLoadResult(httpResult, clazz, callback);
                        }
                        callback.onLoadOver();
                    }
                });
            }
        });
    }

    /** The app's string of that name, or the exception's text when the app has none. */
    private static String getMessage(Context context, String name, Exception e) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : e.toString();
    }

    /**
     * Turns an answer into onLoadSuccess or onLoadError (on the main thread; onLoadOver follows).
     * Subclasses override it to read their server's envelope.
     */
    protected void onLoadResult(TGHttpResult httpResult, Class<T> clazz, OnLoadCallback<T> callback) {
        if (httpResult.getResponseCode() != HttpURLConnection.HTTP_OK) {
            callback.onLoadError(httpResult.getResponseCode(), "HTTP " + httpResult.getResponseCode(), httpResult);
            return;
        }
        T result;
        try {
            result = parse(httpResult.getResult(), clazz);
        } catch (RuntimeException e) {
            callback.onLoadError(-1, e.toString(), httpResult);
            return;
        }
        callback.onLoadSuccess(result, httpResult);
    }

    /** Gson parse of the JSON text into clazz; null for Void.class. */
    protected T parse(String json, Class<T> clazz) {
        if (clazz == null || clazz == Void.class) {
            return null;
        }
        return GSON.fromJson(json, clazz);
    }

    private static void execute(boolean post, String url, Map<String, String> params, Map<String, String> files,
                                TGHttpResult httpResult) throws IOException {
        String query = encode(params);
        if (!post && query.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                if (files.isEmpty()) {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(query.getBytes("UTF-8"));
                    out.close();
                } else {
                    writeMultipart(connection, params, files);
                }
            }
            httpResult.setResponseCode(connection.getResponseCode());
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            httpResult.setResult(in == null ? null : new String(readAll(in), "UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return builder.toString();
    }

    private static void writeMultipart(HttpURLConnection connection, Map<String, String> params,
                                       Map<String, String> files) throws IOException {
        String boundary = "----TGBoundary" + UUID.randomUUID().toString().replace("-", "");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = connection.getOutputStream();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
            out.write(entry.getValue().getBytes("UTF-8"));
            out.write("\r\n".getBytes("UTF-8"));
        }
        for (Map.Entry<String, String> entry : files.entrySet()) {
            File file = new File(entry.getValue());
            String type = URLConnection.guessContentTypeFromName(file.getName());
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                    + (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            out.write(readAll(in));
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
        } finally {
            in.close();
        }
        return bytes.toByteArray();
    }
}
