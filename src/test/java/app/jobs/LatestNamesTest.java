/*
 * Opens the latest-names screen from the main activity's drawer and waits for the server's first
 * page to fill the list. It then checks the first six rows in order: each name must match the
 * expected newest-first sequence, and the new tag must show on only the first five rows. It ends
 * by scrolling past the last row with the network off, using the shared base-class helper.
 */
package app.jobs;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.AppTestBase;
import app.babyname.ui.LatestNamesFragment;

import static org.junit.Assert.assertEquals;

public class LatestNamesTest extends AppTestBase {

    @Test
    public void latestNamesNewestFirstWithNewTagFromServer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LatestNamesFragment latest = openFromDrawer(main, R.id.nav_latest, LatestNamesFragment.class);
        RecyclerView list = latest.recyclerView;
        waitFor(() -> list.getChildCount() > 0);

        String[] newest = {"ඉරේෂා", "ඉමේෂා", "ඉෂාරා", "පබසරා", "පවනි", "පියුමි"};
        for (int i = 0; i < newest.length; i++) {
            list.scrollToPosition(i);
            // An always-true wait only lets queued work run, so the scrolled row is laid out
            // before findViewByPosition looks for it.
            waitFor(() -> true);
            View row = list.getLayoutManager().findViewByPosition(i);
            assertEquals(newest[i], ((TextView) row.findViewById(R.id.txt_baby_name)).getText());
            // Rows 0 to 4 expect the tag VISIBLE and row 5 expects GONE.
            assertEquals(i < 5 ? View.VISIBLE : View.GONE, row.findViewById(R.id.txt_new_tag).getVisibility());
        }
        scrollToEndOffline(list, () -> latest.page, () -> latest.loadingMore);
    }
}
