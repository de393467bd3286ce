package app.babyname.ui;

import android.view.View;

import java.util.ArrayList;

import app.callbacks.NameLoadCallback;
import app.model.BabyName;

/**
 * Appends a further page after InfiniteScrollListener added a null footer.
 */
public class LoadMoreCallback implements NameLoadCallback {

    public final NameListFragment fragment;

    public LoadMoreCallback(NameListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNamesLoaded(ArrayList<BabyName> names) {

        fragment.setLoading(false);

        fragment.loading = false;

        // An empty page leaves loading true, so scrolling stops requesting more.
        if (names.size() == 0) {
            if (fragment.adapter != null) {
                fragment.loading = true;
            }
        }

        int lastIndex = fragment.names.size() - 1;
        // Removes the footer. The list must hold at least that entry, or this throws.
        fragment.names.remove(lastIndex);
        int curSize = fragment.names.size();

        fragment.adapter.notifyItemRemoved(curSize);
        fragment.names.addAll(names);
        // The empty-state layout is shown only when no names remain at all.
        fragment.noPostLayout.setVisibility(fragment.names.isEmpty() ? View.VISIBLE : View.GONE);

        fragment.adapter.notifyDataSetChanged();
    }
}
