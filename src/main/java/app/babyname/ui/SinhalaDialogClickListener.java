/*
 * On click, opens the details fragment's tell-us dialog with the Sinhala report type, mirroring
 * the English listener.
 */
package app.babyname.ui;

import android.view.View;

public class SinhalaDialogClickListener implements View.OnClickListener {

    public final NameDetailsFragment detailFragment;

    public SinhalaDialogClickListener(NameDetailsFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View view) {
        NameDetailsFragment.showTellUsDialog(detailFragment, NameReportDialog.ReportType.DIALOG_SI);
    }
}
