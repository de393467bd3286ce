package app.babyname.ui;

import com.belvirio.babynames.R;

import app.model.BabyName;
import app.common.net.requests.AppUtils;

/**
 * Sends a user report about the shown name, but only when online.
 */
public class ReportSubmitListener implements ReportDialogFragment.ReportListener {

    public final NameDetailsFragment details;

    public ReportSubmitListener(NameDetailsFragment details) {
        this.details = details;
    }

    @Override
    public void onReport(ReportDialogFragment dialog, BabyName name) {
        // The report takes the displayed name's id, overwriting any id the dialog set.
        name.id = details.babyName.id;

        if (details.tracker.isConnected()) {

            details.setProgressVisible(true);

            details.tracker.trackEvent("Submit_report");

            // The progress dialog shown above stays up while ToastResultCallback waits for the
            // result.
            AppUtils.reportName(details.tracker, name, new ToastResultCallback(details));

        } else {
            String message = details.getResources().getString(R.string.internet_connection);
            details.tracker.showMessage(message);
        }
    }
}
