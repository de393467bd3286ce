/*
 * Handles a tap on a plain name row. It writes a debug log line, then reports the row position to
 * the adapter's tracker under the label NameDetails.
 */
package app.ui.adapters;

import android.util.Log;
import android.view.View;

public class NameRowClickListener implements View.OnClickListener {
    public final NameRowAdapter adapter;
    public final int position;

    public NameRowClickListener(NameRowAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Log.d(NameRowClickListener.class.getSimpleName(), "RecyclerViewAdapter Click");
        adapter.tracker.trackClick(position, "NameDetails");
    }
}
