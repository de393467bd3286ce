package app.babyname.ui;

/**
 * Notifies the adapter of the loading item appended at the end of the list
 */
public class ScrollToLastItemRunnable implements Runnable {
    public final NameListFragment2 fragment;

    public ScrollToLastItemRunnable(NameListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.notifyItemInserted(fragment.names.size() - 1);
    }
}
