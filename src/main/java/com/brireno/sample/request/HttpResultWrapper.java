/*
 * Lets callers that load with Void.class read fields out of the envelope's data object themselves.
 * The constructor parses the body once and keeps only an object-shaped data; the getters then
 * treat a missing key, a JSON null and a missing data object alike as absent.
 */
package com.brireno.sample.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mn.tiger.request.receiver.TGHttpResult;

/**
 * Reads the "data" object of a response envelope {"code":0,"message":"","data":{...}} for callers
 * that load with Void.class and pick the fields themselves.
 */
public class HttpResultWrapper {

    private static final Gson GSON = new Gson();

    private JsonObject data;

    public HttpResultWrapper(TGHttpResult httpResult) {
        try {
            JsonElement body = JsonParser.parseString(httpResult.getResult());
            JsonElement dataElement = body.getAsJsonObject().get("data");
            // Only an object is kept; array or primitive data leaves data null, so every getter
            // answers absent.
            if (dataElement != null && dataElement.isJsonObject()) {
                data = dataElement.getAsJsonObject();
            }
        } catch (RuntimeException e) {
            // Not an envelope: every getter answers as if the field were absent.
            data = null;
        }
    }

    /**
     * The array under key, parsed into arrayClass (e.g. ProductInfo[].class); null when absent.
     */
    public <E> E getDataList(String key, Class<E> arrayClass) {
        JsonElement element = get(key);
        // For example, getDataList("list", ProductInfo[].class) returns the parsed array, or null
        // when "list" is absent.
        return element == null ? null : GSON.fromJson(element, arrayClass);
    }

    /**
     * The paging cursor as text; "0", the first page, when absent.
     */
    public String optLastId() {
        JsonElement element = get("lastId");
        // A numeric cursor such as 42 comes back as "42".
        return element == null ? "0" : element.getAsString();
    }

    public boolean optHasMore() {
        JsonElement element = get("hasMore");
        // A missing flag reads as false, so paging stops.
        return element != null && element.getAsBoolean();
    }

    private JsonElement get(String key) {
        if (data == null) {
            return null;
        }
        JsonElement element = data.get(key);
        // A JSON null value counts as absent.
        return element == null || element.isJsonNull() ? null : element;
    }
}
