package com.veldedor.request.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

    /** System property naming the server every request goes to, e.g. {@code http://127.0.0.1:8080}. */
    public static final String SERVER_PROPERTY = "bossapp.server";

    /**
     * The url to connect to: with {@code bossapp.server} set, its scheme, host and port plus the
     * url's path and query; otherwise the url as written.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        try {
            URL base = new URL(server);
            URL u = new URL(url);
            return base.getProtocol() + "://" + base.getAuthority() + u.getFile();
        } catch (MalformedURLException e) {
            return url;
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    /**
     * Sends params as a form POST and waits for the answer.
     *
     * @return the body of a 2xx answer, or "-1" on any failure
     */
    public static String submitPostData(String url, Map<String, String> params, String encoding) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(e.getKey(), encoding)).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), encoding));
            }
            byte[] data = body.toString().getBytes(encoding);
            conn = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encoding);
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            if (conn.getResponseCode() / 100 != 2) {
                return "-1";
            }
            return new String(readAll(conn.getInputStream()), encoding);
        } catch (IOException e) {
            return "-1";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
