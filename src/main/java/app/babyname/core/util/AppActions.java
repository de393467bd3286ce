/*
 * Launches other apps from an activity through intents: a share sheet carrying the app's store
 * link, the store app's page for rating, and an email composer. Each action builds its intent from
 * the package name or the loaded settings and starts it at once.
 */
package app.babyname.core.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.belvirio.babynames.R;

/**
 * Share, rate and contact actions of the menus.
 */
public final class AppActions {

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // A null chooser title lets the system use its default heading.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void rateApp(Activity activity) {
        try {
            // When no app can open market links, the exception is only logged and nothing opens.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes to the app's contact address from the settings, once they have loaded.
     */
    public static void contactUs(Activity activity) {
        // Before the settings reply arrives, startupEvent is null, so the composer opens with no
        // recipient.
        String email = AppConfig.startupEvent == null ? "" : AppConfig.startupEvent.appEmail;
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(intent);
    }
}
