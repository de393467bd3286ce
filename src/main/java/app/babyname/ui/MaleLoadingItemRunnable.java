package app.babyname.ui;

/**
 * Notifies the adapter of the loading item appended at the end of the list
 */
public class MaleLoadingItemRunnable implements Runnable {
    public final MaleNameFragment fragment;

    public MaleLoadingItemRunnable(MaleNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.notifyItemInserted(fragment.names.size() - 1);
    }
}
