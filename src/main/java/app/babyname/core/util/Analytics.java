package app.babyname.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.util.Base64;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.belvirio.babynames.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import app.callbacks.NameClickListener;

/**
 * Helper of one screen or adapter: connectivity, event logging, messages, the install id, request
 * encoding, row clicks and banner ads.
 */
public class Analytics {

    public final Context context;
    public final NameClickListener listener;
    public String screen;

    public Analytics(Context context) {
        this(context, null);
    }

    public Analytics(Context context, NameClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Whether the device has a connected network.
     */
    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * No analytics service is used: events go to the log.
     */
    public void trackEvent(String name) {
        Log.d("Analytics", screen + ": " + name);
    }

    public void trackScreen(Class<?> screenClass) {
        screen = screenClass.getSimpleName();
        Log.d("Analytics", "Screen: " + screen);
    }

    public void showMessage(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * One random id per install, kept in the preferences.
     */
    public String getUuid() {
        AnalyticsHelper prefs = AnalyticsHelper.getInstance(context);
        String uuid = prefs.preferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.editor.putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /**
     * The request's "data" field: Base64 of its JSON text.
     */
    public String encodeData(JsonObject data) {
        return Base64.encodeToString(data.toString().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    public void trackClick(int position, String label) {
        listener.onItemClick(position, label);
    }

    public void setupWindow(Window window) {
        window.setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
    }

    /**
     * Adds a banner for the configured placement to the container and loads it.
     */
    public AdView loadAd(ViewGroup container) {
        AdView adView = new AdView(context, AppConfig.bannerAdId, AdSize.BANNER_HEIGHT_50);
        container.addView(adView);
        adView.loadAd();
        return adView;
    }

    /**
     * Like loadAd, but null while banner ads are off.
     */
    public AdView createAdView(ViewGroup container) {
        return AppConfig.bannerAdEnabled ? loadAd(container) : null;
    }

    /**
     * Nothing in the app tells what this readies, so it does nothing.
     */
    public void prepare() {
    }

    public static void exitApp() {
        Process.killProcess(Process.myPid());
    }
}
