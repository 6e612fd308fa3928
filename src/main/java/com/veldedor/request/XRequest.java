/*
 * Sends HTTP requests for the app through one shared instance. Each public send method wraps a
 * Request in a task that runs on a pool of four daemon threads, registered in the active list
 * until the task ends. Every listener callback goes through post, which runs it on the main thread
 * and drops it if the request was cancelled. A run calls onRequestPrepare, then the cached body if
 * sendGet has one, then onParseNetworkResponse, onRequestFinish and onDone, or onRequestFailed
 * instead. Progress callbacks come in between. Only sendGet passes a cache key, so it is the only
 * method that reads or fills the cache.
 */
package com.veldedor.request;

import android.os.Handler;
import android.os.Looper;

import com.veldedor.request.base.Request;
import com.veldedor.request.config.DataType;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.interfaces.OnRequestListener;
import com.veldedor.request.network.HttpException;
import com.veldedor.request.response.NetworkResponse;
import com.veldedor.request.utils.HttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends HTTP requests on worker threads and calls the listeners on the main thread.
 * GET answers sent through {@link #sendGet} are kept in memory per cache key and handed to
 * onCacheDataLoadFinish before the next network answer for that key.
 */
public class XRequest {

    private static final int CONNECT_TIMEOUT = 15000;

    private static final int READ_TIMEOUT = 30000;

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static XRequest instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Concurrent because worker threads write it while other workers read it; an entry is replaced
     * on each successful answer for its key, and this class never removes one.
     */
    private final Map<String, NetworkResponse> cache = new ConcurrentHashMap<>();

    /** Requests whose callbacks are not all delivered yet. */
    private final List<Request<?>> active = new ArrayList<>();

    /**
     * Created lazily in submit and dropped in shutdown; both are synchronized on this instance, so
     * they never see a half-replaced pool.
     */
    private ExecutorService executor;

    /**
     * Lazy singleton; synchronized so two threads cannot create two instances.
     */
    public static synchronized XRequest getInstance() {
        if (instance == null) {
            instance = new XRequest();
        }
        return instance;
    }

    public void sendGet(Object tag, String url, String cacheKey, RequestParams params, OnRequestListener<String> listener, String cookie) {
        // Params go into the query string, and a successful answer is stored under cacheKey for
        // the next call with that key.
        send(new Request<String>(tag, url, "GET"), params, cacheKey, false, listener, cookie);
    }

    public void sendGetNo(Object tag, String url, String cacheKey, RequestParams params, OnRequestListener<String> listener, String cookie) {
        // Same as sendGet, but the cache is neither read nor filled.
        send(new Request<String>(tag, url, "GET"), params, null, false, listener, cookie);
    }

    public void sendPost(Object tag, String url, String cacheKey, RequestParams params, OnRequestListener<String> listener, String cookie) {
        // Sends params as a form-encoded body, or as multipart when any param value is a File; the
        // answer is not cached.
        send(new Request<String>(tag, url, "POST"), params, null, false, listener, cookie);
    }

    public void sendPut(Object tag, String url, String cacheKey, RequestParams params, OnRequestListener<String> listener, String cookie) {
        send(new Request<String>(tag, url, "PUT"), params, null, false, listener, cookie);
    }

    public void sendDelete(Object tag, String url, String cacheKey, RequestParams params, OnRequestListener<String> listener, String cookie) {
        send(new Request<String>(tag, url, "DELETE"), params, null, false, listener, cookie);
    }

    /** A multipart POST; upload progress is reported per file. */
    public void upload(Object tag, String url, RequestParams params, OnRequestListener<String> listener, String cookie) {
        // Forces multipart even when no param is a File.
        send(new Request<String>(tag, url, "POST"), params, null, true, listener, cookie);
    }

    /** Saves the answer of a GET to dirPath/fileName; onDone gets the file. */
    public void download(Object tag, final String url, final String dirPath, final String fileName, final OnRequestListener<File> listener, final String auth) {
        final Request<File> r = new Request<>(tag, url, "GET");
        submit(r, () -> {
            post(r, () -> listener.onRequestPrepare(r));
            HttpURLConnection conn = null;
            File file = new File(dirPath, fileName);
            try {
                // The auth value is sent as the Cookie header by open.
                conn = open(HttpUtils.serverUrl(url), "GET", auth);
                checkStatus(conn);
                // Content-Length, or -1 when the server does not send it; it is passed unchanged
                // as total to the progress callback.
                final long total = conn.getContentLength();
                file.getParentFile().mkdirs();
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buf = new byte[32768];
                    long current = 0;
                    int n;
                    // The cancel flag is checked after each 32 KB chunk, so cancelling stops the
                    // transfer, not just the callbacks.
                    while ((n = in.read(buf)) != -1 && !r.isCanceled()) {
                        out.write(buf, 0, n);
                        current += n;
                        final long c = current;
                        post(r, () -> listener.onRequestDownloadProgress(r, c, total));
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (r.isCanceled()) {
                    // A cancelled download leaves no partial file, and no completion callback is
                    // posted.
                    file.delete();
                    return;
                }
                final Map<String, String> headers = headers(conn);
                // The body is on disk, so the response carries an empty byte array.
                final NetworkResponse resp = new NetworkResponse(conn.getResponseCode(), headers, new byte[0]);
                post(r, () -> {
                    listener.onParseNetworkResponse(r, resp, file);
                    listener.onRequestFinish(r, headers, file);
                    listener.onDone(r, headers, file, DataType.NETWORK_DATA);
                });
            } catch (Exception e) {
                // Any failure, including a bad status, removes whatever part of the file was
                // written.
                file.delete();
                final HttpException he = toHttpException(e);
                post(r, () -> listener.onRequestFailed(r, he));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }

    /** Callbacks of the requests with this tag that are not delivered yet are dropped. */
    public void cancelAllRequestInQueueByTag(Object tag) {
        // Matches tags with equals, and a null tag matches only requests with a null tag.
        // Cancelling removes the request from active at once and makes post drop its pending
        // callbacks. A running send still finishes its network work, while a download stops at its
        // next chunk.
        synchronized (active) {
            for (Iterator<Request<?>> it = active.iterator(); it.hasNext(); ) {
                Request<?> r = it.next();
                if (tag == null ? r.getTag() == null : tag.equals(r.getTag())) {
                    r.cancel();
                    it.remove();
                }
            }
        }
    }

    /** Lets the sent requests finish and stops the worker threads; a later request starts new ones. */
    public synchronized void shutdown() {
        if (executor != null) {
            // Tasks already submitted still run and deliver their callbacks.
            executor.shutdown();
            // Clearing the field makes the next submit build a fresh pool.
            executor = null;
        }
    }

    private void send(final Request<String> r, final RequestParams params, final String cacheKey, final boolean multipart,
                      final OnRequestListener<String> listener, final String cookie) {
        submit(r, () -> {
            post(r, () -> listener.onRequestPrepare(r));
            // The cached answer is posted before the network call starts, so the listener can show
            // old data first.
            if (cacheKey != null) {
                final NetworkResponse cached = cache.get(cacheKey);
                if (cached != null) {
                    // Decoded with the charset from the stored answer's own headers.
                    final String body = new String(cached.data, charset(cached.headers));
                    post(r, () -> listener.onCacheDataLoadFinish(r, cached.headers, body));
                }
            }
            HttpURLConnection conn = null;
            try {
                String method = r.getMethod();
                String query = params == null ? "" : params.buildParameters();
                // GET and DELETE carry params in the URL; POST and PUT carry them in the body.
                boolean inUrl = "GET".equals(method) || "DELETE".equals(method);
                String url = r.getUrl();
                if (inUrl && !query.isEmpty()) {
                    url += (url.indexOf('?') >= 0 ? "&" : "?") + query;
                }
                conn = open(HttpUtils.serverUrl(url), method, cookie);
                if (!inUrl) {
                    if (params != null && (multipart || params.hasFiles())) {
                        writeMultipart(conn, r, params, listener);
                    } else {
                        byte[] data = query.getBytes(UTF8);
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        // The exact length is known, so the body is streamed with that length;
                        // with null params it is an empty body.
                        conn.setFixedLengthStreamingMode(data.length);
                        OutputStream out = conn.getOutputStream();
                        out.write(data);
                        out.close();
                    }
                }
                // Must come before reading the body, so an error status becomes an HttpException
                // instead of a stream failure.
                checkStatus(conn);
                final Map<String, String> headers = headers(conn);
                final NetworkResponse resp = new NetworkResponse(conn.getResponseCode(), headers, HttpUtils.readAll(conn.getInputStream()));
                final String body = new String(resp.data, charset(headers));
                if (cacheKey != null) {
                    // Only successful answers reach this point, so a failure leaves the previous
                    // cached answer in place.
                    cache.put(cacheKey, resp);
                }
                post(r, () -> {
                    listener.onParseNetworkResponse(r, resp, body);
                    listener.onRequestFinish(r, headers, body);
                    listener.onDone(r, headers, body, DataType.NETWORK_DATA);
                });
            } catch (Exception e) {
                final HttpException he = toHttpException(e);
                post(r, () -> listener.onRequestFailed(r, he));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }

    private void writeMultipart(HttpURLConnection conn, final Request<String> r, RequestParams params,
                                final OnRequestListener<String> listener) throws IOException {
        // A time-based boundary makes a clash with file bytes unlikely.
        String boundary = "----XRequest" + System.nanoTime();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Chunked mode streams the files without computing the total length or buffering the whole
        // body.
        conn.setChunkedStreamingMode(8192);
        OutputStream out = conn.getOutputStream();
        int index = 0;
        for (Map.Entry<String, Object> e : params.getParams().entrySet()) {
            Object value = e.getValue();
            // Each part starts with the boundary line and a form-data header naming the key; file
            // parts add a filename and content type before the blank line.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"").getBytes(UTF8));
            if (value instanceof File) {
                final File f = (File) value;
                // Counts only files, so with params name, photo (File), id, scan (File), photo
                // gets index 0 and scan gets index 1.
                final int fileIndex = index++;
                final long total = f.length();
                out.write(("; filename=\"" + f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(UTF8));
                InputStream in = new FileInputStream(f);
                try {
                    byte[] buf = new byte[8192];
                    long current = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        current += n;
                        final long c = current;
                        // Posts once per 8 KB read, with the running byte count and the file's
                        // length.
                        post(r, () -> listener.onRequestUploadProgress(r, c, total, fileIndex, f));
                    }
                } finally {
                    in.close();
                }
            } else {
                // A text part is a blank line followed by the value, and a null value becomes
                // empty text.
                out.write(("\r\n\r\n" + (value == null ? "" : value)).getBytes(UTF8));
            }
            out.write("\r\n".getBytes(UTF8));
        }
        // The closing boundary ends with "--", marking the last part.
        out.write(("--" + boundary + "--\r\n").getBytes(UTF8));
        out.close();
    }

    private static HttpURLConnection open(String url, String method, String cookie) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setRequestMethod(method);
        // The header is set only for a non-empty cookie.
        if (cookie != null && !cookie.isEmpty()) {
            conn.setRequestProperty("Cookie", cookie);
        }
        return conn;
    }

    private static void checkStatus(HttpURLConnection conn) throws IOException, HttpException {
        // Reading the code connects and sends if that has not happened yet, and can throw
        // IOException; callers map that through toHttpException.
        int code = conn.getResponseCode();
        // 401 and 403 get their own type so callers can tell login failures from other server
        // errors.
        if (code == 401 || code == 403) {
            throw new HttpException(HttpException.AUTH_ERROR, "认证失败", null);
        }
        if (code / 100 != 2) {
            throw new HttpException(HttpException.SERVER_ERROR, "服务器错误(" + code + ")", null);
        }
    }

    private static HttpException toHttpException(Exception e) {
        // A failure from checkStatus passes through unchanged.
        if (e instanceof HttpException) {
            return (HttpException) e;
        }
        if (e instanceof UnknownHostException) {
            return new HttpException(HttpException.NO_NETWORK, "网络未连接", e);
        }
        if (e instanceof SocketTimeoutException) {
            return new HttpException(HttpException.TIMEOUT, "请求超时", e);
        }
        if (e instanceof ConnectException || e instanceof NoRouteToHostException) {
            return new HttpException(HttpException.CANNOT_CONNECT, "无法连接到服务器", e);
        }
        // Every other exception, including file errors and runtime exceptions in the worker task,
        // becomes OTHER.
        return new HttpException(HttpException.OTHER, "请求失败", e);
    }

    private static Map<String, String> headers(HttpURLConnection conn) {
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
            // HttpURLConnection lists the status line under a null key, so it is skipped.
            if (e.getKey() != null) {
                StringBuilder sb = new StringBuilder();
                for (String v : e.getValue()) {
                    // Repeated headers are joined into one value; for example, Set-Cookie "a=1"
                    // and "b=2" become "a=1, b=2".
                    sb.append(sb.length() > 0 ? ", " : "").append(v);
                }
                headers.put(e.getKey(), sb.toString());
            }
        }
        return headers;
    }

    private static Charset charset(Map<String, String> headers) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if ("Content-Type".equalsIgnoreCase(e.getKey())) {
                int i = e.getValue().toLowerCase().indexOf("charset=");
                if (i >= 0) {
                    try {
                        // Takes the text after "charset=" up to the next ";", trimmed and without
                        // quotes; for example, 'text/html; charset="GBK"; x=y' gives GBK.
                        return Charset.forName(e.getValue().substring(i + 8).split(";")[0].trim().replace("\"", ""));
                    } catch (RuntimeException ignored) {
                        // unknown charset: use UTF-8
                    }
                }
            }
        }
        // UTF-8 when there is no Content-Type header, it has no charset, or the named charset is
        // not supported.
        return UTF8;
    }

    private synchronized void submit(final Request<?> r, Runnable task) {
        if (executor == null) {
            // Daemon threads, so pending requests do not keep the process alive.
            executor = Executors.newFixedThreadPool(4, runnable -> {
                Thread t = new Thread(runnable, "XRequest");
                t.setDaemon(true);
                return t;
            });
        }
        synchronized (active) {
            // Registered before the task is queued, so a cancel right after sending already finds
            // it.
            active.add(r);
        }
        executor.execute(() -> {
            try {
                task.run();
            } finally {
                // The removal is queued on the main handler after the task's callbacks, which that
                // handler runs first in order, so the request leaves active only once its
                // callbacks have been delivered or dropped.
                mainHandler.post(() -> {
                    synchronized (active) {
                        active.remove(r);
                    }
                });
            }
        });
    }

    /** Runs the callback on the main thread unless the request was cancelled by then. */
    private void post(final Request<?> r, final Runnable callback) {
        mainHandler.post(() -> {
            // Checked when the callback runs rather than when it is queued, so a cancel on the
            // main thread between the two still drops it.
            if (!r.isCanceled()) {
                callback.run();
            }
        });
    }
}
