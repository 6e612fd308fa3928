/*
 * Exercises XRequest and HttpUtils against a local com.sun.net.httpserver server that echoes each
 * request back as method, raw query, body and Cookie header joined by '|', so every assertion
 * reads what was actually sent. Requests go through send, which picks sendGet, sendPost or
 * sendPut. await then pumps the Robolectric main looper until the Recorder holds a body or an
 * error, and checks the callbacks ran on the main looper. The server binds to port 0 for a free
 * port in each test and is stopped afterwards, and the bossapp.server property is cleared at the
 * same time.
 */
package com.veldedor.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.veldedor.request.base.Request;
import com.veldedor.request.config.DataType;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.impl.OnRequestListenerAdapter;
import com.veldedor.request.network.HttpException;
import com.veldedor.request.utils.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XRequestTest {

    private HttpServer server;

    /**
     * Scheme, host and the port the server got, with no trailing slash; tests append their paths
     * to it.
     */
    private String base;

    /** Records what reaches the listener and whether it ran on the main looper. */
    static class Recorder extends OnRequestListenerAdapter<String> {
        String body;
        String cached;
        HttpException error;
        /**
         * onMain starts true and is ANDed on every onDone or onRequestFailed, so a single callback
         * off the main looper leaves it false.
         */
        boolean onMain = true;
        /**
         * Counts progress callbacks; the multipart test expects exactly one for its single small
         * file.
         */
        int uploadCalls;

        @Override
        public void onCacheDataLoadFinish(Request<?> r, Map<String, String> h, String data) {
            cached = data;
        }

        @Override
        public void onRequestUploadProgress(Request<?> r, long current, long total, int index, File file) {
            uploadCalls++;
        }

        @Override
        public void onRequestFailed(Request<?> r, HttpException e) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            error = e;
        }

        @Override
        public void onDone(Request<?> r, Map<String, String> h, String data, DataType type) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            body = data;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String body = new String(HttpUtils.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            // A missing query or Cookie header is echoed as "null", and the expected strings in
            // the tests depend on that.
            byte[] out = (ex.getRequestMethod() + "|" + ex.getRequestURI().getRawQuery() + "|" + body + "|"
                    + ex.getRequestHeaders().getFirst("Cookie")).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            // Only the path /fail answers 500, and every other path answers 200 with the echo.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/fail") ? 500 : 200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        // getPort reads the port the system chose for the port-0 bind.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Clearing the property here keeps the redirect from reaching later tests even if the
        // redirect test fails part-way.
        System.clearProperty("bossapp.server");
        server.stop(0);
    }

    private static Recorder await(Recorder rec) throws InterruptedException {
        // Runs up to 500 rounds of 10 ms, about five seconds, and each round runs tasks posted to
        // the main looper so results delivered there reach the recorder. The loop ends early once
        // a body or an error arrives.
        for (int i = 0; i < 500 && rec.body == null && rec.error == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A timeout is not asserted here; it shows up as a null body or error in the caller's
        // assertion.
        assertTrue(rec.onMain);
        return rec;
    }

    @Test
    public void getSendsQueryAndCookieOnMainThreadAndServesCache() throws Exception {
        RequestParams p = new RequestParams();
        p.putParams("pageNo", 1);
        p.put("q", "a b");
        // Putting pageNo twice keeps only the later value, and the space in "a b" goes out as '+',
        // giving pageNo=2&q=a+b.
        p.putParams("pageNo", 2);
        // The cookie argument is sent as the Cookie header, the last field of the echo.
        Recorder first = await(send("GET", base + "/list", "k", p, "user:password"));
        assertEquals("GET|pageNo=2&q=a+b||user:password", first.body);

        // The second request uses the same URL and cache key "k", and it also delivers the stored
        // first response through onCacheDataLoadFinish.
        Recorder second = await(send("GET", base + "/list", "k", p, "user:password"));
        assertEquals(first.body, second.cached);
    }

    @Test
    public void postAndPutSendFormBodiesAndFilesGoMultipart() throws Exception {
        RequestParams p = new RequestParams();
        p.putParams("name", "张三");
        p.putParams("n", 3);
        // POST and PUT form-encode the params in the body, with the name UTF-8 percent-encoded. An
        // empty cookie and a null cookie both send no Cookie header, so the echo shows null.
        assertEquals("POST|null|name=%E5%BC%A0%E4%B8%89&n=3|null", await(send("POST", base + "/a", "k", p, "")).body);
        assertEquals("PUT|null|name=%E5%BC%A0%E4%B8%89&n=3|null", await(send("PUT", base + "/a", "k", p, null)).body);

        File f = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("IMG".getBytes(StandardCharsets.UTF_8));
        }
        // Adding a File value makes the upload a multipart body that carries the file's name and
        // bytes along with the text fields added earlier.
        p.put("busLicensePhotocopyFiles_0", f);
        Recorder rec = new Recorder();
        XRequest.getInstance().upload(this, base + "/up", p, rec, "");
        String body = await(rec).body;
        assertTrue(body, body.contains("filename=\"" + f.getName() + "\"") && body.contains("IMG") && body.contains("张三"));
        assertEquals(1, rec.uploadCalls);
    }

    @Test
    public void failuresGiveErrorCodes() throws Exception {
        // An HTTP 500 surfaces as HttpException code 3, while submitPostData reports the same
        // failure by returning "-1".
        assertEquals(3, await(send("GET", base + "/fail", null, new RequestParams(), "")).error.getHttpErrorCode());
        assertEquals("-1", HttpUtils.submitPostData(base + "/fail", Collections.singletonMap("a", "1"), "utf-8"));

        int closedPort;
        // Binding a ServerSocket and then closing it yields a port with nothing listening, so the
        // POST cannot connect and reports code 9.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = s.getLocalPort();
        }
        assertEquals(9, await(send("POST", "http://127.0.0.1:" + closedPort + "/a", null, new RequestParams(), "")).error.getHttpErrorCode());
    }

    @Test
    public void serverPropertyRedirectsEveryHost() throws Exception {
        System.setProperty("bossapp.server", base);
        XRequest.getInstance().shutdown();
        // With bossapp.server set, a request to any host lands on the echo server. The URL's own
        // query comes first and the params are appended, giving a=1&b=2.
        assertEquals("GET|a=1&b=2||null", await(send("GET", "http://api.shop.example/any/rest/x?a=1", null, params("b", "2"), "")).body);
        // submitPostData honours the same property, so a URL on another host and port also reaches
        // the echo server.
        assertEquals("POST|null|terminalDataJson=%5B%5D|null", HttpUtils.submitPostData("http://behavior.example:6668/barnacle/rest/getTerminalData",
                Collections.singletonMap("terminalDataJson", "[]"), "utf-8"));
    }

    private static RequestParams params(String k, String v) {
        RequestParams p = new RequestParams();
        p.putParams(k, v);
        return p;
    }

    /**
     * Each call creates a fresh Recorder, and any method other than GET or POST falls through to
     * sendPut.
     */
    private Recorder send(String method, String url, String cacheKey, RequestParams p, String cookie) {
        Recorder rec = new Recorder();
        XRequest x = XRequest.getInstance();
        if (method.equals("GET")) {
            x.sendGet(this, url, cacheKey, p, rec, cookie);
        } else if (method.equals("POST")) {
            x.sendPost(this, url, cacheKey, p, rec, cookie);
        } else {
            x.sendPut(this, url, cacheKey, p, rec, cookie);
        }
        return rec;
    }
}
