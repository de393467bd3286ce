/*
 * Turns the server's favourites reply into BabyName objects for a FavouritesListener. onSuccess
 * parses the reply with AppUtils.parseNames, marks each parsed name as a favourite, then hands the
 * list over.
 */
package app.babyname.core.api;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import app.babyname.core.listener.FavouritesListener;
import app.common.net.requests.AppUtils;
import app.model.BabyName;

/**
 * Reads the names of the get_fav reply. A failed request leaves the listener uncalled.
 */
public final class FavouritesResponseHandler extends AsyncHttpResponseHandler {

    public final FavouritesListener listener;

    public FavouritesResponseHandler(FavouritesListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        ArrayList<BabyName> names = AppUtils.parseNames(response);
        for (BabyName name : names) {
            // The server rows carry no favourite flag and parseNames does not set one, so it is
            // set here to match what FavouritesDatabase.getFavorites returns.
            name.isFavorite = true;
        }
        // Also called with an empty list when nothing parses, because parseNames catches JSON
        // errors itself.
        listener.onFavouritesLoaded(names);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        System.out.println(e.getMessage());
    }
}
