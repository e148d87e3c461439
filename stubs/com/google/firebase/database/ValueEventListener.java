package com.google.firebase.database;

/** Stand-in for the Realtime Database listener interface. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
