/*
 * Applies the letters response to an AlphabetFragment. Each returned string is wrapped in a Letter
 * and appended to the fragment's list; for example, ["A", "B"] adds two cells and reveals the grid
 * and the app bar with the tabs. An empty list or an error leads to the same empty state, and an
 * error also shows a long toast.
 */
package app.babyname.ui;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import app.babyname.core.listener.LettersListener;
import app.model.Letter;

public class LettersResponseListener implements LettersListener {

    public final AlphabetFragment fragment;

    public LettersResponseListener(AlphabetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLettersError(String message) {
        Toast.makeText(fragment.getContext(), message, Toast.LENGTH_LONG).show();
        AlphabetFragment.showNoPostState(fragment);
    }

    @Override
    public void onLettersLoaded(ArrayList<String> letters) {
        // An empty list is treated like an error, apart from the toast.
        if (letters.size() > 0) {
            for (String letter : letters) {
                fragment.letters.add(new Letter(letter));
            }
            fragment.lettersAdapter.notifyDataSetChanged();
            fragment.letterRecyclerView.setVisibility(View.VISIBLE);
            fragment.loadingLayout.setVisibility(View.GONE);
            fragment.appBarLayout.setVisibility(View.VISIBLE);
            fragment.noPostLayout.setVisibility(View.GONE);
        } else
            AlphabetFragment.showNoPostState(fragment);
    }
}
