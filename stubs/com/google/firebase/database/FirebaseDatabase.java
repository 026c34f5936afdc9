// Stand-in for Firebase's Realtime Database, which is not served here: one in-memory tree per
// process. Listeners hear of changes at once, on the thread that makes them.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance = new FirebaseDatabase();

    private final Map<String, Object> root = new TreeMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    /** Starts an empty tree with no listeners; for the start example and the tests. */
    public static void reset() {
        instance = new FirebaseDatabase();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    @SuppressWarnings("unchecked")
    void set(String path, Object value) {
        String[] keys = path.split("/");
        Map<String, Object> parent = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object node = parent.get(keys[i]);
            if (!(node instanceof Map)) {
                node = new TreeMap<String, Object>();
                parent.put(keys[i], node);
            }
            parent = (Map<String, Object>) node;
        }
        parent.put(keys[keys.length - 1], toNode(value));
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.report(path);
        }
    }

    void listen(String path, Object callback) {
        Listener listener = new Listener(path, callback);
        listeners.add(listener);
        listener.report(path);
    }

    void unlisten(String path, Object callback) {
        listeners.removeIf(listener -> listener.path.equals(path) && listener.callback == callback);
    }

    private static Object toNode(Object value) {
        if (value instanceof String) {
            return value;
        }
        Map<String, Object> node = new TreeMap<>();
        // Firebase also reads public getters and keeps numbers and booleans as values; in this
        // stub only Strings stay leaves.
        for (Field field : value.getClass().getFields()) {
            try {
                Object child = field.get(value);
                if (!Modifier.isStatic(field.getModifiers()) && child != null) {
                    node.put(field.getName(), toNode(child));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return node;
    }

    private Object get(String path) {
        Object node = root;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
        }
        return node;
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    private final class Listener {
        final String path;
        final Object callback;
        final Set<String> reported = new HashSet<>();

        Listener(String path, Object callback) {
            this.path = path;
            this.callback = callback;
        }

        /** A value listener hears of any change at, above or below it; a child listener of new children. */
        void report(String changed) {
            Object node = get(path);
            if (callback instanceof ValueEventListener) {
                // Fires on every related write, even when the value is unchanged, whereas Firebase
                // fires only when the data differs.
                if (related(path, changed)) {
                    ((ValueEventListener) callback).onDataChange(new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), node));
                }
                return;
            }
            if (!(node instanceof Map)) {
                return;
            }
            String previous = null;
            for (Map.Entry<?, ?> child : new ArrayList<>(((Map<?, ?>) node).entrySet())) {
                String key = (String) child.getKey();
                // Firebase would call onChildChanged when a reported key gets a new value; this
                // stub never reports that key again.
                if (reported.add(key)) {
                    ((ChildEventListener) callback).onChildAdded(new DataSnapshot(key, child.getValue()), previous);
                }
                previous = key;
            }
        }
    }
}
