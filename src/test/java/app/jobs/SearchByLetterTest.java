/*
 * Drives the letter search in MainActivity under Robolectric, from the letter grid to the results
 * list. The test opens the search screen from the drawer and checks its letters and tabs. It then
 * opens a letter under a chosen gender tab and checks the toolbar title and rows. It repeats this
 * for a letter with no names under Male, and last it cuts the network while a results page is
 * loading. open clicks a letter and returns whatever fragment then sits in frame_layout_main;
 * texts joins a list's labels so one assertEquals checks content and order together.
 */
package app.jobs;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.AppTestBase;
import app.babyname.ui.AlphabetFragment;
import app.babyname.ui.SearchResultsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SearchByLetterTest extends AppTestBase {

    @Test
    public void letterAndGenderOpenTheirResults() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlphabetFragment alphabet = openFromDrawer(main, R.id.nav_search, AlphabetFragment.class);
        RecyclerView grid = alphabet.letterRecyclerView;
        // The grid fills after setup returns, so nine cells are awaited first; reading earlier
        // would join fewer labels.
        waitFor(() -> grid.getChildCount() == 9);
        // Nine labels joined in grid order with no separator; a missing, extra or reordered letter
        // changes the string.
        assertEquals("අකසනදරතපඉ", texts(grid, R.id.grid_item_label));

        TabLayout tabs = alphabet.getView().findViewById(R.id.tabLayout);
        assertEquals("All", tabs.getTabAt(2).getText().toString());
        // Tab 1 gives Female results, as the title below confirms; tab 0 gives Male further down,
        // and tab 2 is All.
        tabs.getTabAt(1).select();
        // Child 1 is the second letter, ක, which the title then pairs with the selected tab's
        // gender.
        SearchResultsFragment results = open(main, grid.getChildAt(1));
        assertEquals("ක | Female", MainActivity.toolbar.getTitle().toString());
        // Both conditions are needed: three rows can be bound while names still holds a null
        // entry, and the texts read below would then be incomplete.
        waitFor(() -> results.recyclerView.getChildCount() == 3 && !results.names.contains(null));
        assertEquals("කාවින්දිකසුනිකවීෂා", texts(results.recyclerView, R.id.txt_baby_name));
        assertEquals("FemaleFemaleFemale", texts(results.recyclerView, R.id.txt_gender));

        main.onBackPressed();
        tabs.getTabAt(0).select();
        // Child 8 is the last letter, ඉ, which has no Male names, so the empty layout is expected.
        SearchResultsFragment none = open(main, grid.getChildAt(8));
        assertEquals("ඉ | Male", MainActivity.toolbar.getTitle().toString());
        // The loading layout turning GONE marks the end of the load; only then are the empty and
        // list layouts final.
        waitFor(() -> none.loadingLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.emptyLayout.getVisibility());
        assertEquals(View.GONE, none.recyclerView.getVisibility());

        // Offline when the first page arrives: the next page is not asked for, and stays next.
        main.onBackPressed();
        waitFor(() -> alphabet.letterRecyclerView.getChildCount() == 9);
        // This click skips open so that the pending transaction can be run and the network cut
        // before the first page comes back.
        alphabet.letterRecyclerView.getChildAt(1).performClick();
        // Running the transaction now puts the results fragment in place before goOffline, so the
        // lookup below finds it.
        main.getSupportFragmentManager().executePendingTransactions();
        goOffline();
        SearchResultsFragment offline = (SearchResultsFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout_main);
        waitFor(() -> offline.recyclerView.getChildCount() > 0);
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(1, offline.page);
        assertFalse(offline.loadingMore);
    }

    /**
     * A ClassCastException here means the click did not put a SearchResultsFragment in
     * frame_layout_main.
     */
    private static SearchResultsFragment open(MainActivity main, View letter) {
        letter.performClick();
        // The condition holds from the start, so this step waits on no state before the fragment
        // is looked up.
        waitFor(() -> true);
        return (SearchResultsFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout_main);
    }

    /**
     * Joins the text of the view with the given id in each visible child, in child order; an empty
     * list gives "", and a child without that view throws NullPointerException.
     */
    private static String texts(RecyclerView list, int id) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(((TextView) list.getChildAt(i).findViewById(id)).getText());
        }
        return out.toString();
    }
}
