package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data file of {@link SchoolServer}, the stand-in for the school server that can't be had
 * here. Layout (signIn is required, users and replies are optional; unknown keys such as "_about"
 * are ignored):
 *
 * <pre>
 * {
 *   "signIn":  { "path": "/school/comm/uuap/cs",
 *                "ok":     { "r": {"code": 1, "desc": "..."} },
 *                "failed": { "r": {"code": 0, "desc": "..."}, "s": {} } },
 *   "users":   [ { "username": "...", "password": "...",
 *                  "login": { "huanXinGroupId": "...", "player": { ... } } } ],
 *   "replies": { "/path": reply, "GET /path/{id}/x": reply, "/path/*": reply }
 * }
 * </pre>
 *
 * A reply is any JSON value and is sent as JSON, except a JSON string, which is sent as that text.
 * A reply key is a path, optionally preceded by a method and a space; a segment written as
 * {name}, * or %s matches any one path segment, and a last segment ** matches one or more; a
 * query part (?...) in a key is ignored. The exact key wins, then the key with the most literal
 * segments; a key with a method beats one without at the same rank; remaining ties go to the key
 * written first.
 *
 * <p>A reply that is an object with the member "_byParam": NAME is a choice by one request
 * parameter (query string or form body): the member named by that parameter's value is sent, or
 * the member "*" when the parameter is missing or has no member of its own (no "*": 404). The
 * chosen reply may itself be such a choice. Example:
 * {"_byParam": "queryType", "1": {...}, "2": {...}, "*": {...}}.
 *
 * <p>"${server}" in a reply is sent as the server's own URL, and a reply {"_audio": SECONDS} is
 * sent as a generated WAV file (see {@link AudioFile}); a reply {"_image": FILE} is sent as that
 * image file (path from the working directory), typed "image/png; charset=UTF-8" (or image/jpeg).
 * <p>The text {now} anywhere in a reply is sent as the server's clock in epoch milliseconds.
 */
final class SchoolData {

    final String signInPath;
    final JSONObject signInOk;
    final JSONObject signInFailed;
    final List<JSONObject> users = new ArrayList<JSONObject>();
    private final Map<String, Object> replies = new LinkedHashMap<String, Object>();

    private SchoolData(JSONObject root) {
        JSONObject signIn = root.getJSONObject("signIn");
        signInPath = signIn.getString("path");
        signInOk = signIn.getJSONObject("ok");
        signInFailed = signIn.getJSONObject("failed");
        JSONArray list = root.getJSONArray("users");
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                users.add(list.getJSONObject(i));
            }
        }
        JSONObject map = root.getJSONObject("replies");
        if (map != null) {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                put(e.getKey(), e.getValue());
            }
        }
    }

    static SchoolData load(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), Charset.forName("UTF-8"));
        JSONObject root = JSON.parseObject(text, Feature.OrderedField);
        if (root == null) {
            throw new IOException("empty data file " + file);
        }
        return new SchoolData(root);
    }

    /** The user with this username and password, or null. */
    JSONObject user(String username, String password) {
        if (username == null || password == null) {
            return null;
        }
        for (JSONObject u : users) {
            if (username.equals(u.getString("username")) && password.equals(u.getString("password"))) {
                return u;
            }
        }
        return null;
    }

    synchronized void put(String key, Object reply) {
        String k = key.trim();
        int q = k.indexOf('?');
        if (q >= 0) {
            k = k.substring(0, q);
        }
        replies.put(k, reply);
    }

    /** The reply for a request, or null when no key matches. */
    synchronized Object reply(String method, String path) {
        if (replies.containsKey(method + " " + path)) {
            return replies.get(method + " " + path);
        }
        if (replies.containsKey(path)) {
            return replies.get(path);
        }
        String[] segments = path.split("/", -1);
        Object best = null;
        int bestRank = -1;
        for (Map.Entry<String, Object> e : replies.entrySet()) {
            String key = e.getKey();
            String keyPath = key;
            boolean withMethod = false;
            int space = key.indexOf(' ');
            if (space > 0) {
                if (!key.substring(0, space).equalsIgnoreCase(method)) {
                    continue;
                }
                keyPath = key.substring(space + 1).trim();
                withMethod = true;
            }
            int literals = literalsIfMatch(keyPath.split("/", -1), segments);
            if (literals < 0) {
                continue;
            }
            int rank = literals * 2 + (withMethod ? 1 : 0);
            if (rank > bestRank) {
                bestRank = rank;
                best = e.getValue();
            }
        }
        return best;
    }

    /** Member of a reply object naming the request parameter that picks among its members. */
    static final String BY_PARAM = "_byParam";

    /**
     * Resolves a "_byParam" choice (see the class comment) against the request's parameters;
     * any other reply, or null, is returned as it is.
     */
    static Object select(Object reply, Map<String, List<String>> params) {
        while (reply instanceof JSONObject && ((JSONObject) reply).containsKey(BY_PARAM)) {
            JSONObject choice = (JSONObject) reply;
            String name = choice.getString(BY_PARAM);
            List<String> values = name == null || params == null ? null : params.get(name);
            String value = values == null || values.isEmpty() ? null : values.get(0);
            if (value != null && !value.equals(BY_PARAM) && choice.containsKey(value)) {
                reply = choice.get(value);
            } else {
                reply = choice.get("*");
            }
        }
        return reply;
    }

    /** Number of literal segments when the key matches the path, else -1. */
    private static int literalsIfMatch(String[] key, String[] path) {
        boolean rest = key[key.length - 1].equals("**");
        if (rest ? path.length < key.length : key.length != path.length) {
            return -1;
        }
        int literals = 0;
        for (int i = 0; i < key.length; i++) {
            String k = key[i];
            boolean wild = k.equals("*") || k.equals("**") || k.equals("%s") || (k.startsWith("{") && k.endsWith("}"));
            if (wild) {
                if (path[i].isEmpty()) {
                    return -1;
                }
            } else if (k.equals(path[i])) {
                literals++;
            } else {
                return -1;
            }
        }
        return literals;
    }
}
