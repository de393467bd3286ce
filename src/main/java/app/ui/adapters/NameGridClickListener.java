/*
 * Reports a click on a tagged name row to NameTagAdapter's tracker, passing the row position and
 * the bound name's text as the label.
 */
package app.ui.adapters;

import android.view.View;

import app.model.BabyName;

public class NameGridClickListener implements View.OnClickListener {
    public final BabyName name;
    public final NameTagAdapter adapter;
    public final int position;

    public NameGridClickListener(NameTagAdapter adapter, int position, BabyName name) {
        this.adapter = adapter;
        this.position = position;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        adapter.tracker.trackClick(position, name.name);
    }
}
