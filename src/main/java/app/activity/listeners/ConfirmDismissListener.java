/*
 * Handles the confirm button of a notice dialog on the details screen: it removes the shown name
 * from favourites through the activity, then closes the dialog.
 */
package app.activity.listeners;

import com.belvirio.babynames.activity.NotificationDetailsActivity;

import app.babyname.ui.NoticeDialogFragment;

public class ConfirmDismissListener implements NoticeDialogFragment.NoticeDialogCallback {
    public final NotificationDetailsActivity activity;

    public ConfirmDismissListener(final NotificationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(NoticeDialogFragment dialog) {
        NotificationDetailsActivity.removeFavorite(activity);
        dialog.dismiss();
    }
}
