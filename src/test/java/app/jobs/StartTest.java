/*
 * Checks the launch paths that start at SplashActivity under Robolectric: a first open that goes
 * on to MainActivity, no network, a server that refuses connections, a splash turned while
 * offline, and a push launch that opens NotificationDetailsActivity. Each test idles the main
 * looper for two seconds and then waits for a started activity or a dialog, because the result can
 * depend on a network reply that lands later. splashDialog holds the dialog checks the failure
 * tests share: it waits for the latest dialog, checks that it shows and what txt_notice_message
 * says, and returns it so the test can press its button.
 */
package app.jobs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.MainActivity;
import com.belvirio.babynames.activity.NotificationDetailsActivity;
import com.belvirio.babynames.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.time.Duration;

import app.AppTestBase;
import app.babyname.core.util.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void firstOpenFetchesSettingsAndOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // peek leaves the intent queued, so the getNextStartedActivity call below still finds it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of true means a first_open key that was never written fails this check as
        // well.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("first_open", true));
        // The uuid the app stored is the key the server counts first_open calls under; this one
        // launch must count exactly one.
        String uuid = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("uuid", null);
        assertEquals(1, server.firstOpens(uuid));
    }

    @Test
    public void offlineSplashShowsNoInternetAndExitCloses() {
        // The network is cut before the splash is built, so the splash never sees it online.
        goOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = splashDialog(splash, R.string.no_internet);

        // The positive button acts as exit: it finishes the splash and starts no other activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the click queued on the main looper before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void turnedSplashShowsOneNoInternetDialog() {
        goOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first recreate comes before the dialog is shown and the second while it shows; after
        // each the count must stay at one, so a rebuilt splash may not stack a second dialog.
        splash.recreate();
        splashDialog(splash, R.string.no_internet);
        assertEquals(1, showingDialogs());
        splash.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Another two seconds give the rebuilt splash's own delayed step time to run before the
        // count is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, showingDialogs());
    }

    @Test
    public void unreachableServerShowsConnectFail() throws Exception {
        // Port 0 makes the system pick a free port, and leaving the try closes the socket, so the
        // URL points at a port with nothing listening and connections are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            AppConfig.serverUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/babyname/api.php";
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splashDialog(splash, R.string.server_connect_fail).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void pushLaunchOpensNotificationDetails() {
        // commit writes at once, so the splash built next reads first_open as false and treats
        // this as a later launch.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("first_open", false).commit();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("isPushNotification", true).putExtra("nid", "1").putExtra("babyname", "අමල්");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NotificationDetailsActivity.class.getName(), next.getComponent().getClassName());
        // nid and babyname reach the details intent unchanged from the push extras.
        assertEquals("1", next.getStringExtra("nid"));
        assertEquals("අමල්", next.getStringExtra("babyname"));

        // Robolectric only records the started intent, so the details activity is built from it
        // here.
        NotificationDetailsActivity details =
                Robolectric.buildActivity(NotificationDetailsActivity.class, next).setup().get();
        // The server counts one view of nid 1 once the details request has been served; only then
        // are the title and name read.
        waitFor(() -> server.viewCount("1") == 1);
        assertEquals("අමල්", details.getTitle().toString());
        assertEquals("අමල්", details.nameText.getText().toString());
    }

    private static AlertDialog splashDialog(Activity splash, int message) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The cast expects the androidx AlertDialog; a framework dialog would throw
        // ClassCastException here.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(message),
                ((TextView) dialog.findViewById(R.id.txt_notice_message)).getText().toString());
        return dialog;
    }
}
