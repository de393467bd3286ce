package app.babyname.ui;

/**
 * Runs after the null footer has been appended, using its index names.size() - 1.
 */
public class NotifyItemInsertedTask implements Runnable {

    public final NameListFragment fragment;

    public NotifyItemInsertedTask(NameListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.notifyItemInserted(fragment.names.size() - 1);
    }
}
