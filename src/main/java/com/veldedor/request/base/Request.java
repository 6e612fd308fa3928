/*
 * Carries a request's tag, URL and method plus a cancel flag; XRequest checks the flag before each
 * callback and matches the tag when cancelling a group.
 */
package com.veldedor.request.base;

/**
 * One request sent by XRequest; it is handed to every listener callback.
 */
public class Request<T> {

    private final Object tag;

    private final String url;

    private final String method;

    /**
     * Volatile because cancel runs on the main thread while a download loop reads the flag on a
     * worker thread; nothing in this class clears it once set.
     */
    private volatile boolean canceled;

    public Request(Object tag, String url, String method) {
        this.tag = tag;
        this.url = url;
        this.method = method;
    }

    public Object getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void cancel() {
        canceled = true;
    }

    @Override
    public String toString() {
        return method + " " + url;
    }
}
