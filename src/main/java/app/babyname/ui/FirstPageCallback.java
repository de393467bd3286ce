package app.babyname.ui;

import android.view.View;

import java.util.ArrayList;

import app.callbacks.NameLoadCallback;
import app.model.BabyName;

/**
 * Fills the list with the first page, dropping anything already in it.
 */
public class FirstPageCallback implements NameLoadCallback {

    public final NameListFragment fragment;
    public final boolean replace;

    public FirstPageCallback(NameListFragment fragment, boolean replace) {
        this.fragment = fragment;
        this.replace = replace;
    }

    @Override
    public void onNamesLoaded(ArrayList<BabyName> names) {

        // Only the initial load (replace false) hides the loading spinner.
        if (!replace) {
            fragment.setLoading(false);
        }

        // An empty first page sets loading true, so InfiniteScrollListener never asks for more.
        if (names.size() == 0) {
            if (fragment.adapter != null) {
                fragment.loading = true;
            }
        }

        fragment.names.clear();
        fragment.names.addAll(names);

        fragment.noPostLayout.setVisibility(fragment.names.isEmpty() ? View.VISIBLE : View.GONE);

        fragment.adapter.notifyDataSetChanged();
    }
}
