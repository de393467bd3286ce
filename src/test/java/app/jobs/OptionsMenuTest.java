/*
 * Sends options-menu selections to the main activity as RoboMenuItem objects and checks what each
 * one does. Search swaps the main frame to AlphabetFragment, while share, rate and contact each
 * start an intent that is read back through the shadow activity. The language test reads the
 * language kept in default shared preferences under Locale.Helper.Selected.Language. It follows
 * the restart intent into a fresh activity to confirm the stored language takes effect.
 */
package app.jobs;

import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.Toolbar;

import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.AppTestBase;
import app.babyname.core.util.AppConfig;
import app.babyname.ui.AlphabetFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OptionsMenuTest extends AppTestBase {

    private static Intent choose(MainActivity activity, int id) {
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        // getNextStartedActivity takes the oldest intent not yet read, so calling choose once per
        // action keeps each intent paired with its menu item.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String language() {
        // Returns null when no language has been stored yet.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("Locale.Helper.Selected.Language", null);
    }

    @Test
    public void searchShareRateAndContact() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for startup because the contact intent is built from the app_email setting sent by
        // the server.
        waitFor(() -> AppConfig.startupEvent != null);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout_main)
                instanceof AlphabetFragment);

        Intent share = choose(activity, R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share wraps an ACTION_SEND intent in a chooser, so the inner intent is read from
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        Intent rate = choose(activity, R.id.action_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());

        Intent contact = choose(activity, R.id.action_contact_us);
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("mailto:" + server.settings.get("app_email"), contact.getDataString());
    }

    @Test
    public void languageToggleStoresLanguageAndRestarts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // From the default language, the toggle stores si, finishes this activity, starts a new
        // MainActivity and shows a toast naming Sinhala.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_language));
        assertEquals("si", language());
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        Intent restart = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(activity.getString(R.string.changed_lang) + " : Sinhala", ShadowToast.getTextOfLatestToast());

        // Building from the restart intent applies the stored language, so the toolbar title
        // appears in Sinhala, and toggling again stores en.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("ළදරු නම්", ((Toolbar) restarted.findViewById(R.id.toolbar_main)).getTitle().toString());
        restarted.onOptionsItemSelected(new RoboMenuItem(R.id.action_language));
        assertEquals("en", language());
        assertTrue(restarted.isFinishing());
    }
}
