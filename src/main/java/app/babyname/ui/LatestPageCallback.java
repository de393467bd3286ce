/*
 * Handles the first page of latest names. It hides the spinner when showProgress is false,
 * replaces the shared names list with the result and refreshes the adapter and the empty view.
 */
package app.babyname.ui;

import android.view.View;

import app.callbacks.NameLoadCallback;
import app.model.BabyName;

import java.util.ArrayList;

public class LatestPageCallback implements NameLoadCallback {

    public final LatestNamesFragment fragment;
    public final boolean showProgress;

    public LatestPageCallback(LatestNamesFragment fragment, boolean showProgress) {
        this.fragment = fragment;
        this.showProgress = showProgress;
    }

    @Override
    public void onNamesLoaded(ArrayList<BabyName> latestNames) {
        if (!showProgress) {
            fragment.showLoading(false);
        }

        // An empty first page sets loadingMore, so the scroll listener never asks for page 2.
        if (latestNames.size() == 0 && fragment.adapter != null) {
            fragment.loadingMore = true;
        }

        // The list is cleared rather than appended to, so the result replaces whatever was shown.
        fragment.names.clear();
        fragment.names.addAll(latestNames);
        fragment.emptyLayout.setVisibility(fragment.names.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.adapter.notifyDataSetChanged();
    }
}
