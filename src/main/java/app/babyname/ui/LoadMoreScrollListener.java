/*
 * Requests the next page of male names when the user scrolls near the end of MaleNameFragment's
 * list. The fragment's isLoading flag guards the request, and a null loading slot is appended that
 * MoreNamesCallback later removes.
 */
package app.babyname.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirio.babynames.R;

import app.babyname.core.util.AppConfig;
import app.common.net.requests.AppUtils;

/**
 * User scroll to the end of list
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final MaleNameFragment fragment;
    public final LinearLayoutManager layoutManager;

    public LoadMoreScrollListener(MaleNameFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // Fires once the last visible row is within visibleThreshold of the end: 20 items, last
        // visible 15 and threshold 5 give 20 <= 20, so page 1 becomes 2 and is requested.
        if (!fragment.isLoading && totalItemCount <= (lastVisibleItem + fragment.visibleThreshold)) {
            fragment.isLoading = true;
            // The flag and page change before the online check. The offline branch sets both back.
            fragment.page++;
            if (fragment.apiClient.isConnected()) {

                fragment.names.add(null);
                // Posted rather than notified here, so the adapter learns of the slot only after
                // this scroll callback returns.
                fragment.recyclerView.post(
                        new MaleLoadingItemRunnable(fragment));

                System.out.println("Male Index --> " + fragment.page);
                AppUtils.loadNames(fragment.getContext(),fragment.apiClient, AppConfig.Gender.MALE,
                        fragment.page, new MoreNamesCallback(fragment));

            } else {
                fragment.isLoading = false;
                fragment.page--;
                fragment.apiClient.showMessage(fragment.getResources().getString(R.string.internet_connection));
            }
        }
    }
}
