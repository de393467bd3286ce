/*
 * Starts the next page of latest names when the user scrolls near the end of LatestNamesFragment's
 * list. It updates the fragment's page, loadingMore and names.
 */
package app.babyname.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.net.requests.AppUtils;

import com.belvirio.babynames.R;

public class LatestScrollListener extends RecyclerView.OnScrollListener {

    public final LinearLayoutManager layoutManager;
    public final LatestNamesFragment fragment;

    public LatestScrollListener(LatestNamesFragment fragment, LinearLayoutManager linearLayoutManager) {
        super();
        this.fragment = fragment;
        layoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // For example, with 20 items, the last visible row at 15 and a threshold of 5, the check
        // 20 <= 20 holds and loading starts. Setting loadingMore first stops further scroll events
        // from repeating the request.
        if (!fragment.loadingMore && totalItemCount <= lastVisibleItem + fragment.visibleThreshold) {
            fragment.loadingMore = true;
            fragment.page++;
            if (fragment.networkHelper.isConnected()) {
                // The null entry stands for the loading row, and LatestResultCallback removes it
                // when the page arrives.
                fragment.names.add(null);
                // The insert notification is posted so that it runs after this scroll callback.
                fragment.recyclerView.post(new LoadingItemRunnable(fragment));
                AppUtils.loadLatestNames(fragment.networkHelper, fragment.page, new LatestResultCallback(fragment));
            } else {
                // When offline, both flag and page are restored, so the same page is tried again
                // on the next scroll.
                fragment.loadingMore = false;
                fragment.page--;
                fragment.networkHelper.showMessage(fragment.getResources().getString(R.string.internet_connection));
            }
        }
    }
}
