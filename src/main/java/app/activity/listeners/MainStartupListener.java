/*
 * Reacts to the startup result on the main screen. It starts the ad manager, then creates an ad
 * view inside the content layout and loads it, with AdLoadListener recording the outcome in
 * activity.adLoaded. After that it may offer an update dialog, and only when AppConfig.showUpdate
 * is set. A connection failure does nothing here.
 */
package app.activity.listeners;

import android.app.DialogFragment;
import android.util.Log;

import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.MainActivity;

import app.babyname.ui.NoticeDialog;
import app.callbacks.AppInfoCallback;
import app.babyname.core.util.AppConfig;
import app.model.StartupEvent;
import app.common.net.requests.AppUtils;

public class MainStartupListener implements AppInfoCallback {
    public final MainActivity activity;

    @Override
    public void onConnectFailed() {
    }

    @Override
    public void onStartup(StartupEvent event) {
        activity.adManager.start();
        activity.adView = activity.analytics.createAdView(activity.contentLayout);
        // When createAdView gives null, no ad is requested and adLoaded is left unchanged.
        if (activity.adView!=null) {
            activity.adView.loadAd(activity.adView.buildLoadAdConfig().withAdListener(new AdLoadListener(activity)).build());
        }
        // offer the update when the installed version differs from the released one
        if(AppConfig.showUpdate) {
            Log.e("getAndroidVersion",AppUtils.getVersionName(activity));
            Log.e("release_version",AppConfig.releaseVersion);
            // The dialog appears whenever AppUtils.getVersionName(activity) differs from AppConfig.releaseVersion as a
            // string, so any difference counts, not only a newer release.
            if(!AppUtils.getVersionName(activity).equals(AppConfig.releaseVersion)) {
                boolean forceUpdate = AppConfig.forceUpdate;
                try {
                    activity.analytics.trackEvent("Show_Update_Dialog");
                    // Both boolean arguments are !forceUpdate, so with forceUpdate true both flags
                    // are false. The dialog's choices go to UpdateDialogCallback.
                    DialogFragment fragment = new NoticeDialog(activity.getResources().getString(R.string.good_news),
                            activity.getResources().getString(R.string.new_update_available), !forceUpdate, !forceUpdate,
                            new UpdateDialogCallback(activity));
                    fragment.show(activity.getFragmentManager(), "UpdateDialogFragment");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }

    public MainStartupListener(final MainActivity activity) {
        this.activity = activity;

    }

}
