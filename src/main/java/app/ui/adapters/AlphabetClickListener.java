/*
 * Reports a click on an alphabet row to the adapter's tracker. It passes the row position and a
 * label joining the letter and AlphabetFragment.selectedGender with " | ".
 */
package app.ui.adapters;

import android.view.View;

import app.babyname.ui.AlphabetFragment;
import app.model.Letter;

public class AlphabetClickListener implements View.OnClickListener {
    public final Letter letter;
    public final AlphabetAdapter adapter;
    public final int position;

    public AlphabetClickListener(AlphabetAdapter adapter, int position, Letter letter) {
        this.adapter = adapter;
        this.position = position;
        this.letter = letter;
    }

    @Override
    public void onClick(View v) {
        adapter.tracker.trackClick(position, letter.letter + " | " + AlphabetFragment.selectedGender);
    }
}
