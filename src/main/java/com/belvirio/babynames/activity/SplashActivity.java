/*
 * Shows a splash for two seconds and then routes the user. Without a connection it shows an
 * ExitDialogFragment. On first open it records the event and calls AppUtils.markFirstOpen and
 * AppUtils.requestAppInfo with a SplashStartupListener. Otherwise it copies push extras into
 * static AppConfig fields and calls openNextScreen, which sends a push with a non-"0" nid to
 * NotificationDetailsActivity and everything else to MainActivity.
 */
package com.belvirio.babynames.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvirio.babynames.R;

import app.babyname.core.db.FavouritesDatabase;
import app.activity.listeners.ExitDialogListener;
import app.activity.listeners.SplashStartupListener;
import app.babyname.ui.ExitDialogFragment;
import app.babyname.core.util.AppConfig;
import app.babyname.core.util.Analytics;
import app.babyname.core.util.AnalyticsHelper;
import app.babyname.core.util.FontUtils;
import app.common.net.requests.AppUtils;

public class SplashActivity extends AppCompatActivity {
    public Analytics helper;
    public FavouritesDatabase dataStore;
    public AnalyticsHelper prefs;
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        helper = new Analytics(this);
        dataStore = new FavouritesDatabase(this);
        prefs = AnalyticsHelper.getInstance(this);

        helper.setupWindow(getWindow());
        helper.trackScreen(SplashActivity.class);

        TextView appNameTextView = (TextView) findViewById(R.id.textView);
        FontUtils.setFont(appNameTextView, "fonts/android.ttf");

        // After a 2000 ms delay the task reads first_open, which defaults to true when the key has
        // never been written.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper.isConnected()) {
                    if (prefs.logEnabled) {
                        Log.d("SharedPreferences", "Value: " + "first_open" + " is " + prefs.preferences.getBoolean("first_open", true));
                    }
                    if (prefs.preferences.getBoolean("first_open", true)) {
                        Log.d("SplashActivity", "First Open : TRUE");
                        helper.trackEvent("First_Open");

                        // This branch does not call openNextScreen itself; the
                        // SplashStartupListener receives the activity instead.
                        AppUtils.markFirstOpen(helper);
                        AppUtils.requestAppInfo(helper, new SplashStartupListener(SplashActivity.this));
                    } else {
                        Log.d("SplashActivity", "First Open : FALSE");
                        // getExtras() returns null when the launch intent has no extras. The catch
                        // then clears only the push flag, which is enough because openNextScreen
                        // checks that flag first and so goes to MainActivity.
                        try {
                            AppConfig.isPushNotification = getIntent().getExtras().getBoolean("isPushNotification", false);
                            // nid defaults to "0", which openNextScreen treats as no push target.
                            AppConfig.pushNid = getIntent().getExtras().getString("nid", "0");
                            AppConfig.pushBabyName = getIntent().getExtras().getString("babyname");
                        } catch (Exception e) {
                            AppConfig.isPushNotification = false;
                        }

                        openNextScreen();
                    }
                } else {
                    ExitDialogFragment internetCheckDialog = new ExitDialogFragment(getResources().getString(R.string.error), getResources().getString(R.string.no_internet), false, false, new ExitDialogListener(SplashActivity.this));
                    internetCheckDialog.show(getFragmentManager(), "InitDialogFragment");
                }

            }
        }, 2000);
    }

    public final void openNextScreen() {
        Intent intent;

        // For example, isPushNotification true with pushNid "0" still opens MainActivity, and only
        // a real nid is forwarded along with the name.
        if (AppConfig.isPushNotification && !AppConfig.pushNid.equals("0")) {
            intent = new Intent(SplashActivity.this, NotificationDetailsActivity.class);
            intent.putExtra("nid", AppConfig.pushNid);
            intent.putExtra("babyname", AppConfig.pushBabyName);
        } else {
            intent = new Intent(this, MainActivity.class);
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing removes the splash, so pressing back on the next screen cannot return here.
        finish();
    }


    @Override
    public void onDestroy() {
        // A splash that is gone neither opens the next screen nor shows its dialog.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back during the splash finishes it and exits the app, and onDestroy then drops the
        // pending delayed task.
        finish();
        Analytics.exitApp();
    }

}
