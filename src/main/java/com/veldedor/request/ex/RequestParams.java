package com.veldedor.request.ex;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of a request, kept in the order they were first put; putting a key again replaces
 * its value. File values make a POST multipart.
 */
public class RequestParams {

    private final LinkedHashMap<String, Object> params = new LinkedHashMap<>();

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public void putParams(String key, Object value) {
        params.put(key, value);
    }

    /** The entries, in order; values are Strings, Integers or Files. */
    public Map<String, Object> getParams() {
        return params;
    }

    public boolean hasFiles() {
        for (Object v : params.values()) {
            if (v instanceof File) {
                return true;
            }
        }
        return false;
    }

    /** The non-file entries as a URL-encoded query string, e.g. {@code a=1&b=x+y}. */
    public String buildParameters() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() instanceof File) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue() == null ? "" : String.valueOf(e.getValue())));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
