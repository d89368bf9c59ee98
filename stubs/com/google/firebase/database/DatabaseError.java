// Stand-in for the Firebase Realtime Database client and server: a failed read.
package com.google.firebase.database;

public class DatabaseError {

    /** The database file could not be read or parsed. */
    static final int READ_FAILED = -1;

    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }
}
