// Stand-in for the Firebase Realtime Database client and server: the exception of a failed read.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
