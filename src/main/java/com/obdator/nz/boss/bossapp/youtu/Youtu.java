/*
 * Calls an ID-card OCR service. IdcardOcrVIP reads the whole image file, base64-encodes it, and
 * puts it with the app id and card side into a JSON body. sendRequest posts that body with a fresh
 * signature from sign in the Authorization header and parses the reply as JSON. A non-2xx status,
 * an I/O error or an unparsable reply is thrown to the caller rather than returned.
 */
package com.obdator.nz.boss.bossapp.youtu;

import android.util.Base64;

import com.veldedor.request.utils.HttpUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 身份证识别（OCR）服务的客户端：把图片以 base64 放进 JSON 请求，带签名发往服务，返回服务的 JSON 结果
 */
public class Youtu {
    /**
     * Validity of each signature in seconds (30 days), added to the current time as the e field.
     */
    private static final int EXPIRED_SECONDS = 2592000;
    private final String appId;
    private final String secretId;
    private final String secretKey;
    private final String host;

    public Youtu(String appId, String secretId, String secretKey, String host) {
        this.appId = appId;
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.host = host;
    }

    /**
     * 识别身份证
     *
     * @param imagePath 证件照片文件的路径
     * @param cardType  0 正面，1 反面
     * @return 服务返回的 JSON（errormsg 为 "OK" 时识别成功）
     */
    public JSONObject IdcardOcrVIP(String imagePath, int cardType) throws Exception {
        JSONObject data = new JSONObject();
        data.put("app_id", appId);
        // NO_WRAP keeps the base64 text on one line inside the JSON string.
        data.put("image", Base64.encodeToString(readFile(imagePath), Base64.NO_WRAP));
        data.put("card_type", cardType);
        return sendRequest(data, "ocrapi/idcardocr");
    }

    private JSONObject sendRequest(JSONObject data, String method) throws Exception {
        // The endpoint path is appended directly to host before HttpUtils.serverUrl is applied.
        HttpURLConnection conn = (HttpURLConnection) new URL(HttpUtils.serverUrl(host + method)).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        conn.setRequestProperty("Authorization", sign());
        conn.setRequestProperty("Content-Type", "text/json");
        try {
            OutputStream out = conn.getOutputStream();
            out.write(data.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            // Any status outside 200-299 becomes an IOException carrying the code, and the finally
            // block still disconnects.
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            return new JSONObject(new String(HttpUtils.readAll(conn.getInputStream()), StandardCharsets.UTF_8));
        } finally {
            conn.disconnect();
        }
    }

    /**
     * 签名：base64(HMAC-SHA1(secretKey, 原文) + 原文)，原文含应用、密钥 id、过期时间、当前时间和随机数
     */
    private String sign() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Times are in whole seconds; e is the expiry, t is the signing time and r is a random
        // number.
        String original = "a=" + appId + "&k=" + secretId + "&e=" + (now + EXPIRED_SECONDS) + "&t=" + now
                + "&r=" + Math.abs(new Random().nextInt()) + "&u=&f=";
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] hmac = mac.doFinal(original.getBytes(StandardCharsets.UTF_8));
        byte[] orig = original.getBytes(StandardCharsets.UTF_8);
        // The header value is the 20-byte HMAC-SHA1 digest immediately followed by the plain
        // signed text, base64-encoded together.
        byte[] all = new byte[hmac.length + orig.length];
        System.arraycopy(hmac, 0, all, 0, hmac.length);
        System.arraycopy(orig, 0, all, hmac.length, orig.length);
        return Base64.encodeToString(all, Base64.NO_WRAP);
    }

    private static byte[] readFile(String path) throws IOException {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            // Keeps reading until the buffer sized from file.length() is full, because one read
            // may return fewer bytes; it stops early at end of file.
            for (int n; off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0; ) {
                off += n;
            }
        }
        return bytes;
    }
}
