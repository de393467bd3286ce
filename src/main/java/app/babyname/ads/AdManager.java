/*
 * Initializes the Audience Network ad SDK with the given context. start skips the call when the
 * SDK already reports itself initialized.
 */
package app.babyname.ads;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Starts the banner-ad SDK.
 */
public class AdManager {

    public final Context context;

    public AdManager(Context context) {
        this.context = context;
    }

    public void start() {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context);
        }
    }
}
