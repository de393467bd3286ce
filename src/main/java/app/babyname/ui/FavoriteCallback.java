package app.babyname.ui;

import android.widget.Toast;

import app.babyname.main.listener.ErrorCallback;

/**
 * Result of the remove_fav request started by RemoveFavoriteConfirm.
 */
public class FavoriteCallback implements ErrorCallback {

    public final NameDetailsFragment details;

    public FavoriteCallback(NameDetailsFragment details) {
        this.details = details;
    }

    // Removed successfully
    @Override
    public void onSuccess(String message) {
        details.setProgressVisible(false);
        // Clears both the flag and the stored entry. The rebuilt menu reads isFavorite, so it
        // shows the outline star.
        details.babyName.isFavorite = false;
        details.favoritesStore.removeFavorite(details.babyName.id);
        details.h().invalidateOptionsMenu();
        Toast.makeText(details.m(), message, Toast.LENGTH_SHORT).show();
    }

    // Error
    @Override
    public void onError(String message) {
        details.setProgressVisible(false);
        Toast.makeText(details.m(), message, Toast.LENGTH_SHORT).show();
    }
}
