/*
 * A plain stand-in for the Audience Network ads SDK, not the SDK itself. It has only the members
 * the app calls. It serves no ads and talks to no server.
 */
package com.facebook.ads;

/**
 * Why an ad failed to load; passed to listeners.
 */
public class AdError {
}
