/*
 * Opens the report dialog on the details of the first boys' name, reusing
 * NameDetailsTest.openDetails, and checks what reaches the server. A filled report stores the
 * shown name's nid with only the chosen fields. An empty report only shows a warning toast and
 * stores nothing, and the dialog is not shown again after its activity is recreated.
 */
package app.jobs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.belvirio.babynames.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.AppTestBase;
import app.babyname.ui.NameDetailsFragment;
import app.babyname.ui.ReportDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReportNameTest extends AppTestBase {

    @Test
    public void filledReportIsStoredForShownName() {
        // Row 0 is the name with nid 1 in the server data.
        AlertDialog dialog = openReport(NameDetailsTest.openDetails(0));
        dialog.findViewById(R.id.cb_report_singlish).performClick();
        ((EditText) dialog.findViewById(R.id.edt_report_singlish)).setText("Amaal");
        dialog.findViewById(R.id.cb_report_gender).performClick();
        dialog.findViewById(R.id.radio_male).performClick();
        // Male is sent as gender 0, and the name field, which was never checked, arrives as an
        // empty string.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> server.reports().size() == 1);
        Map<String, String> report = server.reports().get(0);
        assertEquals("1", report.get("nid"));
        assertEquals("Amaal", report.get("singlish"));
        assertEquals("0", report.get("gender"));
        assertEquals("", report.get("name"));
    }

    @Test
    public void emptyReportOnlyWarns() {
        NameDetailsFragment details = NameDetailsTest.openDetails(0);
        openReport(details).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_add_suggestions),
                ShadowToast.getTextOfLatestToast());
        assertTrue(server.reports().isEmpty());

        // A second report dialog is opened and its owner activity recreated; unlike the update
        // notice, no dialog may be showing afterwards.
        openReport(details).getOwnerActivity().recreate();
        waitFor(() -> true);
        assertEquals(0, showingDialogs());
    }

    private static AlertDialog openReport(NameDetailsFragment details) {
        details.getView().findViewById(R.id.btn_report).performClick();
        // The dialog fragment is looked up by the tag ReportDialogFragment in the framework
        // fragment manager of the details fragment's activity.
        waitFor(() -> details.getActivity().getFragmentManager().findFragmentByTag("ReportDialogFragment") != null);
        return ((ReportDialogFragment) details.getActivity().getFragmentManager()
                .findFragmentByTag("ReportDialogFragment")).dialog;
    }
}
