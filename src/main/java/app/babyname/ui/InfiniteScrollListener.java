package app.babyname.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirio.babynames.R;

import app.babyname.core.util.AppConfig;
import app.common.net.requests.AppUtils;

/**
 * Requests the next page when the last visible row comes within visibleThreshold rows of the end.
 */
public class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    public final NameListFragment fragment;
    public final LinearLayoutManager layoutManager;

    public InfiniteScrollListener(NameListFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        int totalItemCount = layoutManager.getItemCount();

        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // Example: with 20 items and last visible index 15, 20 <= 15 + 5, so loading starts. The
        // flag blocks repeat requests until LoadMoreCallback clears it.
        if (!fragment.loading && totalItemCount <= (lastVisibleItem + fragment.visibleThreshold)) {
            // End has been reached
            fragment.loading = true;
            fragment.page++;

            if (fragment.tracker.isConnected()) {

                // A null entry stands for the footer row. LoadMoreCallback removes the last
                // element before appending.
                fragment.names.add(null);

                // Posted so the adapter is not touched inside the scroll callback itself.
                fragment.recyclerView.post(new NotifyItemInsertedTask(fragment));

                String message = "Female Index --> " + fragment.page;
                System.out.println(message);

                AppUtils.loadNames(fragment.getContext(), fragment.tracker, AppConfig.Gender.FEMALE, fragment.page, new LoadMoreCallback(fragment));
            } else {
                fragment.loading = false;
                fragment.page--;

                String message = fragment.getResources().getString(R.string.internet_connection);
                fragment.tracker.showMessage(message);
            }
        }
    }
}
