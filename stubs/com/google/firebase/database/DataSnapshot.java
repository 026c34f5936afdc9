// Stand-in for Firebase's DataSnapshot: a key and the in-memory node under it (a String or a map).
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    /** A String leaf as String, or a class's public fields filled from the children. */
    public <T> T getValue(Class<T> type) {
        if (type == String.class) {
            return node instanceof String ? type.cast(node) : null;
        }
        if (!(node instanceof Map)) {
            return null;
        }
        try {
            T value = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getFields()) {
                Object child = ((Map<?, ?>) node).get(field.getName());
                // Only String children fill fields; Firebase also maps numbers, booleans, nested
                // objects and setters, which keep their defaults here.
                if (!Modifier.isStatic(field.getModifiers()) && child instanceof String) {
                    field.set(value, child);
                }
            }
            return value;
        } catch (ReflectiveOperationException e) {
            // Firebase throws DatabaseException here, not IllegalArgumentException.
            throw new IllegalArgumentException(type + " needs a public empty constructor", e);
        }
    }
}
