package com.google.firebase.auth;

import java.util.UUID;

/**
 * Stand-in for Firebase Auth (a sign-in service, not rebuilt): nobody is signed in until
 * signInAnonymously, the part of the sign-in screen that a test calls.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signInAnonymously() {
        currentUser = new FirebaseUser(UUID.randomUUID().toString());
    }

    public void signOut() {
        currentUser = null;
    }
}
