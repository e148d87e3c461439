package com.google.firebase.storage;

/** Stand-in for Firebase Storage: the app only keeps the instance. */
public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }
}
