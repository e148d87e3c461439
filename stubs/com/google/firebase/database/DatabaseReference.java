/*
 * Reads and writes go straight into one process-wide map with no server, so setValue takes effect
 * at once instead of asynchronously as in Firebase.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for a Realtime Database location: a path into FirebaseDatabase's in-memory tree. */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        // Takes any name, unlike Firebase, which rejects names with characters such as '.' or '#'.
        return new DatabaseReference(database, path + "/" + name);
    }

    /** Stores the value here, objects as maps of their public fields; null removes. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        String[] keys = keys();
        if (keys.length == 0) {
            database.root.clear();
            if (value != null) database.root.putAll((Map<String, Object>) toTree(value));
            return;
        }
        Map<String, Object> node = database.root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) node.put(keys[i], next = new HashMap<String, Object>());
            node = (Map<String, Object>) next;
        }
        if (value == null) node.remove(keys[keys.length - 1]);
        else node.put(keys[keys.length - 1], toTree(value));
    }

    /** Hands the value as it is now to the listener on the main thread, as the client does. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(read());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private String[] keys() {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }

    private Object read() {
        Object node = database.root;
        for (String key : keys()) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    private static Object toTree(Object value) {
        if (value instanceof Number || value instanceof String || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> tree = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                tree.put(String.valueOf(e.getKey()), toTree(e.getValue()));
            }
            return tree;
        }
        try {
            // Reads only public fields, unlike Firebase, which also uses public getters.
            for (Field f : value.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && f.get(value) != null) {
                    tree.put(f.getName(), toTree(f.get(value)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return tree;
    }
}
