/*
 * Click handler for the details screen that opens the report dialog through
 * NotificationDetailsActivity.showReportDialog, passing the activity it was built with.
 */
package app.activity.listeners;

import android.view.View;

import com.belvirio.babynames.activity.NotificationDetailsActivity;

public class DetailsClickListener implements View.OnClickListener {
    public final NotificationDetailsActivity activity;

    public DetailsClickListener(final NotificationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NotificationDetailsActivity.showReportDialog(this.activity);
    }
}
