// Stand-in for the Firebase Realtime Database client and server: called back for each child of a
// location, in the database's key order.
package com.google.firebase.database;

/**
 * Lacks onChildChanged, onChildRemoved and onChildMoved, which the real interface has.
 */
public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError databaseError);
}
