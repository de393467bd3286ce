/*
 * Drives the activity opened from a notification, which takes a name id in the nid extra and a
 * display name in the babyname extra. It loads that name from the test server and shows
 * detailsLayout, or noInternetLayout when offline. The tests toggle the favourite through the
 * options menu, send a correction through the report dialog, and retry after coming back online.
 * Each outcome is checked both on screen and in the favourites or reports the server stores.
 */
package app.jobs;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.NotificationDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import app.AppTestBase;
import app.babyname.core.util.Analytics;
import app.babyname.ui.NoticeDialogFragment;
import app.babyname.ui.ReportDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NotificationDetailsTest extends AppTestBase {

    private static NotificationDetailsActivity open(String nid, String babyName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationDetailsActivity.class)
                .putExtra("nid", nid).putExtra("babyname", babyName);
        // setup takes the activity through create, start and resume with both extras already on
        // the intent.
        return Robolectric.buildActivity(NotificationDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void loadsNameByNidAndAddsThenRemovesFavourite() {
        NotificationDetailsActivity activity = open("5", "අමායා");
        waitFor(() -> activity.detailsLayout.getVisibility() == View.VISIBLE);
        assertEquals("අමායා", activity.getTitle().toString());
        assertEquals("අමායා", activity.nameText.getText().toString());
        assertEquals("Amaya", activity.singlishText.getText().toString());
        assertEquals("රාත්‍රී වැස්ස", activity.meaningSinhalaText.getText().toString());
        assertEquals(activity.getString(R.string.female), activity.genderText.getText().toString());
        // The server keeps favourites per device uuid, so the uuid is read through Analytics in
        // order to look up this device's set.
        String uuid = new Analytics(activity).getUuid();

        // The first press adds nid 5, which shows once isFavorite turns true.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_favorite));
        waitFor(() -> activity.nameData.isFavorite);
        assertEquals(Collections.singleton("5"), server.favourites(uuid));

        // A second press on a favourite does not remove it at once; it opens a confirm
        // NoticeDialogFragment. The server still holds nid 5 until that dialog's positive button
        // is clicked.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_favorite));
        // getFragmentManager is the framework fragment manager, not the support one, and it is
        // where these dialogs are found by tag.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("NoticeDialogFragment") != null);
        assertEquals(Collections.singleton("5"), server.favourites(uuid));
        NoticeDialogFragment confirm = (NoticeDialogFragment) activity.getFragmentManager()
                .findFragmentByTag("NoticeDialogFragment");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !activity.nameData.isFavorite);
        assertTrue(server.favourites(uuid).isEmpty());
    }

    @Test
    public void reportIsStoredWithLoadedNid() {
        NotificationDetailsActivity activity = open("2", "අසංක");
        waitFor(() -> activity.detailsLayout.getVisibility() == View.VISIBLE);
        activity.reportButton.performClick();
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("ReportDialogFragment") != null);
        ReportDialogFragment report = (ReportDialogFragment) activity.getFragmentManager()
                .findFragmentByTag("ReportDialogFragment");
        // Checking the singlish box and filling its field gives the report a singlish value, and
        // the stored row carries the nid loaded from extra 2.
        report.singlishCheck.setChecked(true);
        report.singlishEdit.setText("Asankha");
        report.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !server.reports().isEmpty());

        Map<String, String> stored = server.reports().get(0);
        assertEquals("2", stored.get("nid"));
        assertEquals("Asankha", stored.get("singlish"));
        // The success toast can follow the stored report, so it is waited for separately.
        waitFor(() -> "Report received".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void offlineShowsNoInternetAndRetryLoadsOnceOnline() {
        // Going offline before the activity opens makes the first load fail, so the no-internet
        // layout is already showing without any wait.
        goOffline();
        NotificationDetailsActivity activity = open("1", "අමල්");
        assertEquals(View.VISIBLE, activity.noInternetLayout.getVisibility());
        assertEquals(View.GONE, activity.detailsLayout.getVisibility());

        goOnline();
        // Retry loads the same nid 1 again, and success swaps the two layouts back.
        activity.findViewById(R.id.btn_retry).performClick();
        waitFor(() -> activity.detailsLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.noInternetLayout.getVisibility());
        assertEquals("Amal", activity.singlishText.getText().toString());
    }
}
