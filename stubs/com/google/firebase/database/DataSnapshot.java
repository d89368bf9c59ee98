// Stand-in for the Firebase Realtime Database client and server: the data at one path of the JSON
// database.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final JsonElement value;

    DataSnapshot(DatabaseReference ref, JsonElement value) {
        this.ref = ref;
        this.value = value;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public DataSnapshot child(String path) {
        JsonElement node = value;
        for (String segment : path.split("/")) {
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(segment) : null;
        }
        return new DataSnapshot(ref.child(path), node);
    }

    /** A String, Long, Double, Boolean or Map (a List for an array), or null where there is no data. */
    public Object getValue() {
        return toValue(value);
    }

    /** The model with each field filled from the child of the same name. */
    public <T> T getValue(Class<T> valueType) {
        // The stub is built on Gson, which sets fields of matching names directly, private ones
        // included, and leaves any field without a key at its default. The real client uses its
        // own class mapper instead.
        return new Gson().fromJson(value, valueType);
    }

    private static Object toValue(JsonElement node) {
        if (node == null || node.isJsonNull()) {
            return null;
        }
        if (node.isJsonObject()) {
            JsonObject object = node.getAsJsonObject();
            Map<String, Object> map = new LinkedHashMap<>();
            for (String key : Query.orderedKeys(object)) {
                map.put(key, toValue(object.get(key)));
            }
            return map;
        }
        if (node.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : node.getAsJsonArray()) {
                list.add(toValue(item));
            }
            return list;
        }
        JsonPrimitive primitive = node.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            double number = primitive.getAsDouble();
            return number == Math.rint(number) && Math.abs(number) < 9.0E18 ? (Object) (long) number : (Object) number;
        }
        return primitive.getAsString();
    }
}
