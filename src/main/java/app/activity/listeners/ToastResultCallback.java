/*
 * Ends a pending request on the details screen the same way for both results: it clears the
 * loading state and shows the message as a short toast.
 */
package app.activity.listeners;

import android.widget.Toast;

import com.belvirio.babynames.activity.NotificationDetailsActivity;

import app.callbacks.ErrorCallback;

public class ToastResultCallback implements ErrorCallback {
    public final NotificationDetailsActivity activity;

    public ToastResultCallback(final NotificationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        NotificationDetailsActivity.setLoading(activity, false);
        // The toast uses the application context rather than the activity itself.
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String message) {
        NotificationDetailsActivity.setLoading(activity, false);
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
