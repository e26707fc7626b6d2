package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Replacement for Firebase Realtime Database (see FirebaseDatabase): the data of one node.
 */
public final class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value == JSONObject.NULL ? null : value;
    }

    public String getKey() {
        return key;
    }

    /** The node's children in document order (array elements are keyed "0", "1", ...). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String childKey = keys.next();
                children.add(new DataSnapshot(childKey, object.opt(childKey)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                children.add(new DataSnapshot(String.valueOf(i), array.opt(i)));
            }
        }
        return children;
    }

    /** A leaf's String, Number or Boolean; an inner node as its JSON object or array. */
    public Object getValue() {
        return value;
    }

    /**
     * The node mapped onto a new instance of the class: each JSON field sets the non-static field
     * of the same name, as the JSON value where the field's type takes it, else as its text.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        if (valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        if (!(value instanceof JSONObject)) {
            throw new DatabaseException("Can't convert " + value + " to " + valueType.getName(), null);
        }
        JSONObject object = (JSONObject) value;
        try {
            T instance = valueType.getDeclaredConstructor().newInstance();
            for (Field field : valueType.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !object.has(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Object fieldValue = object.isNull(field.getName()) ? null : object.get(field.getName());
                field.set(instance, fieldValue == null || field.getType().isInstance(fieldValue)
                        ? fieldValue : String.valueOf(fieldValue));
            }
            return instance;
        } catch (Exception e) {
            throw new DatabaseException("Can't convert to " + valueType.getName(), e);
        }
    }
}
