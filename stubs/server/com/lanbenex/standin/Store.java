// Stand-in for the court's servers: the in-memory state of the stand-in court server (stubs/server).
package com.lanbenex.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * What the stand-in court server holds, shared by every area's handlers:
 * <ul>
 * <li>{@link #data()}: the data file (stubs/server/data.json) as read at the last reset; one top-level key per area
 * (look-up tables such as "tsdm", "bzdm", "courts"; the court's own cases...). Handlers may change it.</li>
 * <li>{@link #collection(String)}: a named, changeable list of JSON objects (e.g. "users", "cases", "wsla"); at each
 * reset it starts as a copy of the data file's array of the same name, or empty.</li>
 * <li>{@link #users()}: the collection "users", with the fields of the app's UserLoginResponse.DataBean (yhdm, phone,
 * password, userName, idNumber, statusType, ...).</li>
 * <li>files ({@link #putFile}, {@link #file}): uploads and the data file's "files" ({clid, name, text}).</li>
 * <li>SMS codes ({@link #sendSms}, {@link #smsCode}): never sent, printed to the server's output.</li>
 * </ul>
 * {@link #reset()} reloads all of it from the data file.
 */
public class Store {

    /** A file the server keeps. */
    public static class StoredFile {
        public final String clid;
        public final String name;
        public final byte[] bytes;

        public StoredFile(String clid, String name, byte[] bytes) {
            this.clid = clid;
            this.name = name;
            this.bytes = bytes;
        }

        /** The extension of the name, lower case, without the dot ("" when none). */
        public String extension() {
            int dot = name.lastIndexOf('.');
            return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
        }
    }

    private final Path dataFile;
    private JSONObject data;
    private final Map<String, List<JSONObject>> collections = new HashMap<>();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private int lastId;

    Store(Path dataFile) {
        this.dataFile = dataFile;
        reset();
    }

    /** Forgets everything and reloads the data file. */
    public synchronized void reset() {
        try {
            data = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new UncheckedIOException("the stand-in court server's data file " + dataFile.toAbsolutePath(), e);
        }
        collections.clear();
        files.clear();
        smsCodes.clear();
        lastId = 0;
        for (JSONObject f : collection("files")) {
            files.put(f.getString("clid"), new StoredFile(f.getString("clid"), f.getString("name"),
                    f.getString("text").getBytes(StandardCharsets.UTF_8)));
        }
    }

    /** The data file's content, read at the last reset. */
    public JSONObject data() {
        return data;
    }

    /** The named collection; it starts as a copy of the data file's array of that name (or empty) at each reset. */
    public synchronized List<JSONObject> collection(String name) {
        List<JSONObject> list = collections.get(name);
        if (list == null) {
            list = new ArrayList<>();
            JSONArray seed = data.getJSONArray(name);
            if (seed != null) {
                for (int i = 0; i < seed.size(); i++) {
                    list.add(seed.getJSONObject(i));
                }
            }
            collections.put(name, list);
        }
        return list;
    }

    public List<JSONObject> users() {
        return collection("users");
    }

    /** The first object whose field equals the value, or null; the list may be a data file's array (a JSONArray). */
    public static JSONObject find(List<?> list, String field, String value) {
        List<JSONObject> found = where(list, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The objects whose field equals the value, in order; the list may be a data file's array (a JSONArray). */
    public static List<JSONObject> where(List<?> list, String field, String value) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : list) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) {
                found.add((JSONObject) o);
            }
        }
        return found;
    }

    /** The objects of the array under the key, in order; empty when there is none. */
    public static List<JSONObject> list(JSONObject o, String key) {
        JSONArray array = o.getJSONArray(key);
        return array == null ? new ArrayList<>() : array.toJavaList(JSONObject.class);
    }

    /** A new object with the given fields of o, in that order (an absent field as null). */
    public static JSONObject pick(JSONObject o, String... fields) {
        JSONObject picked = new JSONObject(true);
        for (String field : fields) {
            picked.put(field, o.get(field));
        }
        return picked;
    }

    /** A new id, unique until the next reset: the prefix and a number, e.g. "CL17". */
    public synchronized String nextId(String prefix) {
        return prefix + (++lastId);
    }

    /** Keeps a file under a new clid and returns it. */
    public synchronized String putFile(String name, byte[] bytes) {
        String clid = nextId("CL");
        files.put(clid, new StoredFile(clid, name, bytes));
        return clid;
    }

    public synchronized StoredFile file(String clid) {
        return clid == null ? null : files.get(clid);
    }

    /** "Sends" an SMS code: keeps a new 6-digit code for the phone and prints it to the server's output. */
    public synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[court server] SMS code for " + phone + ": " + code);
        return code;
    }

    /** The last code sent to the phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }
}
