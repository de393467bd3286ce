/*
 * Finishes a remove-from-favourites request. Both outcomes clear the loading state and toast the
 * message, but only success changes any state.
 */
package app.activity.listeners;

import android.widget.Toast;

import com.belvirio.babynames.activity.NotificationDetailsActivity;

import app.callbacks.ErrorCallback;

public class FavoriteRemoveCallback implements ErrorCallback {
    public final NotificationDetailsActivity activity;

    public FavoriteRemoveCallback(final NotificationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        NotificationDetailsActivity.setLoading(activity, false);
        activity.nameData.isFavorite = false;
        // The store entry is removed by the shown name's id. invalidateOptionsMenu then lets the
        // menu show the not-favourite state.
        activity.dataStore.removeFavorite(activity.nameData.id);
        activity.invalidateOptionsMenu();
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String message) {
        NotificationDetailsActivity.setLoading(activity, false);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
