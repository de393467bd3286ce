/*
 * On click, opens a ReportDialogFragment with the report instruction text; submission goes to a
 * ReportSubmitListener bound to the same details fragment, shown through the activity's platform
 * fragment manager.
 */
package app.babyname.ui;

import android.view.View;

import com.belvirio.babynames.R;

public class ReportClickListener implements View.OnClickListener {

    public final NameDetailsFragment detailFragment;

    public ReportClickListener(NameDetailsFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View view) {
        new ReportDialogFragment(detailFragment.getString(R.string.report_instruction), true, new ReportSubmitListener(detailFragment))
                .show(detailFragment.getActivity().getFragmentManager(), "ReportDialogFragment");
    }
}
