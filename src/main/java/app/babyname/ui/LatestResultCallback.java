/*
 * Handles a later page of latest names. It removes the null placeholder that LatestScrollListener
 * appended, then appends the results.
 */
package app.babyname.ui;

import android.view.View;

import app.callbacks.NameLoadCallback;
import app.model.BabyName;

import java.util.ArrayList;

public class LatestResultCallback implements NameLoadCallback {

    public final LatestNamesFragment fragment;

    public LatestResultCallback(LatestNamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNamesLoaded(ArrayList<BabyName> latestNames) {
        fragment.showLoading(false);

        // Clearing loadingMore lets scrolling request another page. An empty page sets it again,
        // which stops paging for good.
        fragment.loadingMore = false;
        if (latestNames.size() == 0 && fragment.adapter != null) {
            fragment.loadingMore = true;
        }

        if (fragment.adapter != null) {
            // The placeholder is the last item. For example, with 20 names plus the null at index
            // 20, the null is removed, index 20 is reported removed and the new names follow.
            fragment.names.remove(fragment.names.size() - 1);
            int index = fragment.names.size();
            fragment.adapter.notifyItemRemoved(index);

            fragment.names.addAll(latestNames);
            fragment.emptyLayout.setVisibility(fragment.names.isEmpty() ? View.VISIBLE : View.GONE);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
