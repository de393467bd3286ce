/*
 * A plain stand-in for the Audience Network ads SDK, not the SDK itself. It has only the members
 * the app calls. It serves no ads and talks to no server.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * Records that the ads SDK was initialised. Nothing else happens.
 */
public class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
