/*
 * A plain stand-in for the Audience Network ads SDK, not the SDK itself. It has only the members
 * the app calls. It serves no ads and talks to no server.
 */
package com.facebook.ads;

/**
 * Something that can be loaded as an ad; passed back to listeners.
 */
public interface Ad {
}
