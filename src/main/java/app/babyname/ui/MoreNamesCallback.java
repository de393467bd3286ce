/*
 * Handles a later page of male names: it drops the null loading slot the scroll listener appended,
 * appends the new names and refreshes the adapter.
 */
package app.babyname.ui;

import android.view.View;

import java.util.ArrayList;

import app.callbacks.NameLoadCallback;
import app.model.BabyName;

/**
 * Reply to a later page of MaleNameFragment.
 */
public class MoreNamesCallback implements NameLoadCallback {

    public final MaleNameFragment fragment;

    public MoreNamesCallback(MaleNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNamesLoaded(ArrayList<BabyName> newNames) {
        fragment.setLoading(false);
        fragment.isLoading = false;

        if (newNames.size() == 0) {
            if (fragment.adapter != null) {
                // An empty page leaves isLoading set, so LoadMoreScrollListener requests no
                // further pages.
                fragment.isLoading = true;
            }
        }

        fragment.names.remove(fragment.names.size() - 1);
        int scrollPosition = fragment.names.size();
        fragment.adapter.notifyItemRemoved(scrollPosition);
        fragment.names.addAll(newNames);
        // setLoading(false) above made it visible; this hides it unless the list is empty.
        fragment.noPostLayout.setVisibility(fragment.names.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.adapter.notifyDataSetChanged();
    }
}
