/*
 * Finishes an add-to-favourites request for the details screen. Either outcome clears the loading
 * state and shows the given message as a short toast.
 */
package app.activity.listeners;

import android.widget.Toast;

import com.belvirio.babynames.activity.NotificationDetailsActivity;

import app.callbacks.ErrorCallback;

public class FavoriteAddCallback implements ErrorCallback {
    public final NotificationDetailsActivity activity;

    public FavoriteAddCallback(final NotificationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        // On success the flag, the local store and the options menu are all updated, so the menu
        // reflects the new favourite state.
        NotificationDetailsActivity.setLoading(activity, false);
        activity.nameData.isFavorite = true;
        activity.dataStore.addFavourite(activity.nameData);
        activity.invalidateOptionsMenu();
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String message) {
        NotificationDetailsActivity.setLoading(activity, false);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

}
