package com.veldedor.request.network;

/**
 * A failed request. Codes: 2 no network, 3 server error, 4 timeout, 5 auth error,
 * 9 cannot connect to the server, 1 any other failure.
 */
public class HttpException extends Exception {

    public static final int OTHER = 1;

    public static final int NO_NETWORK = 2;

    public static final int SERVER_ERROR = 3;

    public static final int TIMEOUT = 4;

    public static final int AUTH_ERROR = 5;

    public static final int CANNOT_CONNECT = 9;

    private final int httpErrorCode;

    private final String httpErrorText;

    public HttpException(int httpErrorCode, String httpErrorText, Throwable cause) {
        super(httpErrorText, cause);
        this.httpErrorCode = httpErrorCode;
        this.httpErrorText = httpErrorText;
    }

    public int getHttpErrorCode() {
        return httpErrorCode;
    }

    public String getHttpErrorText() {
        return httpErrorText;
    }

    @Override
    public String toString() {
        return "HttpException(" + httpErrorCode + "): " + httpErrorText;
    }
}
