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

import com.belvirio.babynames.R;

import java.util.ArrayList;

import app.ui.adapters.NameRowAdapter;
import app.callbacks.NameClickListener;
import app.model.BabyName;
import app.babyname.core.util.Analytics;
import app.babyname.core.util.AppConfig;
import app.common.net.requests.AppUtils;

/**
 * Paged list of female names. The first page is requested when the view is created, and later
 * pages by InfiniteScrollListener.
 */
public class NameListFragment extends Fragment {
    public RecyclerView recyclerView;
    public NameRowAdapter adapter;
    public NameClickListener itemClickListener;
    public Analytics tracker;

    public LinearLayout noPostLayout;
    public LinearLayout loadingLayout;

    public ArrayList<BabyName> names;
    public boolean loading;
    /**
     * Rows left below the last visible one before the next page is requested.
     */
    public int visibleThreshold = 5;

    /**
     * Starts at 1, and InfiniteScrollListener increments it before each further request.
     */
    public int page = 1;

    public NameListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_name_list, container, false);

        getActivity().setTitle(R.string.app_name);

        itemClickListener = new NameClickListener() {
            @Override
            public void onItemClick(int position, String fragmentId) {

                Fragment fragment = new NameDetailsFragment();
                Bundle bundle = new Bundle();
                // NameDetailsFragment reads back the "BabyName" and "name" keys.
                bundle.putString("nid", names.get(position).id);
                bundle.putString("name", names.get(position).name);
                bundle.putSerializable("BabyName", names.get(position));
                fragment.setArguments(bundle);

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(R.id.frame_layout_main, fragment, fragmentId);
                ft.addToBackStack(null);
                ft.commit();
            }
        };

        tracker = new Analytics(getActivity(), itemClickListener);
        tracker.trackScreen(NameListFragment.class);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.name_recycler_view);

        noPostLayout = (LinearLayout) rootView.findViewById(R.id.no_post_layout);

        loadingLayout = (LinearLayout) rootView.findViewById(R.id.layout_loading);

        names = new ArrayList<>();

        // setLoading changes only visibility. The loading field that gates paging stays false.
        setLoading(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new NameRowAdapter(getActivity(), names, itemClickListener);

        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new InfiniteScrollListener(this, linearLayoutManager));

        tracker.trackEvent("Request_female_name_list");

        // With replace false, the callback hides the spinner once the first page arrives.
        AppUtils.loadNames(getContext(), tracker, AppConfig.Gender.FEMALE, page, new FirstPageCallback(this, false));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When not loading, the list and the empty-state layout both become visible. Callers then hide
     * noPostLayout if there are names.
     */
    public final void setLoading(Boolean loading) {

        loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(loading ? View.GONE : View.VISIBLE);
        noPostLayout.setVisibility(loading ? View.GONE : View.VISIBLE);
    }
}
