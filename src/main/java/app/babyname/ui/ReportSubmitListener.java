package app.babyname.ui;

import com.belvirio.babynames.R;

import app.model.BabyName;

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

        if (details.tracker.isOnline()) {

            details.setProgressVisible(true);

            details.tracker.trackEvent("Submit_report");

            // The progress dialog shown above stays up while ToastResultCallback waits for the
            // result.
            d.b.b.v.p.W(details.tracker, name, new ToastResultCallback(details));

        } else {
            String message = details.s().getString(R.string.internet_connection);
            details.tracker.showError(message);
        }
    }
}
