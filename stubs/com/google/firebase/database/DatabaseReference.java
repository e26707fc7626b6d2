package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Replacement for Firebase Realtime Database (see FirebaseDatabase): a node of the tree, named by
 * its slash-separated path.
 */
public final class DatabaseReference {
    private final String file;
    private final String path;

    DatabaseReference(String file, String path) {
        this.file = file;
        this.path = path;
    }

    /**
     * Reads the file now and reports the node on the main thread: onDataChange with its snapshot
     * (a missing node gives a snapshot whose value is null), or onCancelled when the file cannot
     * be read or parsed.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        // Firebase keeps the listener and reports every later change to the node, but this stub
        // reads the file and calls the listener only once, so later edits to the file are never
        // seen.
        Object value = null;
        Exception failure = null;
        try {
            value = new JSONObject(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8));
            for (String key : path.split("/")) {
                if (key.isEmpty()) {
                    continue;
                }
                value = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
            }
        } catch (Exception e) {
            failure = e;
        }
        final String key = path.substring(path.lastIndexOf('/') + 1);
        final Object nodeValue = value;
        final Exception error = failure;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onCancelled(new DatabaseError(error));
                } else {
                    listener.onDataChange(new DataSnapshot(key, nodeValue));
                }
            }
        });
        return listener;
    }
}
