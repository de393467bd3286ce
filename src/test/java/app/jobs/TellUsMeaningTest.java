/*
 * Checks the dialog that lets a user suggest a name's meaning from the details screen, and the
 * report it sends. Each test opens details through NameDetailsTest.openDetails and clicks a
 * tell-us button. openTellUs then takes the dialog from the NameReportDialog filed under the tag
 * TellUsFragment in the framework fragment manager. The test submits the dialog and reads the
 * single stored report back through awaitReport. The Sinhala test also checks that submit stays
 * off for empty or blank text; the English one also recreates the activity while a dialog is open.
 */
package app.jobs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvirio.babynames.R;

import org.junit.Test;

import java.util.Map;

import app.AppTestBase;
import app.babyname.ui.NameDetailsFragment;
import app.babyname.ui.NameReportDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TellUsMeaningTest extends AppTestBase {

    @Test
    public void sinhalaMeaningSubmitsOnlyTypedTextAsMeaningSi() {
        // The argument to openDetails is not the nid: 3 yields nid 4 here, and 7 yields 11 below.
        AlertDialog dialog = openTellUs(NameDetailsTest.openDetails(3), R.id.btn_tell_us_si);
        Button submit = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        EditText value = dialog.findViewById(R.id.edt_value);
        assertFalse(submit.isEnabled());
        // Three spaces must keep submit off, so the check is on trimmed text, not on length.
        value.setText("   ");
        assertFalse(submit.isEnabled());
        value.setText("කරුණාවන්ත");
        assertTrue(submit.isEnabled());
        submit.performClick();

        Map<String, String> report = awaitReport();
        assertEquals("4", report.get("nid"));
        assertEquals("කරුණාවන්ත", report.get("meaning_si"));
        // The server stores a missing field as "", so this shows only that no English text was
        // sent.
        assertEquals("", report.get("meaning_en"));
    }

    @Test
    public void englishMeaningIsStoredAsMeaningEn() {
        NameDetailsFragment details = NameDetailsTest.openDetails(7);
        // This name has no English meaning yet, so the details show the placeholder and the
        // English tell-us row is visible.
        assertEquals("Not known yet", details.meaningEnText.getText().toString());
        assertEquals(View.VISIBLE, details.getView().findViewById(R.id.layout_tell_us_en).getVisibility());
        AlertDialog dialog = openTellUs(details, R.id.btn_tell_us_en);
        ((EditText) dialog.findViewById(R.id.edt_value)).setText("Skilful");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Map<String, String> report = awaitReport();
        assertEquals("11", report.get("nid"));
        assertEquals("Skilful", report.get("meaning_en"));
        assertEquals("", report.get("meaning_si"));

        // A Sinhala dialog is opened and its activity recreated at once; no dialog may be showing
        // after the rebuild.
        openTellUs(details, R.id.btn_tell_us_si).getOwnerActivity().recreate();
        waitFor(() -> true);
        assertEquals(0, showingDialogs());
    }

    private Map<String, String> awaitReport() {
        waitFor(() -> server.reports().size() == 1);
        // reports() returns copies taken under the server's lock, so this map stays fixed whatever
        // later requests do.
        return server.reports().get(0);
    }

    private static AlertDialog openTellUs(NameDetailsFragment details, int button) {
        details.getView().findViewById(button).performClick();
        // The dialog lives in the framework fragment manager, not the support one that holds the
        // screens.
        waitFor(() -> details.getActivity().getFragmentManager().findFragmentByTag("TellUsFragment") != null);
        return ((NameReportDialog) details.getActivity().getFragmentManager().findFragmentByTag("TellUsFragment")).dialog;
    }
}
