package server;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request as received by {@link SchoolServer}, the stand-in for the school server that
 * can't be had here.
 *
 * <p>Fields are public and final. {@link #params} holds the query parameters followed by the body
 * parameters (url-encoded form fields, multipart text fields, or the top-level members of a JSON
 * object body, members that are not strings kept as JSON text). {@link #files} maps each multipart
 * file field to the uploaded file names. {@link #body} is the raw body text (null for multipart and
 * empty bodies), {@link #raw} its bytes. {@link #status} and {@link #response} are what the server
 * answered.
 */
public final class Recorded {

    public final String method;
    /** Decoded path without the query string, e.g. /school/comm/uuap/cs. */
    public final String path;
    /** Raw query string, or null when the URL had none. */
    public final String query;
    public final Map<String, List<String>> params;
    public final Map<String, List<String>> files;
    public final String body;
    public final String contentType;
    /** The "cookie" request header, or null. */
    public final String cookie;
    /** The "language" request header, or null. */
    public final String language;
    public final int status;
    public final String response;
    /** The body as received (e.g. an uploaded image). */
    public final byte[] raw;

    Recorded(String method, String path, String query, Map<String, List<String>> params,
             Map<String, List<String>> files, String body, String contentType, String cookie,
             String language, int status, String response, byte[] raw) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.params = Collections.unmodifiableMap(new LinkedHashMap<String, List<String>>(params));
        this.files = Collections.unmodifiableMap(new LinkedHashMap<String, List<String>>(files));
        this.body = body;
        this.contentType = contentType;
        this.cookie = cookie;
        this.language = language;
        this.status = status;
        this.response = response;
        this.raw = raw;
    }

    /** First value of a parameter, or null. */
    public String param(String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** Value of one cookie in the cookie header (the last one if repeated), or null. */
    public String cookie(String name) {
        if (cookie == null) {
            return null;
        }
        String found = null;
        for (String piece : cookie.split(";")) {
            int eq = piece.indexOf('=');
            if (eq > 0 && piece.substring(0, eq).trim().equals(name)) {
                found = piece.substring(eq + 1).trim();
            }
        }
        return found;
    }

    /** The one-line form printed by the server. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(method).append(' ').append(path);
        if (query != null) {
            sb.append('?').append(query);
        }
        sb.append(" -> ").append(status);
        if (!params.isEmpty()) {
            sb.append(" params=").append(params);
        }
        if (!files.isEmpty()) {
            sb.append(" files=").append(files);
        }
        if (cookie != null) {
            sb.append(" cookie=").append(cookie);
        }
        if (language != null) {
            sb.append(" language=").append(language);
        }
        return sb.toString();
    }
}
