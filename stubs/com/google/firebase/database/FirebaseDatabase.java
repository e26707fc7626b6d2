package com.google.firebase.database;

/**
 * Replacement for Firebase Realtime Database: a small working database that reads its whole tree
 * as one JSON document from a local file. The file is named by the system property
 * "firebase.database.file" (default: the sample data stubs/firebase-database.json, relative to the
 * working folder). No server is reached.
 */
public final class FirebaseDatabase {
    public static final String FILE_PROPERTY = "firebase.database.file";
    private static final String DEFAULT_FILE = "stubs/firebase-database.json";
    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /**
     * Firebase throws DatabaseException for paths containing '.', '#', '$', '[' or ']'; this stub
     * accepts any path unchecked.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(System.getProperty(FILE_PROPERTY, DEFAULT_FILE), path);
    }
}
