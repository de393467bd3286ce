/*
 * Sends the user's report about the shown name. The reported BabyName gets the displayed name's
 * id, progress is shown, and ToastResultCallback later clears the loading state and toasts the
 * result.
 */
package app.activity.listeners;

import com.belvirio.babynames.activity.NotificationDetailsActivity;

import app.babyname.ui.ReportDialogFragment;
import app.model.BabyName;
import app.common.net.requests.AppUtils;

public class NameSelectCallback implements ReportDialogFragment.ReportListener {
    public final NotificationDetailsActivity activity;

    public NameSelectCallback(final NotificationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReport(ReportDialogFragment dialog, BabyName name) {
        name.id = activity.nameData.id;
        activity.showProgress(true);
        AppUtils.reportName(activity.helper, name, new ToastResultCallback(activity));
    }

}
