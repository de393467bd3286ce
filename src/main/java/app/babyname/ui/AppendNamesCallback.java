/*
 * Handles a later page of search results: it swaps the loading slot at the end of the fragment's
 * names list for the fetched names, then shows the list or the empty layout.
 */
package app.babyname.ui;

import android.view.View;

import java.util.ArrayList;

import app.callbacks.NameLoadCallback;
import app.model.BabyName;

public class AppendNamesCallback implements NameLoadCallback {

    public final SearchResultsFragment fragment;

    public AppendNamesCallback(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNamesLoaded(ArrayList<BabyName> fetchedNames) {
        // Reset on each reply; only an empty page with an adapter present leaves it true.
        fragment.loadingMore = false;

        if (fetchedNames.size() == 0) {
            if (fragment.adapter != null) {
                fragment.loadingMore = true;
            }
        }

        if (fragment.adapter != null) {
            // Removes the last entry, the loading slot; with 20 names plus the slot, index 20 is
            // removed and notified, then 20 new names give 40.
            fragment.names.remove(fragment.names.size() - 1);
            int scrollPosition = fragment.names.size();
            fragment.adapter.notifyItemRemoved(scrollPosition);
            fragment.names.addAll(fetchedNames);
            if (fragment.names.isEmpty()) {
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.loadingLayout.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.adapter.notifyDataSetChanged();
                fragment.recyclerView.setVisibility(View.VISIBLE);
                fragment.loadingLayout.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.GONE);
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
