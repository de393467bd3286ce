/*
 * Handles the result of a favourite request for NameDetailsFragment. Both paths hide the progress
 * indicator and toast the message; on success the name is marked favourite, saved locally, and the
 * options menu is invalidated so it is rebuilt with the new state.
 */
package app.babyname.ui;

import android.widget.Toast;

import app.callbacks.ErrorCallback;

public class DetailResponseListener implements ErrorCallback {

    public final NameDetailsFragment detailFragment;

    public DetailResponseListener(NameDetailsFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onFailure(String message) {
        detailFragment.setProgressVisible(false);
        Toast.makeText(detailFragment.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String message) {
        detailFragment.setProgressVisible(false);
        detailFragment.babyName.isFavorite = true;
        detailFragment.favoritesStore.addFavourite(detailFragment.babyName);
        detailFragment.getActivity().invalidateOptionsMenu();
        Toast.makeText(detailFragment.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
