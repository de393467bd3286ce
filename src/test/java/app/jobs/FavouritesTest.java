/*
 * Checks favourites against the stub server and the local FavouritesDatabase. One star tap adds a
 * name on both sides, and a second, confirmed tap removes it. When the server refuses an add, only
 * a toast appears. The favourites screen lists the server's favourites and rewrites the local
 * table to match them, or shows its empty layout when there are none. addFavOnServer posts an
 * add_fav request straight to the server, bypassing the UI, to set up these cases.
 */
package app.jobs;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Set;
import java.util.stream.Collectors;

import app.AppTestBase;
import app.babyname.core.db.FavouritesDatabase;
import app.babyname.ui.FavouritesFragment;
import app.model.BabyName;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FavouritesTest extends AppTestBase {

    @Test
    public void starAddsFavouriteAndConfirmedStarRemovesIt() {
        // The first name has id "1", as the table and server checks below expect.
        NameDetailsTest.openDetails(0);

        MainActivity.toolbar.getMenu().performIdentifierAction(R.id.action_favorite, 0);
        // A row appearing in the local table marks the add as done. By then the server must hold
        // exactly {"1"} for this uuid.
        waitFor(() -> table().contains("1"));
        assertEquals(Set.of("1"), server.favourites(uuid()));
        assertEquals(R.drawable.ic_star_fill, starIcon());

        // A second tap does not remove at once. It opens an AlertDialog, and only its positive
        // button removes the name.
        MainActivity.toolbar.getMenu().performIdentifierAction(R.id.action_favorite, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> table().isEmpty());
        assertTrue(server.favourites(uuid()).isEmpty());
        assertEquals(R.drawable.ic_star_border, starIcon());
    }

    @Test
    public void refusedAddToastsReasonAndKeepsStarAndTable() throws Exception {
        NameDetailsTest.openDetails(0);
        // Adding on the server first makes the app's own add get refused, and the server's reason
        // text becomes the toast.
        addFavOnServer("1");

        MainActivity.toolbar.getMenu().performIdentifierAction(R.id.action_favorite, 0);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Already in favourites", ShadowToast.getTextOfLatestToast());
        // After a refusal neither the local table nor the star icon may change.
        assertTrue(table().isEmpty());
        assertEquals(R.drawable.ic_star_border, starIcon());
    }

    @Test
    public void listShowsServerFavouritesAndMirrorsThemLocally() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        addFavOnServer("1");
        addFavOnServer("5");
        // A local row for id "2" that the server does not hold. Loading the list must drop it,
        // leaving exactly {"1", "5"}.
        BabyName stale = new BabyName();
        stale.id = "2";
        try (FavouritesDatabase db = new FavouritesDatabase(RuntimeEnvironment.getApplication())) {
            db.addFavourite(stale);
        }

        FavouritesFragment favourites = openFromDrawer(main, R.id.nav_favorites, FavouritesFragment.class);
        // Two rows for the two server favourites. Their order, "1" then "5", is checked through
        // the names shown.
        waitFor(() -> favourites.favouritesRecyclerView.getChildCount() == 2);
        assertEquals("අමල්", rowName(favourites, 0));
        assertEquals("අමායා", rowName(favourites, 1));
        assertEquals(Set.of("1", "5"), table());
        assertEquals(View.GONE, favourites.noPostLayout.getVisibility());
    }

    @Test
    public void noFavouritesShowsEmptyLayout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FavouritesFragment favourites = openFromDrawer(main, R.id.nav_favorites, FavouritesFragment.class);
        waitFor(() -> favourites.getView().findViewById(R.id.no_post_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, favourites.favouritesRecyclerView.getChildCount());
    }

    private static String rowName(FavouritesFragment f, int row) {
        return ((TextView) f.favouritesRecyclerView.getChildAt(row).findViewById(R.id.txt_baby_name)).getText().toString();
    }

    /**
     * Compares the resource the star's drawable was created from, which tells ic_star_fill from
     * ic_star_border without comparing pixels.
     */
    private static int starIcon() {
        return shadowOf(MainActivity.toolbar.getMenu().findItem(R.id.action_favorite).getIcon()).getCreatedFromResId();
    }

    /**
     * Opens a new FavouritesDatabase on each call and closes it through try-with-resources. Only
     * ids are compared.
     */
    private static Set<String> table() {
        try (FavouritesDatabase db = new FavouritesDatabase(RuntimeEnvironment.getApplication())) {
            return db.getFavorites().stream().map(n -> n.id).collect(Collectors.toSet());
        }
    }

    /**
     * The uuid comes from default shared preferences and is null until something has stored it.
     */
    private static String uuid() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("uuid", null);
    }

    private void addFavOnServer(String nid) throws Exception {
        // The JSON is Base64-encoded and then URL-encoded into the data form field. nid and uuid
        // are inserted without JSON escaping.
        String json = "{\"method_name\":\"add_fav\",\"nid\":\"" + nid + "\",\"uuid\":\"" + uuid() + "\"}";
        String body = "data=" + URLEncoder.encode(Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)), "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(server.url()).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // Reading the response waits for the request to complete before the server's set is
        // checked.
        c.getInputStream().close();
        assertTrue(server.favourites(uuid()).contains(nid));
    }
}
