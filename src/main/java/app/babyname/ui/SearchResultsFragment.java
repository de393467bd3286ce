/*
 * Shows names that match a letter and a gender, paged like the latest-names list. The fragment's
 * "gender" and "letter" arguments become a SearchFilter that every AppUtils.searchNames request
 * reuses. Page 1 is requested here with a ReplaceNamesCallback. SearchScrollListener requests
 * later pages with an AppendNamesCallback, sharing names, page and loadingMore with this fragment.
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
import app.model.SearchFilter;
import app.babyname.core.util.Analytics;
import app.common.net.requests.AppUtils;

import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.MainActivity;

import java.util.ArrayList;

public class SearchResultsFragment extends Fragment {
    public NameTagAdapter adapter;
    public NameClickListener itemClickListener;
    public RecyclerView recyclerView;
    public ArrayList<BabyName> names;
    public LinearLayout emptyLayout, loadingLayout;
    public Analytics networkHelper;
    /**
     * Number of rows from the end at which the scroll listener requests the next page.
     */
    public int visibleThreshold = 5;
    public int page = 1;
    /**
     * The scroll listener starts no request while this is set.
     */
    public boolean loadingMore;
    /**
     * Built once in onCreateView and reused unchanged for every page request.
     */
    public SearchFilter searchParams;

    public SearchResultsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_name_list, container, false);

        itemClickListener = new NameClickListener() {
            @Override
            public void onItemClick(int position, String view) {
                System.out.println("LatestFragment Click");
                Fragment detailsFragment = new NameDetailsFragment();
                Bundle bundle = new Bundle();
                // position indexes names, the list the adapter shows, so the tapped BabyName and
                // its id and name go to the details fragment.
                bundle.putString("nid", names.get(position).id);
                bundle.putString("name", names.get(position).name);
                bundle.putSerializable("BabyName", names.get(position));
                detailsFragment.setArguments(bundle);
                FragmentManager fragmentManager = SearchResultsFragment.this.getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Added over these results, with the click's view string as tag and back-stack
                // name, so Back returns here.
                transaction.add(R.id.frame_layout_main, detailsFragment, view);
                transaction.addToBackStack(view);
                transaction.commit();
            }
        };

        networkHelper = new Analytics(getActivity(), itemClickListener);
        networkHelper.trackScreen(SearchResultsFragment.class);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.name_recycler_view);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.no_post_layout);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.layout_loading);

        // Both arguments must be present, and a null gender fails at equalsIgnoreCase below.
        String gender = getArguments().getString("gender");
        String letter = getArguments().getString("letter");

        if (MainActivity.toolbar != null)
            MainActivity.toolbar.setTitle(letter + " | " + gender);

        searchParams = new SearchFilter();
        // The match ignores case. "Male" or "පුතාට" gives "male", and "Female" or "දුවට" gives
        // "female". Any other value gives "all", and "FEMALE" still gives "female".
        searchParams.gender = gender.equalsIgnoreCase("Male") || gender.equalsIgnoreCase("පුතාට") ? "male" : gender.equalsIgnoreCase("Female") || gender.equalsIgnoreCase("දුවට") ? "female" : "all";
        searchParams.query = letter;
        searchParams.language = "si";

        names = new ArrayList<>();
        // Starts with the spinner shown and both the list and the empty view hidden.
        recyclerView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new NameTagAdapter(getActivity(), names, itemClickListener);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new SearchScrollListener(this, mLayoutManager));

        if (networkHelper.isConnected()) {
            networkHelper.trackEvent("Requesting_result_for_search_filters");
            // Sent only when connected. When offline, no request is made and the spinner stays
            // visible.
            AppUtils.searchNames(this.networkHelper, this.searchParams, page, new ReplaceNamesCallback(this));
        } else {
            networkHelper.showMessage(getResources().getString(R.string.internet_connection));
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
