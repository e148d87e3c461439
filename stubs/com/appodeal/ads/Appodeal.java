package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Appodeal ad service (not rebuilt): no ad loads by itself. Only a test's own
 * markLoaded call makes initialized types loaded; a shown ad is used up and kept as the last shown.
 */
public class Appodeal {
    private static int initialized;
    private static int loaded;
    private static int lastShown;

    public static void disableLocationPermissionCheck() {
    }

    public static void disableWriteExternalStoragePermissionCheck() {
    }

    public static void disableNetwork(Context context, String network) {
    }

    public static void initialize(Activity activity, String appKey, int adTypes) {
        initialized |= adTypes;
    }

    public static boolean isLoaded(int adType) {
        return (loaded & adType) != 0;
    }

    public static boolean show(Activity activity, int adType) {
        if (!isLoaded(adType)) return false;
        loaded &= ~adType;
        lastShown = adType;
        return true;
    }

    /** For tests: the ad types that have loaded, among those initialized. */
    public static void markLoaded(int adTypes) {
        loaded = adTypes & initialized;
    }

    /** For tests: forgets what was initialized, loaded and shown. */
    public static void reset() {
        initialized = loaded = lastShown = 0;
    }

    /** For tests: the type of the last ad shown, 0 before any. */
    public static int getLastShown() {
        return lastShown;
    }
}
