/*
 * Exercises the main activity against the test server from AppTestBase: the update notice driven
 * by release_version and force_update, the rate prompt driven by counters stored in the APP_RATER
 * preferences, back-button handling, and the banner ad. Most tests go through openMain, which
 * clears AppConfig.startupEvent before building the activity and then waits until the startup
 * request sets it again. Assertions therefore see settings that are already applied. The rater and
 * boys helpers find a fragment by type in the activity's or the home fragment's fragment manager
 * and return null when none is attached.
 */
package app.jobs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.MainActivity;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.AppTestBase;
import app.babyname.core.util.AppConfig;
import app.babyname.ui.AppRaterDialog;
import app.babyname.ui.HomeFragment;
import app.babyname.ui.MaleNameFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    /**
     * Milliseconds in one day, so 4 * DAY puts the last prompt four days back and 2 * DAY two days
     * back.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void updateDialogOnlyWhenReleaseDiffers() {
        // With no release_version set on the server, startup shows no dialog at all.
        openMain();
        assertNull(ShadowDialog.getLatestDialog());

        // A release_version of 2.0 set before the next openMain is what makes startup show the
        // update notice.
        server.settings.put("release_version", "2.0");
        MainActivity main = openMain();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.new_update_available),
                ((TextView) dialog.findViewById(R.id.txt_notice_message)).getText().toString());
        // A non-forced update keeps its negative button visible, and back only dismisses the
        // notice while the activity stays open.
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        pressBack(dialog);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // Turned while the dialog shows, the screen shows it once again.
        MainActivity turned = openMain();
        // Cleared again so the wait below detects the startup run of the recreated activity rather
        // than the earlier one.
        AppConfig.startupEvent = null;
        turned.recreate();
        waitFor(() -> AppConfig.startupEvent != null);
        // Exactly one showing dialog means the notice is shown again after the recreate but not
        // duplicated.
        assertEquals(1, showingDialogs());
    }

    @Test
    public void forcedUpdateCannotBeCancelled() {
        server.settings.put("release_version", "2.0");
        // With force_update on, the dialog is not cancelable and its negative button is hidden.
        // Back then finishes the activity instead of only closing the notice.
        server.settings.put("force_update", "true");
        MainActivity main = openMain();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        pressBack(dialog);
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratePromptOnEleventhLaunchAfterThreeDaysUntilNever() {
        // Ten stored launches and a last prompt four days old are the counters under which opening
        // the activity must show the prompt.
        raterCounters(10, System.currentTimeMillis() - 4 * DAY);
        MainActivity main = openMain();
        // Advances the main looper clock five seconds so any delayed show of the prompt has run
        // before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> rater(main) != null);
        AlertDialog dialog = (AlertDialog) rater(main).getDialog();
        assertEquals(main.getString(R.string.rate_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The negative button is the never choice. After it, setting the same qualifying counters
        // again and calling maybeShowRateDialog directly still attaches no prompt.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> rater(main) == null);
        raterCounters(10, System.currentTimeMillis() - 4 * DAY);
        AppRaterDialog.maybeShowRateDialog(main, main.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(rater(main));
    }

    @Test
    public void rateWithoutStoreAppClosesThePromptForGood() {
        raterCounters(10, System.currentTimeMillis() - 4 * DAY);
        MainActivity main = openMain();
        // checkActivities(true) makes starting an intent that no installed activity resolves
        // throw, as on a device with no store app. The positive button must still dismiss the
        // prompt and set DISABLED in APP_RATER.
        shadowOf(main.getApplication()).checkActivities(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> rater(main) != null);
        ((AlertDialog) rater(main).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rater(main) == null);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("APP_RATER", Context.MODE_PRIVATE)
                .getBoolean("DISABLED", false));
    }

    @Test
    public void noRatePromptBeforeElevenLaunchesAndThreeDays() {
        MainActivity main = openMain();
        // Nine launches with an old enough last prompt, then ten launches with a last prompt only
        // two days old: neither call may attach the prompt.
        raterCounters(9, System.currentTimeMillis() - 4 * DAY);
        AppRaterDialog.maybeShowRateDialog(main, main.getSupportFragmentManager());
        raterCounters(10, System.currentTimeMillis() - 2 * DAY);
        AppRaterDialog.maybeShowRateDialog(main, main.getSupportFragmentManager());
        // Idle runs any fragment transaction the two calls may have posted before checking that no
        // rater is attached.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(rater(main));
    }

    @Test
    public void backReturnsTitleThenWarnsThenExits() {
        MainActivity main = openMain();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout_main);
        // Waits both for the boys' list to attach inside HomeFragment and for its rows to bind,
        // since boys returns null before that child fragment exists.
        waitFor(() -> boys(home) != null && boys(home).recyclerView.getChildCount() > 0);
        RecyclerView list = boys(home).recyclerView;
        // Clicking the first row opens that name with one back-stack entry and puts the name in
        // the static toolbar's title.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("අමල්", MainActivity.toolbar.getTitle().toString());

        // With the drawer open, back only closes it.
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so its state is set at once.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("අමල්", MainActivity.toolbar.getTitle().toString());
        drawer.closeDrawer(GravityCompat.START, false);

        // With the drawer closed, back pops the details entry, which restores the app-name title
        // and leaves an empty back stack.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.app_name), MainActivity.toolbar.getTitle().toString());
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());

        // At the root, the first back only shows a toast asking for a second press.
        main.onBackPressed();
        assertEquals(main.getString(R.string.please_click_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        // Moving the clock 2.1 seconds past that press lets it expire. The next back counts as a
        // new first press, and only the one after it finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void bannerAdForConfiguredPlacementOnlyWhenOn() {
        // banner_ad_id becomes the ad view's placement id. The view sits directly in
        // contentLayout, and adLoaded starts as FALSE before any ad response.
        server.settings.put("banner_ad_id", "placement_42");
        MainActivity main = openMain();
        assertEquals("placement_42", main.adView.getPlacementId());
        assertSame(main.contentLayout, main.adView.getParent());
        assertEquals(Boolean.FALSE, main.adLoaded);

        // Turning banner_ad off leaves adView null and puts no ad view among contentLayout's
        // children.
        server.settings.put("banner_ad", "false");
        MainActivity off = openMain();
        assertNull(off.adView);
        for (int i = 0; i < off.contentLayout.getChildCount(); i++) {
            assertFalse(off.contentLayout.getChildAt(i) instanceof AdView);
        }
    }

    private static MainActivity openMain() {
        AppConfig.startupEvent = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> AppConfig.startupEvent != null);
        return main;
    }

    private static void pressBack(AlertDialog dialog) {
        // Only an ACTION_DOWN back key is sent, and the idle afterwards runs the dismiss or finish
        // work it posts.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void raterCounters(int launches, long lastPrompt) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("APP_RATER", Context.MODE_PRIVATE);
        // commit writes synchronously, so the activity or maybeShowRateDialog reads the new
        // counters at once.
        prefs.edit().putInt("LAUNCHES", launches).putLong("LAST_PROMPT", lastPrompt).commit();
    }

    private static AppRaterDialog rater(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AppRaterDialog) return (AppRaterDialog) f;
        }
        return null;
    }

    private static MaleNameFragment boys(HomeFragment home) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof MaleNameFragment) return (MaleNameFragment) f;
        }
        return null;
    }
}
