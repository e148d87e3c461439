package com.google.firebase.database;

/** Stand-in for the Realtime Database error; the in-memory tree never cancels a read. */
public class DatabaseError {
}
