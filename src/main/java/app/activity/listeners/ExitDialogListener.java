package app.activity.listeners;

import com.belvirio.babynames.activity.SplashActivity;

import app.babyname.ui.NoticeDialogFragment2;

/**
 * Either dialog action, exit or back, finishes the splash activity.
 */
public class ExitDialogListener implements NoticeDialogFragment2.NoticeListener {
    public final SplashActivity activity;

    public ExitDialogListener(final SplashActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onExit(NoticeDialogFragment2 fragment) {
        activity.finish();
    }

    @Override
    public void onBack(NoticeDialogFragment2 fragment) {
        activity.finish();
    }
}
