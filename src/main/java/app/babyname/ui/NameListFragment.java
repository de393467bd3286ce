package app.babyname.ui;

import android.os.Bundle;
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
import app.babyname.main.listener.NameClickListener;
import app.model.BabyName;
import app.babyname.main.util.Analytics;
import app.babyname.main.util.Constants;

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
    public View G(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_name_list, container, false);

        h().setTitle(R.string.app_name);

        itemClickListener = new NameClickListener() {
            @Override
            public void onItemClick(int position, String fragmentId) {

                Fragment fragment = new NameDetailsFragment();
                Bundle bundle = new Bundle();
                // NameDetailsFragment reads back the "BabyName" and "name" keys.
                bundle.putString("nid", names.get(position).id);
                bundle.putString("name", names.get(position).name);
                bundle.putSerializable("BabyName", names.get(position));
                fragment.a0(bundle);

                c.m.a.k activity = (c.m.a.k) h().n();
                // An absent value fails here with a NullPointerException.
                if (activity == null) throw null;
                c.m.a.s ft = new c.m.a.a(activity);
                ft.f(R.id.frame_layout_main, fragment, fragmentId, 1);
                ft.c(null);
                ft.d();
            }
        };

        tracker = new Analytics(h(), itemClickListener);
        tracker.trackScreen(NameListFragment.class);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.name_recycler_view);

        noPostLayout = (LinearLayout) rootView.findViewById(R.id.no_post_layout);

        loadingLayout = (LinearLayout) rootView.findViewById(R.id.layout_loading);

        names = new ArrayList<>();

        // setLoading changes only visibility. The loading field that gates paging stays false.
        setLoading(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.m());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setItemAnimator(new c.s.d.k());

        adapter = new NameRowAdapter(h(), names, itemClickListener);

        recyclerView.setAdapter(adapter);

        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.h(new InfiniteScrollListener(this, layoutManager));

        int currentPage = page;

        tracker.trackEvent("Request_female_name_list");

        // With replace false, the callback hides the spinner once the first page arrives.
        d.b.b.v.p.n(m(), tracker, Constants.Gender.FEMALE, currentPage, new FirstPageCallback(this, false));

        return rootView;
    }

    @Override
    public void O() {
        F = true;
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
