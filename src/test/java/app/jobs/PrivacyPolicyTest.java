/*
 * Checks that the privacy policy activity loads HTML into its WebView only once startup settings
 * exist. Opened before any startup, it makes no loadDataWithBaseURL call. Opened from the drawer
 * after the main activity's startup, it loads the server's app_privacy_policy text inside a body
 * element as text/html.
 */
package app.jobs;

import android.content.Intent;
import android.webkit.WebView;

import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.MainActivity;
import com.belvirio.babynames.activity.PrivacyPolicy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import app.AppTestBase;
import app.babyname.core.util.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrivacyPolicyTest extends AppTestBase {

    private static ShadowWebView page(PrivacyPolicy activity) {
        // The Robolectric shadow of the WebView records the arguments of the last
        // loadDataWithBaseURL call.
        return shadowOf((WebView) activity.findViewById(R.id.webView_privacy_policy));
    }

    @Test
    public void showsSettingsHtmlOnceSettingsHaveArrived() {
        assertNull(page(Robolectric.buildActivity(PrivacyPolicy.class).setup().get())
                .getLastLoadDataWithBaseURL());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> AppConfig.startupEvent != null);
        // Calling the navigation listener directly with the drawer item starts PrivacyPolicy, and
        // that same intent is then used to build it.
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_privacy_policy));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyPolicy.class.getName(), started.getComponent().getClassName());

        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, started).setup().get();
        ShadowWebView.LoadDataWithBaseURL loaded = page(policy).getLastLoadDataWithBaseURL();
        assertTrue(loaded.data.contains("<body>" + server.settings.get("app_privacy_policy") + "</body>"));
        assertEquals("text/html", loaded.mimeType);
    }
}
