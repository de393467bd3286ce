/*
 * A plain stand-in for the Audience Network ads SDK, not the SDK itself. It has only the members
 * the app calls. It serves no ads and talks to no server.
 */
package com.facebook.ads;

/**
 * Callbacks for the result of loading an ad.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
