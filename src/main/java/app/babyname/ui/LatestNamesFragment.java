/*
 * Shows the latest names in a RecyclerView that loads further pages as the user scrolls.
 * onCreateView binds the views and creates one names list that the adapter and the callbacks
 * share. It then requests page 1 with a LatestPageCallback, which replaces the list.
 * LatestScrollListener later increments page, appends a null placeholder and requests the next
 * page with a LatestResultCallback, which drops the placeholder and appends the results.
 * loadingMore gates this paging.
 */
package app.babyname.ui;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.NameTagAdapter;
import app.callbacks.NameClickListener;
import app.model.BabyName;
import app.babyname.core.util.Analytics;
import app.common.net.requests.AppUtils;

import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.MainActivity;

import java.util.ArrayList;

public class LatestNamesFragment extends Fragment {
    public NameTagAdapter adapter;
    public NameClickListener itemClickListener;
    public RecyclerView recyclerView;
    public ArrayList<BabyName> names;
    public LinearLayout emptyLayout, loadingLayout;
    public Analytics networkHelper;
    /**
     * Distance in rows from the end at which the next page is requested. With 5 and a 20-item
     * list, loading starts once row 15 is visible.
     */
    public int visibleThreshold = 5;
    /**
     * Page of the most recent request. It starts at 1 and is incremented by the scroll listener,
     * which takes the increment back when offline.
     */
    public int page = 1;
    /**
     * Set while a next-page request is pending or after an empty page arrives. The scroll listener
     * starts no request while it is set.
     */
    public boolean loadingMore;

    public LatestNamesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_name_list, container, false);
        if (MainActivity.toolbar != null)
            MainActivity.toolbar.setTitle(R.string.latest);

        itemClickListener = new NameClickListener() {
            @Override
            public void onItemClick(int position, String view) {
                System.out.println("LatestFragment Click");
                Fragment detailsFragment = new NameDetailsFragment();
                Bundle bundle = new Bundle();
                // position indexes names, the same list the adapter shows, so the tapped row's
                // BabyName and its id and name go to the details fragment.
                bundle.putString("nid", names.get(position).id);
                bundle.putString("name", names.get(position).name);
                bundle.putSerializable("BabyName", names.get(position));
                detailsFragment.setArguments(bundle);
                FragmentManager fragmentManager = LatestNamesFragment.this.getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The details fragment is added over the list, not in place of it. The click's
                // view string serves as both its tag and its back-stack name, so Back pops it and
                // shows the list again.
                transaction.add(R.id.frame_layout_main, detailsFragment, view);
                transaction.addToBackStack(view);
                transaction.commit();
            }
        };

        networkHelper = new Analytics(getActivity(), itemClickListener);
        networkHelper.trackScreen(LatestNamesFragment.class);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.name_recycler_view);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.no_post_layout);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.layout_loading);
        // This list object is handed to the adapter and mutated in place by the callbacks, so it
        // must not be replaced.
        names = new ArrayList<>();
        showLoading(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new NameTagAdapter(getActivity(), names, itemClickListener);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new LatestScrollListener(this, mLayoutManager));

        if (networkHelper.isConnected()) {
            networkHelper.trackEvent("Request_latest_names");
            // The false flag makes the callback hide the spinner when page 1 arrives.
            AppUtils.loadLatestNames(networkHelper, page, new LatestPageCallback(LatestNamesFragment.this, false));
        } else {
            networkHelper.showMessage(getResources().getString(R.string.internet_connection));
        }
        return rootView;
    }

    /**
     * false also makes the empty view visible, so callers then set it from names.isEmpty() once
     * data is in.
     */
    public final void showLoading(Boolean loading) {
        loadingLayout.setVisibility(loading ? LinearLayout.VISIBLE : LinearLayout.GONE);
        recyclerView.setVisibility(loading ? LinearLayout.GONE : LinearLayout.VISIBLE);
        emptyLayout.setVisibility(loading ? LinearLayout.GONE : LinearLayout.VISIBLE);
    }
}
