package app.babyname.ui;

import android.widget.Toast;

import app.callbacks.ErrorCallback;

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
        details.getActivity().invalidateOptionsMenu();
        Toast.makeText(details.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    // Error
    @Override
    public void onFailure(String message) {
        details.setProgressVisible(false);
        Toast.makeText(details.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
