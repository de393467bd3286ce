package app.activity.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.belvirio.babynames.activity.MainActivity;

/**
 * Keeps activity.adLoaded in step with the last ad result: true after a load, false after an error.
 * Clicks and impressions change nothing.
 */
public class AdLoadListener implements AdListener {
    public final MainActivity activity;

    public AdLoadListener(final MainActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.adLoaded = true;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError error) {
        activity.adLoaded = false;
    }
}
