package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Decodes request parameters for {@link SchoolServer}, the stand-in for the school server that
 * can't be had here: query strings and application/x-www-form-urlencoded bodies, multipart/form-data
 * bodies (text fields and uploaded file names), and JSON object bodies.
 */
final class BodyDecoder {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    private BodyDecoder() {
    }

    /** Adds the pairs of a query string or url-encoded form to params. */
    static void form(String text, Map<String, List<String>> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            add(params, urlDecode(name), urlDecode(value));
        }
    }

    /**
     * Adds the top-level members of a JSON object body to params; values that are not strings are
     * kept as their JSON text; a body that is not a JSON object adds nothing.
     */
    static void json(String text, Map<String, List<String>> params) {
        JSONObject object;
        try {
            Object parsed = JSON.parse(text);
            if (!(parsed instanceof JSONObject)) {
                return;
            }
            object = (JSONObject) parsed;
        } catch (RuntimeException e) {
            return;
        }
        for (Map.Entry<String, Object> e : object.entrySet()) {
            Object v = e.getValue();
            add(params, e.getKey(), v == null ? null : v instanceof String ? (String) v : JSON.toJSONString(v));
        }
    }

    /**
     * Splits a multipart/form-data body: text parts go to params (read as UTF-8), file parts (those
     * with a filename) add their file name to files under the part name.
     */
    static void multipart(byte[] body, String contentType, Map<String, List<String>> params,
                          Map<String, List<String>> files) {
        String boundary = headerParam(contentType, "boundary");
        if (boundary == null) {
            return;
        }
        // Latin-1 maps each byte to one char, so positions in the text are byte positions.
        String all = new String(body, LATIN1);
        String delimiter = "--" + boundary;
        int at = all.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (all.startsWith("--", start)) {
                break; // closing delimiter
            }
            int next = all.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            String part = all.substring(start, next);
            if (part.startsWith("\r\n")) {
                part = part.substring(2);
            }
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                String disposition = null;
                for (String line : headers.split("\r\n")) {
                    int colon = line.indexOf(':');
                    if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Disposition")) {
                        disposition = line.substring(colon + 1);
                    }
                }
                String name = headerParam(disposition, "name");
                String filename = headerParam(disposition, "filename");
                if (name != null) {
                    if (filename != null) {
                        add(files, name, new String(filename.getBytes(LATIN1), UTF8));
                    } else {
                        add(params, name, new String(content.getBytes(LATIN1), UTF8));
                    }
                }
            }
            at = next + 2;
        }
    }

    /** A parameter such as boundary=... or name="..." from a header value, or null. */
    static String headerParam(String header, String key) {
        if (header == null) {
            return null;
        }
        for (String piece : header.split(";")) {
            int eq = piece.indexOf('=');
            if (eq > 0 && piece.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String value = piece.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    static void add(Map<String, List<String>> map, String key, String value) {
        List<String> values = map.get(key);
        if (values == null) {
            values = new ArrayList<String>();
            map.put(key, values);
        }
        values.add(value);
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
