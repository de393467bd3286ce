/*
 * Checks the name details screen reached by clicking a row in the home screen's boys' list.
 * openDetails builds the main activity and takes HomeFragment's first child fragment as that list.
 * It scrolls to the requested adapter position, clicks that row once its view holder exists, and
 * waits until the main frame holds NameDetailsFragment. The test then reads the shown fields and
 * waits for the server's view count for that name to reach one.
 */
package app.jobs;

import android.view.View;

import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.AppTestBase;
import app.babyname.ui.HomeFragment;
import app.babyname.ui.NameDetailsFragment;
import app.babyname.ui.MaleNameFragment;

import static org.junit.Assert.assertEquals;

public class NameDetailsTest extends AppTestBase {

    @Test
    public void rowOpensDetailsWithUnknownMeaningAndCountsView() {
        // Row 3 is a name with no Sinhala meaning. Its Sinhala meaning shows placeholder text, and
        // only the Sinhala tell-us layout is visible while the English one is hidden.
        NameDetailsFragment details = openDetails(3);

        assertEquals("අනුර", details.nameText.getText().toString());
        assertEquals("Male", details.genderText.getText().toString());
        assertEquals("Anura", details.singlishText.getText().toString());
        assertEquals("Not known yet", details.meaningSiText.getText().toString());
        assertEquals("Kind-hearted", details.meaningEnText.getText().toString());
        View root = details.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_tell_us_si).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.layout_tell_us_en).getVisibility());
        // In the server data used here, row 3 corresponds to nid 4, and opening the details must
        // record exactly one view for it.
        waitFor(() -> server.viewCount("4") == 1);
    }

    /** Starts the app and clicks that row of the home boys' list; the other details tests use it too. */
    static NameDetailsFragment openDetails(int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout_main);
        // get(0) relies on the boys' list being the first child fragment HomeFragment attaches.
        MaleNameFragment boys = (MaleNameFragment) home.getChildFragmentManager().getFragments().get(0);
        waitFor(() -> boys.recyclerView.getChildCount() > 0);
        boys.recyclerView.scrollToPosition(row);
        // A row further down may not be laid out right after scrollToPosition, so the holder is
        // polled until it exists.
        waitFor(() -> boys.recyclerView.findViewHolderForAdapterPosition(row) != null);
        boys.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_layout_main) instanceof NameDetailsFragment);
        return (NameDetailsFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout_main);
    }
}
