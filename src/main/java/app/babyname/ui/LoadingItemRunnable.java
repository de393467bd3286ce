/*
 * Posted after a null placeholder is appended to names. It reports the last position as inserted.
 */
package app.babyname.ui;

public class LoadingItemRunnable implements Runnable {
    public final LatestNamesFragment fragment;

    public LoadingItemRunnable(LatestNamesFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        fragment.adapter.notifyItemInserted(fragment.names.size() - 1);
    }
}
