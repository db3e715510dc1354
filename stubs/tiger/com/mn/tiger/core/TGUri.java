/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.core;

import java.util.ArrayList;
import java.util.List;

/** A "scheme://host/path?query" address, for the app's own links. */
public class TGUri {

    private String uriString;

    private String scheme;

    private List<String> segments;

    private String paramString;

    protected TGUri() {
    }

    /** The parsed address, or null when the text has no "scheme://". */
    public static TGUri parse(String uriString) {
        if (uriString == null) {
            return null;
        }
        int schemeEnd = uriString.indexOf("://");
        if (schemeEnd <= 0) {
            return null;
        }
        TGUri uri = new TGUri();
        uri.uriString = uriString;
        uri.scheme = uriString.substring(0, schemeEnd);
        String rest = uriString.substring(schemeEnd + 3);
        int queryStart = rest.indexOf('?');
        if (queryStart >= 0) {
            uri.paramString = rest.substring(queryStart + 1);
            rest = rest.substring(0, queryStart);
        }
        uri.segments = new ArrayList<String>();
        for (String segment : rest.split("/")) {
            if (segment.length() > 0) {
                uri.segments.add(segment);
            }
        }
        return uri;
    }

    /** True when the schemes match and the host and path of other are the first whole segments of this one. */
    public boolean isPathPrefixMatch(TGUri other) {
        if (other == null || !scheme.equalsIgnoreCase(other.scheme) || other.segments.size() > segments.size()) {
            return false;
        }
        for (int i = 0; i < other.segments.size(); i++) {
            String mine = segments.get(i);
            String theirs = other.segments.get(i);
            if (i == 0 ? !mine.equalsIgnoreCase(theirs) : !mine.equals(theirs)) {
                return false;
            }
        }
        return true;
    }

    /** The raw (not decoded) value of a query parameter, or null. */
    public String getParamByKey(String key) {
        if (paramString == null) {
            return null;
        }
        for (String pair : paramString.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            if (name.equals(key)) {
                return eq >= 0 ? pair.substring(eq + 1) : "";
            }
        }
        return null;
    }

    public String getParamString() {
        return paramString;
    }

    @Override
    public String toString() {
        return uriString;
    }
}
