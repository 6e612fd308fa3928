package com.veldedor.request.response;

import java.util.Map;

/**
 * The raw answer of the server: status code, headers and body bytes.
 */
public class NetworkResponse {

    public final int statusCode;

    public final Map<String, String> headers;

    public final byte[] data;

    public NetworkResponse(int statusCode, Map<String, String> headers, byte[] data) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.data = data;
    }
}
