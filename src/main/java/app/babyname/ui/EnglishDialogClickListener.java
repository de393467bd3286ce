/*
 * On click, opens the details fragment's tell-us dialog with the English report type;
 * SinhalaDialogClickListener does the same with DIALOG_SI.
 */
package app.babyname.ui;

import android.view.View;

public class EnglishDialogClickListener implements View.OnClickListener {

    public final NameDetailsFragment detailFragment;

    public EnglishDialogClickListener(NameDetailsFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View view) {
        NameDetailsFragment.showTellUsDialog(detailFragment, NameReportDialog.ReportType.DIALOG_EN);
    }
}
