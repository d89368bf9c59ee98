// Stand-in for the Firebase Realtime Database client and server: listeners read the JSON file named
// by the system property firebase.database and are called back later on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class Query {

    /** Listeners by location, as the server keeps them: any reference to a path can remove them. */
    private static final Map<List<String>, Set<Object>> LISTENERS = new ConcurrentHashMap<>();

    final List<String> path;
    private final Set<Object> listeners;

    Query(List<String> path) {
        this.path = path;
        this.listeners = LISTENERS.computeIfAbsent(path, key -> new CopyOnWriteArraySet<>());
    }

    /**
     * Called back once only, with the file as it is at that time; the Firebase client calls
     * onDataChange again on every later change at the path.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) {
                    return;
                }
                try {
                    listener.onDataChange(new DataSnapshot(asReference(), read()));
                } catch (DatabaseException e) {
                    listener.onCancelled(new DatabaseError(DatabaseError.READ_FAILED, e.getMessage()));
                }
            }
        });
        return listener;
    }

    /**
     * Reports each existing child once through onChildAdded and never calls onChildChanged,
     * onChildRemoved or onChildMoved, which Firebase fires as the data changes.
     */
    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JsonElement value;
                try {
                    value = read();
                } catch (DatabaseException e) {
                    listener.onCancelled(new DatabaseError(DatabaseError.READ_FAILED, e.getMessage()));
                    return;
                }
                if (!value.isJsonObject()) {
                    return;
                }
                String previousKey = null;
                for (String key : orderedKeys(value.getAsJsonObject())) {
                    if (!listeners.contains(listener)) {
                        return;
                    }
                    DataSnapshot child = new DataSnapshot(asReference().child(key), value.getAsJsonObject().get(key));
                    listener.onChildAdded(child, previousKey);
                    previousKey = key;
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        listeners.remove(listener);
    }

    private DatabaseReference asReference() {
        return new DatabaseReference(path);
    }

    /** The value at this path in the database file as it is now; JsonNull where there is none. */
    private JsonElement read() throws DatabaseException {
        String file = System.getProperty("firebase.database");
        if (file == null || !new File(file).isFile()) {
            return JsonNull.INSTANCE;
        }
        JsonElement node;
        try (Reader reader = Files.newBufferedReader(new File(file).toPath(), StandardCharsets.UTF_8)) {
            node = JsonParser.parseReader(reader);
        } catch (IOException | JsonParseException e) {
            throw new DatabaseException("Cannot read " + file + ": " + e.getMessage());
        }
        for (String segment : path) {
            if (!node.isJsonObject() || !node.getAsJsonObject().has(segment)) {
                return JsonNull.INSTANCE;
            }
            node = node.getAsJsonObject().get(segment);
        }
        return node;
    }

    /** The database's key order: whole-number keys first by value, then the others as strings. */
    static List<String> orderedKeys(JsonObject object) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            keys.add(entry.getKey());
        }
        Collections.sort(keys, (a, b) -> {
            Long na = wholeNumber(a);
            Long nb = wholeNumber(b);
            if (na != null && nb != null) {
                return na.compareTo(nb);
            }
            if (na != null || nb != null) {
                return na != null ? -1 : 1;
            }
            return a.compareTo(b);
        });
        return keys;
    }

    private static Long wholeNumber(String key) {
        return key.matches("-?(0|[1-9][0-9]{0,17})") ? Long.valueOf(key) : null;
    }
}
