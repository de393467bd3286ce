/*
 * Receives the update dialog's notice events for the main screen and holds the MainActivity they
 * act on.
 */
package app.activity.listeners;

import com.belvirio.babynames.activity.MainActivity;

import app.babyname.ui.NoticeDialog;

public class UpdateDialogCallback implements NoticeDialog.NoticeListener {
    public final MainActivity activity;

    public UpdateDialogCallback(final MainActivity activity) {
        this.activity = activity;

    }
}
