package app.babyname.ui;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Reloads favourites only while the favourites screen is on top and its list size differs from the
 * database.
 */
public class FavoriteRefreshListener implements FragmentManager.OnBackStackChangedListener {

    public final FavouritesFragment fragment;

    public FavoriteRefreshListener(FavouritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackStackChanged() {
        FragmentManager manager = fragment.getFragmentManager();
        if (manager != null) {
            List<Fragment> fragments = manager.getFragments();

            if (fragments.size() > 0) {
                // Only the last fragment in the list is checked. An empty list skips the check.
                if (fragments.get(fragments.size() - 1) instanceof FavouritesFragment) {
                    // Only the counts are compared, so equal sizes with different entries skip the
                    // reload.
                    if (fragment.database.getFavorites().size() != fragment.favourites.size()) {
                        try {
                            Log.e("listenForFragmentFocus", "Start Refreshing");
                            fragment.apiHelper.trackEvent("Favorite_Refreshing");
                            fragment.loadFavourites(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
