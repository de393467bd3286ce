/*
 * Stores the details fragment and which report type (English or Sinhala) a NameReportDialog was
 * opened for; it declares no methods of its own.
 */
package app.babyname.ui;

public class DetailDialogListener implements NameReportDialog.ReportListener {

    public final NameDetailsFragment detailFragment;
    public final NameReportDialog.ReportType dialogType;

    public DetailDialogListener(NameDetailsFragment detailFragment, NameReportDialog.ReportType dialogType) {
        this.detailFragment = detailFragment;
        this.dialogType = dialogType;
    }
}
