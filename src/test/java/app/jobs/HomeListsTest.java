/*
 * Checks the home screen's Boy and Girl tabs against the stub server. Each list shows ten names on
 * opening and appends the next ten when scrolled to its end; scrolling offline only warns. With
 * the server stopped, both lists stop loading and show their no-post layout. Opening while offline
 * shows a toast, sets no pager adapter, adds no child fragment and makes no daily-update request.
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

import java.util.List;
import java.util.stream.Collectors;

import app.AppTestBase;
import app.babyname.ui.HomeFragment;
import app.babyname.ui.NameListFragment;
import app.babyname.ui.MaleNameFragment;
import app.model.BabyName;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeListsTest extends AppTestBase {

    @Test
    public void homeShowsBoysAndGirlsPagedInSeedOrder() {
        HomeFragment home = openHome();
        TabLayout tabs = home.getView().findViewById(R.id.search_toolbar);
        assertEquals("Boy", tabs.getTabAt(0).getText().toString());
        assertEquals("Girl", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        assertEquals(1, home.viewPager.getCurrentItem());

        // Child fragments are read by position: index 0 is the boys' list and index 1 the girls'
        // list.
        MaleNameFragment boys = (MaleNameFragment) home.getChildFragmentManager().getFragments().get(0);
        NameListFragment girls = (NameListFragment) home.getChildFragmentManager().getFragments().get(1);
        // The ids follow seed order split by gender. For example, boys get 1 to 4 and girls get 5
        // to 7, so each page of ten skips the other gender's ids.
        assertPages(boys.recyclerView, boys.names, "අමල්",
                "1 2 3 4 8 9 10 11 15 16", "17 18 22 23 24 28 29 30 33 34");
        assertPages(girls.recyclerView, girls.names, "අමායා",
                "5 6 7 12 13 14 19 20 21 25", "26 27 31 32 36 37 38 41 42 45");
        // The two list classes name their loading flag differently, isLoading for boys and loading
        // for girls.
        scrollToEndOffline(boys.recyclerView, () -> boys.page, () -> boys.isLoading);
        scrollToEndOffline(girls.recyclerView, () -> girls.page, () -> girls.loading);
    }

    @Test
    public void failedRequestLeavesListsEmptyNotLoading() {
        // Stopping the server before the screen opens makes its list requests fail.
        server.stop();
        HomeFragment home = openHome();
        MaleNameFragment boys = (MaleNameFragment) home.getChildFragmentManager().getFragments().get(0);
        NameListFragment girls = (NameListFragment) home.getChildFragmentManager().getFragments().get(1);
        waitFor(() -> boys.loadingLayout.getVisibility() == View.GONE
                && girls.loadingLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, boys.noPostLayout.getVisibility());
        assertEquals(View.VISIBLE, girls.noPostLayout.getVisibility());
    }

    @Test
    public void offlineHomeShowsMessageAndRequestsNothing() {
        goOffline();
        HomeFragment home = openHome();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(home.viewPager.getAdapter());
        assertTrue(home.getChildFragmentManager().getFragments().isEmpty());
        // The server must have counted no daily-update call for this uuid.
        assertEquals(0, server.dailyUpdates(home.networkHelper.getUuid()));
    }

    private static HomeFragment openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Always true, so waitFor only idles the main looper, letting the start-up screen commit.
        waitFor(() -> true);
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout_main);
    }

    /** First page on opening, the next one appended on scrolling to the end. */
    private static void assertPages(RecyclerView list, List<BabyName> names, String firstRow,
                                    String page1, String page2) {
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(firstRow, ((TextView) list.getChildAt(0).findViewById(R.id.txt_baby_name)).getText());
        assertEquals(page1, ids(names.subList(0, 10)));
        // Scrolls to the last item on each pass until at least twenty names are held and the list
        // contains no null entry.
        waitFor(() -> {
            list.scrollToPosition(names.size() - 1);
            return names.size() >= 20 && !names.contains(null);
        });
        assertEquals(page2, ids(names.subList(10, 20)));
    }

    /**
     * Joins ids with single spaces, the format the expected page strings use.
     */
    private static String ids(List<BabyName> names) {
        return names.stream().map(n -> n.id).collect(Collectors.joining(" "));
    }
}
