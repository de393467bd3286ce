/*
 * Closes the splash activity from the exit dialog. The exit choice and the back action both call
 * finish, so either one ends the screen.
 */
package app.activity.listeners;

import com.belvirio.babynames.activity.SplashActivity;

import app.babyname.ui.ExitDialogFragment;

public class ExitDialogListener implements ExitDialogFragment.NoticeListener {
    public final SplashActivity activity;

    public ExitDialogListener(final SplashActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onExit(ExitDialogFragment fragment) {
        activity.finish();
    }

    @Override
    public void onBack(ExitDialogFragment fragment) {
        activity.finish();
    }
}
