package com.google.firebase.database;

/**
 * Replacement for Firebase Realtime Database (see FirebaseDatabase): the exception of a failed read.
 */
public class DatabaseException extends RuntimeException {
    DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
