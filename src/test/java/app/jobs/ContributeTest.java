/*
 * Drives the contribute form against the stub server. Empty required fields are refused with an
 * error on the field. A full form is stored as one contribution carrying the device uuid and is
 * answered by a thank-you notice. That notice is not shown again after the activity is recreated.
 */
package app.jobs;

import android.view.View;
import android.widget.EditText;

import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import app.AppTestBase;
import app.babyname.core.util.Analytics;
import app.babyname.ui.ContributeFragment;
import app.babyname.ui.NoticeDialogFragment;

import static org.junit.Assert.assertEquals;

public class ContributeTest extends AppTestBase {

    @Test
    public void emptyFieldsAreRefusedAndFullFormIsStoredAndThanked() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View form = openFromDrawer(activity, R.id.nav_contribute, ContributeFragment.class).getView();
        EditText name = form.findViewById(R.id.edt_name);
        EditText singlish = form.findViewById(R.id.edt_singlish);
        View submit = form.findViewById(R.id.btn_submit);

        // With every field empty, the error goes to the name field. The singlish error only
        // appears once a name is filled in.
        submit.performClick();
        assertEquals(activity.getString(R.string.please_enter_name), name.getError().toString());
        name.setText("නිමල්");
        submit.performClick();
        assertEquals(activity.getString(R.string.enter_singlish_name), singlish.getError().toString());

        singlish.setText("Nimal");
        ((EditText) form.findViewById(R.id.edt_meaning_si)).setText("පිරිසිදු");
        ((EditText) form.findViewById(R.id.edt_meaning_en)).setText("Clean");
        // Choosing female must send gender "1", the value checked below.
        form.findViewById(R.id.radio_female).performClick();
        submit.performClick();
        // A one-element array lets the waiting lambda keep the fragment it found for the asserts
        // that follow.
        NoticeDialogFragment[] thanks = new NoticeDialogFragment[1];
        waitFor(() -> (thanks[0] = (NoticeDialogFragment) activity.getFragmentManager()
                .findFragmentByTag("NoticeDialogFragment")) != null);

        List<Map<String, String>> stored = server.contributions();
        assertEquals(1, stored.size());
        Map<String, String> c = stored.get(0);
        // The uuid sent must equal the one Analytics gives for this activity.
        assertEquals(new Analytics(activity).getUuid(), c.get("uuid"));
        assertEquals("නිමල්", c.get("name"));
        assertEquals("Nimal", c.get("singlish"));
        assertEquals("පිරිසිදු", c.get("meaning_si"));
        assertEquals("Clean", c.get("meaning_en"));
        assertEquals("1", c.get("gender"));
        // The message builds on the submitted name, so "නිමල්" yields "Thank you for contributing
        // නිමල්".
        assertEquals(activity.getString(R.string.thank_you), thanks[0].titleView.getText().toString());
        assertEquals("Thank you for contributing නිමල්", thanks[0].messageView.getText().toString());

        // After recreation no dialog may be showing, so the thank-you notice is not restored with
        // the activity.
        activity.recreate();
        waitFor(() -> true);
        assertEquals(0, showingDialogs());
    }
}
