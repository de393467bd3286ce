/*
 * Handles the splash screen's startup check. On a connection failure it tracks an event and shows
 * an error dialog whose exit and back actions both finish the activity. On success it initialises
 * the data store, stores first_open as false and then opens the next screen.
 */
package app.activity.listeners;

import android.app.DialogFragment;
import android.util.Log;

import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.SplashActivity;

import app.babyname.ui.ExitDialogFragment;
import app.callbacks.AppInfoCallback;
import app.babyname.core.util.AnalyticsHelper;
import app.model.StartupEvent;

public class SplashStartupListener implements AppInfoCallback {
    public final SplashActivity activity;

    public SplashStartupListener(final SplashActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onConnectFailed() {
        activity.helper.trackEvent("Server_Connect_Fail");
        // Both flags passed to the dialog are false, and finishing the activity is the only way
        // forward from this dialog.
        DialogFragment newFragment = new ExitDialogFragment(activity.getResources().getString(R.string.error),
                activity.getResources().getString(R.string.server_connect_fail),
                false, false, new ExitDialogFragment.NoticeListener() {
            @Override
            public void onExit(ExitDialogFragment notice) {
                activity.finish();
            }

            @Override
            public void onBack(ExitDialogFragment notice) {
                activity.finish();
            }
        });
        newFragment.show(activity.getFragmentManager(), "InitDialogFragment");

    }

    @Override
    public void onStartup(StartupEvent event) {
        // The data store is initialised before openNextScreen is called, so the next screen does
        // not start before this step.
        activity.dataStore.initialize();
        // Save first open flag
        AnalyticsHelper prefs = activity.prefs;
        if (prefs.logEnabled) {
            Log.d("SharedPreferences", "Saving first_open with value false");
        }
        // The flag is written on every successful startup, not only on the first one.
        prefs.editor.putBoolean("first_open", false);
        prefs.editor.apply();
        // Continue
        activity.openNextScreen();
    }
}
