/*
 * A plain stand-in for the Audience Network ads SDK, not the SDK itself. It has only the members
 * the app calls. It serves no ads and talks to no server.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A banner view. With no ad server behind it, every load reports "No fill" and it stays empty.
 */
public class AdView extends LinearLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;

    /** Load settings; only the listener is kept. */
    public interface AdViewLoadConfig {
    }

    /** Builds the load settings for this view. */
    public class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new Config(listener);
        }
    }

    private static class Config implements AdViewLoadConfig {
        final AdListener listener;

        Config(AdListener listener) {
            this.listener = listener;
        }
    }

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public String getPlacementId() {
        return placementId;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd() {
        loadAd(null);
    }

    /** Reports "No fill" to the config's listener, if it has one, before returning. */
    public void loadAd(AdViewLoadConfig config) {
        if (config instanceof Config && ((Config) config).listener != null) {
            ((Config) config).listener.onError(this, new AdError(1001, "No fill"));
        }
    }
}
