/*
 * Every getter and setter works on one insertion-ordered map, and the typed getters convert on
 * read, so a number stored as a String still reads through getLong, getInt or getDouble. toJSON
 * walks the map recursively to build org.json values for sending, and fromJSONObject with fromJSON
 * walks a received JSONObject the other way. getACObject and getList also accept plain Maps that a
 * caller put in, wrapping each as a new ACObject.
 */
package com.bradalin.service;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A set of named values that travels as a JSON object: numbers, strings, booleans, lists, maps
 * and nested ACObjects. Objects read back from JSON hold nested objects as ACObject and arrays as
 * List (of ACObject where the elements are objects).
 */
public class ACObject {
    /**
     * LinkedHashMap keeps first-insertion order, so toJSON visits keys in the order they were put,
     * and putting an existing key again keeps its place.
     */
    protected final Map<String, Object> data = new LinkedHashMap<String, Object>();

    public ACObject() {
    }

    /**
     * Returns this so puts can be chained. A null value is stored and written as JSON null, while
     * every getter reads it like an absent key.
     */
    public ACObject put(String key, Object value) {
        data.put(key, value);
        return this;
    }

    public Object get(String key) {
        return data.get(key);
    }

    /** @return the value as a string, or null when the key is absent */
    public String getString(String key) {
        Object value = data.get(key);
        return value == null ? null : value.toString();
    }

    public long getLong(String key) {
        return toNumber(key).longValue();
    }

    public int getInt(String key) {
        return toNumber(key).intValue();
    }

    public double getDouble(String key) {
        return toNumber(key).doubleValue();
    }

    /**
     * Only a Boolean true or a string equal to "true" ignoring case reads as true. A number such
     * as 1, any other string and an absent key all read as false.
     */
    public boolean getBoolean(String key) {
        Object value = data.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && Boolean.parseBoolean(value.toString());
    }

    /** An absent key reads as 0, a string as the number it holds. */
    private Number toNumber(String key) {
        Object value = data.get(key);
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof Boolean) {
            // A Boolean reads as 1 or 0, so getInt of true gives 1.
            return (Boolean) value ? 1 : 0;
        }
        // Any other value is parsed from its text: "3.7" gives 3.7, so getInt gives 3 and getLong
        // gives 3. Text that is not a number throws NumberFormatException.
        return Double.valueOf(value.toString());
    }

    /** @return the nested object, or null when the key is absent */
    public ACObject getACObject(String key) {
        // A stored ACObject is returned itself, so changes to it show in this object. A Map is
        // copied into a new ACObject on each call, so changes to that result do not reach the
        // stored Map. Any other type gives null.
        Object value = data.get(key);
        if (value instanceof ACObject) {
            return (ACObject) value;
        }
        if (value instanceof Map) {
            return fromMap((Map<?, ?>) value);
        }
        return null;
    }

    /** @return the nested list of objects, or null when the key is absent */
    @SuppressWarnings("unchecked")
    public List<ACObject> getList(String key) {
        Object value = data.get(key);
        if (value == null) {
            return null;
        }
        // Builds a new list on each call. Map elements are wrapped as getACObject does and other
        // elements are cast to ACObject, so the value must be a List of Maps or ACObjects.
        List<ACObject> list = new ArrayList<ACObject>();
        for (Object item : (List<Object>) value) {
            if (item instanceof Map) {
                list.add(fromMap((Map<?, ?>) item));
            } else {
                list.add((ACObject) item);
            }
        }
        return list;
    }

    private static ACObject fromMap(Map<?, ?> map) {
        ACObject object = new ACObject();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            object.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        return object;
    }

    public JSONObject toJSONObject() {
        try {
            // The cast holds because an ACObject goes through toJSON's map branch. org.json's
            // checked JSONException, thrown for example for a NaN or infinite double, is rethrown
            // unchecked.
            return (JSONObject) toJSON(this);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }

    /**
     * The order of checks matters: an ACObject is unwrapped to its map first, Maps become
     * JSONObject, and Iterables and Java arrays (primitive arrays too, read through reflection)
     * become JSONArray. null becomes JSONObject.NULL so the key is kept.
     */
    private static Object toJSON(Object value) throws JSONException {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof ACObject) {
            return toJSON(((ACObject) value).data);
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.put(String.valueOf(entry.getKey()), toJSON(entry.getValue()));
            }
            return object;
        }
        if (value instanceof Iterable) {
            JSONArray array = new JSONArray();
            for (Object item : (Iterable<?>) value) {
                array.put(toJSON(item));
            }
            return array;
        }
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                array.put(toJSON(Array.get(value, i)));
            }
            return array;
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof String) {
            return value;
        }
        return value.toString();
    }

    /** Fills this object from a JSON object: nested objects become ACObject, arrays List. */
    public void fromJSONObject(JSONObject json) throws JSONException {
        // Keys with the same name are overwritten and other keys are kept, since the map is not
        // cleared first.
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            data.put(key, fromJSON(json.get(key)));
        }
    }

    private static Object fromJSON(Object value) throws JSONException {
        // JSON null is stored as Java null, so it reads the same as an absent key.
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            ACObject object = new ACObject();
            object.fromJSONObject((JSONObject) value);
            return object;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJSON(array.get(i)));
            }
            return list;
        }
        return value;
    }
}
