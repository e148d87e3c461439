package com.firebase.ui.auth;

import android.content.Intent;

/** Stand-in for FirebaseUI's sign-in screen (not rebuilt): builds the intent that would open it. */
public class AuthUI {
    private static final AuthUI instance = new AuthUI();

    public static AuthUI getInstance() {
        return instance;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class SignInIntentBuilder {
        private final Intent intent = new Intent("com.firebase.ui.auth.SIGN_IN");

        /**
         * Providers here and the theme below are dropped, and build returns one action-only
         * intent; FirebaseUI's builder puts both into an intent aimed at its own sign-in activity.
         */
        public SignInIntentBuilder setProviders(String... providers) {
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
