/*
 * Requests the next page of search results when the user scrolls near the end of
 * SearchResultsFragment's list. It reuses the fragment's searchParams and updates its page,
 * loadingMore and names.
 */
package app.babyname.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.net.requests.AppUtils;

import com.belvirio.babynames.R;

public class SearchScrollListener extends RecyclerView.OnScrollListener {

    public final LinearLayoutManager layoutManager;
    public final SearchResultsFragment fragment;

    public SearchScrollListener(SearchResultsFragment fragment, LinearLayoutManager linearLayoutManager) {
        super();
        this.fragment = fragment;
        layoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // For example, with 30 items, the last visible row at 25 and a threshold of 5, the check
        // 30 <= 30 holds. loadingMore is set at once so later scroll events do not send the same
        // request again.
        if (!fragment.loadingMore && totalItemCount <= lastVisibleItem + fragment.visibleThreshold) {
            fragment.loadingMore = true;
            fragment.page++;
            if (fragment.networkHelper.isConnected()) {
                // The null entry stands for the loading row until the page arrives.
                fragment.names.add(null);
                // The insert notification is posted so that it runs after this scroll callback,
                // not during it.
                fragment.recyclerView.post(new SearchLoadingItemRunnable(fragment));
                AppUtils.searchNames(fragment.networkHelper, fragment.searchParams, fragment.page, new AppendNamesCallback(fragment));
            } else {
                // When offline, flag and page are restored, so the next scroll retries the same
                // page.
                fragment.loadingMore = false;
                fragment.page--;
                fragment.networkHelper.showMessage(fragment.getResources().getString(R.string.internet_connection));
            }
        }
    }
}
