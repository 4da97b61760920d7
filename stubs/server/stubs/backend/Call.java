// Stand-in for the app's backend, for tests and the start (not part of the app): one parsed HTTP
// request. Query string, url-encoded body, multipart text parts and JSON body fields all land in one
// parameter set; multipart file parts are kept apart by field name.
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Call {

    /** One uploaded file part. */
    public static final class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Upload(String fileName, String contentType, byte[] data) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public final String method;
    /** Path below /server/app/, without leading or trailing '/', e.g. "user/5/details". */
    public final String path;
    /** Value of the `authorization` header (the raw token), or null. */
    public final String token;
    public final Map<String, List<String>> params = new LinkedHashMap<>();
    public final Map<String, List<Upload>> files = new LinkedHashMap<>();
    /** Values of the {placeholders} of the matched route. */
    public final Map<String, String> vars = new LinkedHashMap<>();
    public Store store;
    /** The signed-in user (set on protected routes), else null. */
    public JSONObject me;

    Call(String method, String path, String rawQuery, String contentType, byte[] body, String token) {
        this.method = method;
        this.path = path;
        this.token = token == null || token.isEmpty() ? null : token;
        parseForm(rawQuery);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (body.length == 0) {
            return;
        }
        if (type.startsWith("multipart/")) {
            parseMultipart(body, contentType);
        } else if (type.contains("json") || body[0] == '{') {
            parseJson(new String(body, StandardCharsets.UTF_8));
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** First value of a parameter, or null. */
    public String param(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** First value, or null when absent or empty. */
    public String text(String name) {
        String v = param(name);
        return v == null || v.isEmpty() ? null : v;
    }

    /** The value as an int, or the default when absent or not a number. */
    public int number(String name, int dflt) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** All values of a parameter; repeated keys, "name[]" keys and comma lists are all split out. */
    public List<String> list(String name) {
        List<String> out = new ArrayList<>();
        for (String key : new String[]{name, name + "[]"}) {
            for (String v : params.getOrDefault(key, List.of())) {
                for (String s : v.split(",")) {
                    if (!s.trim().isEmpty()) {
                        out.add(s.trim());
                    }
                }
            }
        }
        return out;
    }

    public List<Upload> files(String field) {
        return files.getOrDefault(field, List.of());
    }

    public Upload file(String field) {
        List<Upload> f = files(field);
        return f.isEmpty() ? null : f.get(0);
    }

    public String var(String name) {
        return vars.get(name);
    }

    private void add(String name, String value) {
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseJson(String text) {
        Object parsed = JSON.parse(text);
        if (!(parsed instanceof JSONObject)) {
            return;
        }
        for (Map.Entry<String, Object> e : ((JSONObject) parsed).entrySet()) {
            if (e.getValue() instanceof JSONArray) {
                for (Object o : (JSONArray) e.getValue()) {
                    add(e.getKey(), String.valueOf(o));
                }
            } else if (e.getValue() != null) {
                add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);
    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILE_NAME = Pattern.compile("(?:^|;)\\s*filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private void parseMultipart(byte[] body, String contentType) {
        Matcher m = BOUNDARY.matcher(contentType);
        if (!m.find()) {
            return;
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            pos += delimiter.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                break; // closing delimiter
            }
            int headersStart = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), pos) + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int end = indexOf(body, nextDelimiter, Math.max(headersEnd, 0));
            if (headersStart < 2 || headersEnd < 0 || end < 0) {
                break;
            }
            String name = null;
            String fileName = null;
            String partType = null;
            for (String line : new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher n = NAME.matcher(line.substring(line.indexOf(':') + 1));
                    name = n.find() ? n.group(1) : null;
                    Matcher f = FILE_NAME.matcher(line.substring(line.indexOf(':') + 1));
                    fileName = f.find() ? f.group(1) : null;
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            byte[] data = Arrays.copyOfRange(body, headersEnd + 4, end);
            if (name != null) {
                if (fileName != null) {
                    if (data.length > 0) {
                        files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Upload(fileName, partType, data));
                    }
                } else {
                    add(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = end + 2; // at the next "--boundary"
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
