/* Replacement for the app's backend (stand-in server): one request's parameters, read from the query
   string and from the body (form-encoded or multipart/form-data) whatever the verb. */
package com.brireno.sample.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Request {

    /** Thrown by actions; becomes the error envelope. */
    static final class ApiException extends RuntimeException {
        final int code;

        ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final String path;
    /** Text parameters; a name sent twice keeps its last value. */
    final Map<String, String> params = new HashMap<>();
    /** Uploaded files by part name (empty parts are left out). */
    final Map<String, byte[]> files = new HashMap<>();

    Request(HttpExchange exchange) throws IOException {
        String p = exchange.getRequestURI().getPath();
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        path = p;
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, boundary(type));
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    boolean has(String name) {
        return params.containsKey(name) && !params.get(name).isEmpty();
    }

    String str(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** A decimal number that may carry ".0" or an exponent ("42", "42.0", "1.0E7"); absent or empty gives def. */
    long num(String name, long def) {
        String value = str(name).trim();
        return value.isEmpty() ? def : number(value, name);
    }

    static long number(String value, String name) {
        try {
            return new BigDecimal(value.trim()).longValue();
        } catch (NumberFormatException e) {
            throw new ApiException(1, "Bad parameter " + name + ": " + value);
        }
    }

    int id(String name) {
        return (int) num(name, 0);
    }

    private void parseForm(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(name, value);
        }
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith("boundary=")) {
                String b = piece.substring(9);
                return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw new ApiException(1, "Multipart body without boundary");
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // The first delimiter may lack the leading CRLF.
        int pos = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
        if (pos < 0) {
            return;
        }
        pos += boundary.length() + 2;
        while (pos + 2 <= body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int start = pos + 2;   // skip CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int split = indexOf(body, headEnd, start);
            if (split >= 0 && split < next) {
                String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
                int from = split + headEnd.length;
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (name != null) {
                    if (fileName != null) {
                        if (next > from) {
                            byte[] data = new byte[next - from];
                            System.arraycopy(body, from, data, 0, data.length);
                            files.put(name, data);
                        }
                    } else {
                        params.put(name, new String(body, from, next - from, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next + delimiter.length;
        }
    }

    /** Reads name="value" from a part's Content-Disposition header. */
    private static String attribute(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(key + "=")) {
                    String value = piece.substring(key.length() + 1);
                    return value.startsWith("\"") && value.length() >= 2 ? value.substring(1, value.length() - 1) : value;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
