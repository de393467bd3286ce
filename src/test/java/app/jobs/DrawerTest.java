/*
 * Walks the navigation drawer. Each of five items must put its screen into frame_layout_main and
 * set the toolbar title to match. The privacy-policy item must instead start the PrivacyPolicy
 * activity.
 */
package app.jobs;

import android.os.Looper;
import android.view.Menu;

import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.MainActivity;
import com.belvirio.babynames.activity.PrivacyPolicy;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.AppTestBase;
import app.babyname.ui.AlphabetFragment;
import app.babyname.ui.ContributeFragment;
import app.babyname.ui.FavouritesFragment;
import app.babyname.ui.HomeFragment;
import app.babyname.ui.LatestNamesFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTestBase {

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = main.navigationView.getMenu();
        // Each row holds the menu id, the expected fragment class and the expected toolbar title.
        // Home comes last, so returning to it from another screen is checked too.
        Object[][] items = {
                {R.id.nav_latest, LatestNamesFragment.class, "Latest Names"},
                {R.id.nav_search, AlphabetFragment.class, "Search by Letter"},
                {R.id.nav_favorites, FavouritesFragment.class, "Favorite Names"},
                {R.id.nav_contribute, ContributeFragment.class, "Contribute a Name"},
                {R.id.nav_home, HomeFragment.class, "Baby Names"}};
        for (Object[] item : items) {
            menu.performIdentifierAction((int) item[0], 0);
            // Idling the main looper lets the fragment transaction commit before the container is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(item[1], main.getSupportFragmentManager()
                    .findFragmentById(R.id.frame_layout_main).getClass());
            assertEquals(item[2], MainActivity.toolbar.getTitle().toString());
        }

        // The looper is not idled before the started intent is read, so the start must already be
        // recorded when performIdentifierAction returns.
        menu.performIdentifierAction(R.id.nav_privacy_policy, 0);
        assertEquals(PrivacyPolicy.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
