package com.google.firebase.database;

/**
 * Replacement for Firebase Realtime Database (see FirebaseDatabase): a read that failed.
 */
public final class DatabaseError {
    /**
     * Firebase's DatabaseError also carries an error code from getCode; this stub has none.
     */
    private final Exception cause;

    DatabaseError(Exception cause) {
        this.cause = cause;
    }

    public String getMessage() {
        return cause.getMessage();
    }

    public DatabaseException toException() {
        return new DatabaseException(getMessage(), cause);
    }
}
