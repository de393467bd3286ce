/*
 * Reports a click on a favourites row to the adapter's tracker, with the row position and the
 * fixed label NameDetails.
 */
package app.ui.adapters;

import android.view.View;

public class NameItemClickListener implements View.OnClickListener {
    public final FavoritesAdapter adapter;
    public final int position;

    public NameItemClickListener(FavoritesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.tracker.trackClick(position, "NameDetails");
    }
}
