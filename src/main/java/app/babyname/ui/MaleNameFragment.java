/*
 * Shows a paged list of male names. onCreateView wires a RecyclerView to a NameRowAdapter over the
 * names list, and asks for page 1 with NamesLoadedCallback. The load callbacks and the scroll
 * listener then change that list in place through the public fields. LoadMoreScrollListener raises
 * page and sets isLoading while a later page is in flight; MoreNamesCallback clears the flag, or
 * keeps it set after an empty page so paging stops. The click listener, given to the adapter and
 * to Analytics, opens NameDetailsFragment on top of the list.
 */
package app.babyname.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.MainActivity;

import app.callbacks.NameClickListener;
import app.babyname.core.util.Analytics;
import app.babyname.core.util.AppConfig;
import app.common.net.requests.AppUtils;
import app.model.BabyName;
import app.ui.adapters.NameRowAdapter;

import java.util.ArrayList;

/**
 * name list
 *
 */
public class MaleNameFragment extends Fragment {

    public ArrayList<BabyName> names;
    public NameRowAdapter adapter;
    public Analytics apiClient;
    public LinearLayout noPostLayout, loadingLayout;
    /**
     * True while a page request is pending or after an empty page; the scroll listener requests
     * nothing while it is set.
     */
    public boolean isLoading;
    /**
     * How many rows from the end the next page is fetched.
     */
    public int visibleThreshold = 5;
    public int page = 1;
    public NameClickListener itemClickListener;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_name_list, container, false);

        MainActivity.toolbar.setTitle(R.string.app_name);

        // position indexes names directly, so it must match the adapter's row order.
        itemClickListener = new NameClickListener() {
            @Override
            public void onItemClick(int position, String nameClicked) {
                System.out.println("MaleNameFragment Click");
                Fragment fragment = new NameDetailsFragment();
                Bundle extras = new Bundle();
                extras.putString("nid", names.get(position).id);
                extras.putString("name", names.get(position).name);
                // The whole BabyName goes along as a Serializable besides its id and name.
                extras.putSerializable("BabyName", names.get(position));
                fragment.setArguments(extras);

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Added over the list rather than replacing it, and put on the back stack, so Back
                // pops the details and shows the list again.
                fragmentTransaction.add(R.id.frame_layout_main, fragment, nameClicked);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        };

        apiClient = new Analytics(getActivity(),itemClickListener);

        apiClient.trackScreen(MaleNameFragment.class);

        recyclerView = view.findViewById(R.id.name_recycler_view);
        noPostLayout = view.findViewById(R.id.no_post_layout);
        loadingLayout = view.findViewById(R.id.layout_loading);

        names = new ArrayList<>();

        // Needs the three views found just above; called earlier, it would hit null fields.
        setLoading(true);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new NameRowAdapter(getActivity(), names, itemClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this,layoutManager));

        apiClient.trackEvent("Request_male_name_list");

        AppUtils.loadNames(getContext(),this.apiClient, AppConfig.Gender.MALE,
                page, new NamesLoadedCallback(this,false));


        return view;
    }

    public final void setLoading(Boolean isLoading) {

        loadingLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        noPostLayout.setVisibility(isLoading ? View.GONE : View.VISIBLE);

    }

}
