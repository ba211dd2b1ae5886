/*
 * Stand-in for Firebase's DataSnapshot: a copy of one node. getValue() gives String, Long for
 * whole numbers, Double, Boolean, Map or List as Firebase does; getValue(Class) maps the node onto
 * the class by field names; getChildren() comes in Firebase's key order.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public DataSnapshot child(String path) {
        JsonElement node = value;
        String last = key;
        for (String part : path.split("/")) {
            node = node.isJsonObject() && node.getAsJsonObject().has(part)
                    ? node.getAsJsonObject().get(part) : com.google.gson.JsonNull.INSTANCE;
            last = part;
        }
        return new DataSnapshot(last, node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value.isJsonObject()) {
            List<String> keys = new ArrayList<>(value.getAsJsonObject().keySet());
            keys.sort(DataSnapshot::compareKeys);
            for (String child : keys) {
                children.add(new DataSnapshot(child, value.getAsJsonObject().get(child)));
            }
        } else if (value.isJsonArray()) {
            for (int i = 0; i < value.getAsJsonArray().size(); i++) {
                children.add(new DataSnapshot(String.valueOf(i), value.getAsJsonArray().get(i)));
            }
        }
        return children;
    }

    public Object getValue() {
        return toValue(value);
    }

    /**
     * Gson fills fields directly, private ones included, and can build a class without a
     * no-argument constructor. Firebase instead maps through public fields, getters and setters,
     * and throws a DatabaseException when the class lacks a no-argument constructor.
     */
    public <T> T getValue(Class<T> type) {
        return value.isJsonNull() ? null : new Gson().fromJson(value, type);
    }

    /** Firebase orders keys that are 32-bit integers first, by value, then the rest as strings. */
    private static int compareKeys(String a, String b) {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null) return -1;
        if (y != null) return 1;
        return a.compareTo(b);
    }

    private static Integer asInt(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Object toValue(JsonElement element) {
        if (element.isJsonNull()) return null;
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) return primitive.getAsBoolean();
            if (primitive.isString()) return primitive.getAsString();
            BigDecimal number = primitive.getAsBigDecimal();
            return number.stripTrailingZeros().scale() <= 0 ? (Object) number.longValue() : (Object) number.doubleValue();
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            element.getAsJsonArray().forEach(item -> list.add(toValue(item)));
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        DataSnapshot snapshot = new DataSnapshot(null, element);
        for (DataSnapshot child : snapshot.getChildren()) {
            map.put(child.key, toValue(child.value));
        }
        return map;
    }
}
