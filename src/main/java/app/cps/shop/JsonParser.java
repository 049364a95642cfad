/*
 * Converts JSON text into lists, beans and maps, using org.json to locate the part to read and
 * Gson to bind it. fromJson, fromDataJson and the map methods route through fromJsonAt or
 * parseMapAt. These parse the whole text, optionally step into a named child object ("data" for
 * the data variants), and hand that child's text to Gson. Failures are printed and mostly
 * absorbed: list methods return an empty list, fromJsonAt falls back to a new no-arg instance, and
 * parseMapAt returns null. The lazily created singleton holds no parsing state.
 */
package app.cps.shop;

import android.text.TextUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {
    public static JsonParser instance;
    public static final String DATA_KEY = "data";

    public static synchronized JsonParser getInstance() {
        if (instance == null) {
            instance = new JsonParser();
        }
        return instance;
    }

    public <T> List<T> parseList(String json, Type type) {
        // The single null adapter is skipped by the registration loop, so plain Gson binds the
        // list.
        return parseListWithAdapters(json, type, new TypeAdapter[]{null});
    }

    /**
     * Null or empty text yields an empty list. Parsing through JSONArray first rejects anything
     * that is not a top-level array, e.g. "{}" throws and also leaves the list empty.
     */
    public <T> List<T> parseListWithAdapters(String json, Type type, TypeAdapter... typeAdapters) {
        List<T> dataList = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return dataList;
        }
        try {
            GsonBuilder gson = new GsonBuilder().serializeNulls();
            if (typeAdapters != null && typeAdapters.length > 0) {
                for (TypeAdapter typeAdapter : typeAdapters) {
                    if (typeAdapter != null) {
                        gson.registerTypeAdapter(type, typeAdapter);
                    }
                }
            }
            JSONArray jsonArray = new JSONArray(json);
            dataList = gson.create().fromJson(jsonArray.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    public <T> T fromJson(String json, Class<T> aClass) {
        return fromJsonAt(json, "", aClass);
    }

    /**
     * An empty key binds the whole object. A missing or non-object key makes optJSONObject return
     * null, fromJsonObject then throws, and the fallback below applies. Example: key "data" on
     * {"data":{"id":1}} binds {"id":1}; on {} it yields a fresh instance. Null or empty text
     * returns null with no fallback.
     */
    public <T> T fromJsonAt(String json, String key, Class<T> aClass) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        T t = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject dataJson = jsonObject;
            if (!TextUtils.isEmpty(key)) {
                dataJson = jsonObject.optJSONObject(key);
            }
            t = fromJsonObject(dataJson, aClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (t == null) {
            try {
                // The fallback needs an accessible no-arg constructor; otherwise the result stays
                // null.
                t = aClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    /**
     * Nothing here catches Gson errors or a null argument; they propagate to the caller unless it
     * is fromJsonAt.
     */
    public <T> T fromJsonObject(JSONObject jsonObject, Class<T> aClass) {
        T t = new GsonBuilder().serializeNulls().create().fromJson(jsonObject.toString(), aClass);
        if (t == null) {
            try {
                t = aClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    public <T> T fromDataJson(String json, Class<T> aClass) {
        return fromJsonAt(json, DATA_KEY, aClass);
    }

    /**
     * An empty key means DATA_KEY. A missing array gives null from optJSONArray, the following
     * call throws, and the empty list is returned.
     */
    public List parseJsonArray(String json, String key, Type type) {
        List dataList = new ArrayList();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray;
            if (TextUtils.isEmpty(key)) {
                jsonArray = jsonObject.optJSONArray(DATA_KEY);
            } else {
                jsonArray = jsonObject.optJSONArray(key);
            }
            Gson gson = new Gson();
            dataList = gson.fromJson(jsonArray.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    public List parseDataArray(String json, Type type) {
        return parseJsonArray(json, DATA_KEY, type);
    }

    public <T extends Map> T parseMap(String json, Class<T> type) {
        return parseMapAt(json, DATA_KEY, type);
    }

    /**
     * Registers UntypedJsonAdapter for the requested map class so values keep natural types.
     * Example: {"data":{"n":3,"x":1.5}} gives n as Integer 3 and x as Double 1.5. A missing key or
     * malformed text returns null.
     */
    public <T extends Map> T parseMapAt(String json, String key, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        T t = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject dataJson;
            if (TextUtils.isEmpty(key)) {
                dataJson = jsonObject;
            } else {
                dataJson = jsonObject.optJSONObject(key);
            }
            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(type, new UntypedJsonAdapter()).create();
            t = gson.fromJson(dataJson.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public <T extends Map> T parseMapFromObject(JSONObject jsonObject, String key, Class<T> type) {
        return parseMapAt(jsonObject.toString(), key, type);
    }
}
