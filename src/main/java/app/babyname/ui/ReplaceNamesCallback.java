/*
 * Handles the first page of search results: it replaces the fragment's names with the fetched ones
 * and shows the list, or the empty layout when nothing came back.
 */
package app.babyname.ui;

import android.view.View;

import java.util.ArrayList;

import app.callbacks.NameLoadCallback;
import app.model.BabyName;

public class ReplaceNamesCallback implements NameLoadCallback {

    public final SearchResultsFragment fragment;

    public ReplaceNamesCallback(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNamesLoaded(ArrayList<BabyName> fetchedNames) {
        if (fetchedNames.size() == 0) {
            if (fragment.adapter != null) {
                // With an adapter present, an empty reply leaves loadingMore set and the list
                // hidden.
                fragment.loadingMore = true;
                fragment.recyclerView.setVisibility(View.GONE);
            }
        }

        fragment.names.clear();
        fragment.names.addAll(fetchedNames);
        // With 0 names only emptyLayout is shown; with any names the list is shown and the loading
        // and empty layouts are hidden.
        if (fetchedNames.isEmpty()) {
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
