// Stand-in for the court's servers: a request to the stand-in court server, parsed (stubs/server).
package com.lanbenex.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request as the app's HTTP layer sends it: a JSON body (application/json) for a JSON string, an
 * url-encoded form for a Map, multipart/form-data for uploads (text fields and files), GET for downloads.
 * {@link #param} looks a name up in the form/multipart fields, then the JSON body, then the query.
 */
public class Request {

    /** A file part of a multipart body. */
    public static class Part {
        public final String field;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String field, String filename, String contentType, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    /** The full path, repeated slashes made one, e.g. "/ssfw/ssfw_app/app/tsdm". */
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    /** Url-encoded form fields and the text fields of a multipart body (a repeated field: its first value). */
    public final Map<String, String> form = new LinkedHashMap<>();
    /** The file parts of a multipart body, in order. */
    public final List<Part> files = new ArrayList<>();
    private final Map<String, List<String>> formValues = new LinkedHashMap<>();
    public final byte[] body;
    /** The JSON body: a JSONObject or a JSONArray; null when the body is not JSON. */
    public final Object json;
    private final Map<String, List<String>> headers;

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        headers = exchange.getRequestHeaders();
        parseForm(exchange.getRequestURI().getRawQuery(), query, null);
        body = readAll(exchange.getRequestBody());
        String type = header("Content-Type") == null ? "" : header("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        Object parsed = null;
        if (type.startsWith("multipart/")) {
            parseMultipart(type);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(text, form, formValues);
        } else if (text.startsWith("{") || text.startsWith("[")) {
            try {
                parsed = JSON.parse(text);
            } catch (RuntimeException notJson) {
                // e.g. the delivery service's "{" + Base64 + "}": read from body by its handler
            }
        }
        json = parsed;
    }

    /** A header's first value (names are not case-sensitive), or null. */
    public String header(String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** The JSON body as an object, or null. */
    public JSONObject json() {
        return json instanceof JSONObject ? (JSONObject) json : null;
    }

    /** A parameter from the form or multipart fields, the JSON body, or the query (in that order); else null. */
    public String param(String name) {
        if (form.containsKey(name)) {
            return form.get(name);
        }
        if (json() != null && json().containsKey(name)) {
            return json().getString(name);
        }
        return query.get(name);
    }

    /** A parameter, or the default when it is absent or empty. */
    public String param(String name, String otherwise) {
        String value = param(name);
        return value == null || value.isEmpty() ? otherwise : value;
    }

    /**
     * Every value of a repeated field (the app sends an array in a form as one field per element), of a JSON body's
     * array, or the one value of {@link #param}; empty when absent.
     */
    public List<String> params(String name) {
        if (formValues.containsKey(name)) {
            return formValues.get(name);
        }
        if (json() != null && json().get(name) instanceof List) {
            return json().getJSONArray(name).toJavaList(String.class);
        }
        String value = param(name);
        return value == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(value));
    }

    /** The first file part of the field, or null. */
    public Part file(String field) {
        List<Part> found = files(field);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The file parts of the field (several files may go under one name), in order. */
    public List<Part> files(String field) {
        List<Part> found = new ArrayList<>();
        for (Part part : files) {
            if (part.field.equals(field)) {
                found.add(part);
            }
        }
        return found;
    }

    /** The UTF-8 text of Base64 (line breaks allowed, as the app's Base64 helper writes them); null for null. */
    public static String fromBase64(String base64) {
        return base64 == null ? null : new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    String describe() {
        return json != null ? JSON.toJSONString(json) : formValues + (files.isEmpty() ? "" : " " + files.size() + " file(s)");
    }

    private static void parseForm(String text, Map<String, String> into, Map<String, List<String>> all)
            throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            add(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"), into, all);
        }
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    private void parseMultipart(String type) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!b.find()) {
            return;
        }
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String field = null;
            String filename = null;
            String contentType = null;
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher n = NAME.matcher(line);
                    field = n.find() ? n.group(1) : null;
                    Matcher f = FILENAME.matcher(line);
                    filename = f.find() ? f.group(1) : null;
                } else if (lower.startsWith("content-type:")) {
                    contentType = line.substring("content-type:".length()).trim();
                }
            }
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            if (filename != null) {
                files.add(new Part(field, filename, contentType, content));
            } else if (field != null) {
                add(field, new String(content, StandardCharsets.UTF_8), form, formValues);
            }
            at = next;
        }
    }

    private static void add(String key, String value, Map<String, String> first, Map<String, List<String>> all) {
        first.putIfAbsent(key, value);
        if (all != null) {
            all.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
