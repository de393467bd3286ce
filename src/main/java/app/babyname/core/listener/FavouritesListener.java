package app.babyname.core.listener;

import java.util.ArrayList;

import app.model.BabyName;

/**
 * The favourite names of this install, as the server lists them.
 */
public interface FavouritesListener {
    void onFavouritesLoaded(ArrayList<BabyName> favourites);
}
