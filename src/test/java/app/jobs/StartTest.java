package app.jobs;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.belvirio.babynames.activity.MainActivity;
import com.belvirio.babynames.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void firstOpenFetchesSettingsAndOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("first_open", true));
        String uuid = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("uuid", null);
        assertEquals(1, server.firstOpens(uuid));
    }
}
