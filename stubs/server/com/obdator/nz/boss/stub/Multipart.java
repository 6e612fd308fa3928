/*
 * Part of the stand-in backend server (see StubServer): reads the fields and files of a multipart/form-data body.
 */
package com.obdator.nz.boss.stub;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Splits the body, read byte-for-char as ISO-8859-1, on the boundary; parts with a filename become
 * files, other named parts become UTF-8 params.
 */
final class Multipart {
    private Multipart() {
    }

    static void parse(byte[] body, String contentType, StubServer.Req req) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            String name = attr(headers, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (attr(headers, "filename") != null) {
                req.files.put(name, Arrays.copyOf(bytes, bytes.length));
            } else {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }
}
