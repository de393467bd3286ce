package app.babyname.ui;

/**
 * Notifies the adapter of the loading item appended at the end of the list
 */
public class SearchLoadingItemRunnable implements Runnable {
    public final SearchResultsFragment fragment;

    public SearchLoadingItemRunnable(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Index size() - 1 is the last entry, so this runs after an item has been appended to
        // names.
        fragment.adapter.notifyItemInserted(fragment.names.size() - 1);
    }
}
