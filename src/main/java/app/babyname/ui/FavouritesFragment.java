package app.babyname.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.MainActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import app.ui.adapters.FavoritesAdapter;
import app.babyname.core.api.FavouritesResponseHandler;
import app.babyname.core.db.FavouritesDatabase;
import app.babyname.core.listener.FavouritesListener;
import app.babyname.core.listener.NameClickListener;
import app.model.BabyName;
import app.babyname.core.util.Analytics;
import app.babyname.core.util.AnalyticsHelper;

/**
 * Lists favourites fetched from the server and mirrors them into the local favourite table.
 */
public class FavouritesFragment extends Fragment {

    public ArrayList<BabyName> favourites;
    public FavoritesAdapter favouritesAdapter;
    public RecyclerView favouritesRecyclerView;
    public LinearLayout loadingLayout;
    public LinearLayout noPostLayout;
    public NameClickListener itemClickListener;
    public Analytics apiHelper;
    public FavouritesDatabase database;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_name_list, container, false);
        if (MainActivity.toolbar != null) MainActivity.toolbar.setTitle(R.string.favorite_names);
        itemClickListener = new NameClickListener() {
            @Override
            public void onItemClick(int position, String actionText) {
                System.out.println("LatestFragment Click");
                Fragment fragment;
                fragment = new NameDetailsFragment();
                Bundle bundle = new Bundle();
                // The details screen receives nid and name as separate extras as well as the whole
                // BabyName.
                bundle.putString("nid", favourites.get(position).nid);
                bundle.putString("name", favourites.get(position).name);
                bundle.putSerializable("BabyName", favourites.get(position));
                fragment.a0(bundle);
                c.m.a.k fragmentManager = (c.m.a.k) h().n();
                c.m.a.s fragmentTransaction = new c.m.a.a(fragmentManager);
                fragmentTransaction.f(R.id.frame_layout_main, fragment, actionText, 1);
                fragmentTransaction.c(actionText);
                fragmentTransaction.e();
            }
        };
        apiHelper = new Analytics(h(), itemClickListener);
        apiHelper.trackScreen(FavouritesFragment.class);

        database = new FavouritesDatabase(h());
        AnalyticsHelper.init(h());
        favouritesRecyclerView = rootView.findViewById(R.id.name_recycler_view);
        noPostLayout = rootView.findViewById(R.id.no_post_layout);
        loadingLayout = rootView.findViewById(R.id.layout_loading);

        favourites = new ArrayList<>();
        // Starts in the loading state. When offline nothing is requested, so it stays there.
        setLoading(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(m());
        favouritesRecyclerView.setLayoutManager(mLayoutManager);
        favouritesRecyclerView.setItemAnimator(new c.s.d.k());
        favouritesAdapter = new FavoritesAdapter(h(), favourites, itemClickListener);
        favouritesRecyclerView.setAdapter(favouritesAdapter);

        if (apiHelper.isConnected()) {
            loadFavourites(false);
        } else {
            apiHelper.showMessage(s().getString(R.string.internet_connection));
        }

        try {
            c.m.a.k fragmentManager = this.s;
            FavoriteRefreshListener listener = new FavoriteRefreshListener(this);

            if (fragmentManager.o == null) {
                fragmentManager.o = new ArrayList<>();
            }
            fragmentManager.o.add(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * With isRefresh true the loading layout is left untouched, for reloads while the list is
     * already showing. Each load replaces both the in-memory list and the local table.
     */
    public final void loadFavourites(final boolean isRefresh) {
        apiHelper.trackEvent("Request_Favorites");

        FavouritesListener listener = new FavouritesListener() {
            public void onFavouritesLoaded(ArrayList<BabyName> favourites) {
                if (!isRefresh) setLoading(false);
                // Replace the locally stored favourites with the server's list
                FavouritesDatabase db = new FavouritesDatabase(h());
                // Wiping the table before inserting makes the server list the only source. An
                // empty response clears all local favourites.
                db.database.execSQL("DELETE FROM favourite");
                db.database.close();
                if (favourites.size() > 0) {
                    for (BabyName b : favourites) {
                        db.addFavourite(b);
                    }
                }
                // Clear and addAll instead of reassigning, because the adapter holds this same
                // list object.
                FavouritesFragment.this.favourites.clear();
                FavouritesFragment.this.favourites.addAll(favourites);
                // Must follow setLoading(false), which makes noPostLayout visible whatever the
                // content is.
                noPostLayout.setVisibility(FavouritesFragment.this.favourites.isEmpty() ? View.VISIBLE : View.GONE);

                favouritesAdapter.a_5.b();
            }
        };
        try {
            d.b.c.d_2 data = new d.b.c.d_2();
            data.e("method_name", "get_fav");
            data.e("uuid", apiHelper.getUuid());
            RequestParams params = new RequestParams();
            params.put("data", apiHelper.encodeData(data));
            Log.e("RequestParams >> ", params.toString());
            AsyncHttpClient client = new AsyncHttpClient();
            client.post("https://names-api.example/babyname/api.php", params, new FavouritesResponseHandler(listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With loading false, the empty-state layout is shown as well. Callers that have data must
     * hide it afterwards, as onFavouritesLoaded does.
     */
    public final void setLoading(Boolean loading) {
        loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
        favouritesRecyclerView.setVisibility(loading ? View.GONE : View.VISIBLE);
        noPostLayout.setVisibility(loading ? View.GONE : View.VISIBLE);
    }
}
