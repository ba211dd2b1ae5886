/*
 * Stand-in for Firebase Realtime Database (com.google.firebase.database), which can't be had here:
 * one JSON tree in memory, read at the first getInstance() from the JSON file named by the system
 * property "firebase.seed" (default: the seed file in stubs/). Value listeners get their node's
 * snapshot at once and after every setValue at, above or below their path, posted to the main
 * thread as Firebase calls back, until they are removed.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private JsonElement root;
    private final List<Object[]> listeners = new ArrayList<>();

    private FirebaseDatabase(JsonElement root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            String seed = System.getProperty("firebase.seed", "stubs/firebase-seed.json");
            try (Reader reader = new FileReader(seed)) {
                instance = new FirebaseDatabase(JsonParser.parseReader(reader));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read the database seed " + seed, e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized JsonElement get(String path) {
        JsonElement node = root;
        for (String key : keys(path)) {
            if (!node.isJsonObject() || !node.getAsJsonObject().has(key)) {
                return JsonNull.INSTANCE;
            }
            node = node.getAsJsonObject().get(key);
        }
        return node.deepCopy();
    }

    void set(String path, JsonElement value) {
        List<Object[]> affected = new ArrayList<>();
        synchronized (this) {
            String[] keys = keys(path);
            if (keys.length == 0) {
                root = value;
            } else {
                JsonObject node = root.isJsonObject() ? root.getAsJsonObject() : new JsonObject();
                root = node;
                for (int i = 0; i < keys.length - 1; i++) {
                    JsonElement next = node.get(keys[i]);
                    if (next == null || !next.isJsonObject()) {
                        next = new JsonObject();
                        node.add(keys[i], next);
                    }
                    node = next.getAsJsonObject();
                }
                if (value.isJsonNull()) {
                    node.remove(keys[keys.length - 1]);
                } else {
                    node.add(keys[keys.length - 1], value);
                }
            }
            // Each listener at, above or below the path is called again even when its node's data
            // is unchanged, whereas Firebase raises a value event only when the data at the
            // listener's location changes.
            for (Object[] listener : listeners) {
                String other = (String) listener[0];
                // at, above or below the changed path
                if ((path + "/").startsWith(other + "/") || (other + "/").startsWith(path + "/") || path.isEmpty() || other.isEmpty()) {
                    affected.add(listener);
                }
            }
        }
        for (Object[] listener : affected) {
            deliver((String) listener[0], (ValueEventListener) listener[1]);
        }
    }

    synchronized void listen(String path, ValueEventListener listener) {
        listeners.add(new Object[]{path, listener});
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        listeners.removeIf(entry -> entry[0].equals(path) && entry[1] == listener);
    }

    void deliver(String path, ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(keyOf(path), get(path));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    private static String keyOf(String path) {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    private static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }
}
