// Stand-in for the Firebase Realtime Database client and server (not served here): the data is the
// JSON export named by the system property firebase.database, read again for each listener.
package com.google.firebase.database;

import java.util.ArrayList;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /**
     * No FirebaseApp is needed here, unlike Firebase, whose getInstance throws without an
     * initialized default app.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<String>());
    }
}
