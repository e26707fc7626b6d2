package com.google.firebase.database;

/**
 * Replacement for Firebase Realtime Database (see FirebaseDatabase): what a read of a node reports.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
