/*
 * Lists the favourite names stored on the server for this device's uuid. loadFavourites posts a
 * get_fav request, and its callback replaces both the local favourite table and the in-memory list
 * shown by the adapter. Tapping a row opens NameDetailsFragment for that name. A
 * FavoriteRefreshListener is registered on the parent fragment manager's back-stack changes.
 */
package app.babyname.ui;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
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
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import app.babyname.core.util.AppConfig;
import app.ui.adapters.FavoritesAdapter;
import app.babyname.core.api.FavouritesResponseHandler;
import app.babyname.core.db.FavouritesDatabase;
import app.babyname.core.listener.FavouritesListener;
import app.callbacks.NameClickListener;
import app.model.BabyName;
import app.babyname.core.util.Analytics;
import app.babyname.core.util.AnalyticsHelper;

public class FavouritesFragment extends Fragment {

    /**
     * The adapter holds this same list instance, so updates must clear and refill it rather than
     * assign a new list.
     */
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
                Fragment fragment = new NameDetailsFragment();
                Bundle bundle = new Bundle();
                // Passes the id, the name and the whole BabyName as a Serializable.
                bundle.putString("nid", favourites.get(position).id);
                bundle.putString("name", favourites.get(position).name);
                bundle.putSerializable("BabyName", favourites.get(position));
                fragment.setArguments(bundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // add keeps the list underneath the details screen, so back returns to it.
                fragmentTransaction.add(R.id.frame_layout_main, fragment, actionText);
                fragmentTransaction.addToBackStack(actionText);
                fragmentTransaction.commit();
            }
        };
        apiHelper = new Analytics(getActivity(), itemClickListener);
        apiHelper.trackScreen(FavouritesFragment.class);

        database = new FavouritesDatabase(getActivity());
        AnalyticsHelper.init(getActivity());
        favouritesRecyclerView = rootView.findViewById(R.id.name_recycler_view);
        noPostLayout = rootView.findViewById(R.id.no_post_layout);
        loadingLayout = rootView.findViewById(R.id.layout_loading);

        favourites = new ArrayList<>();
        // Called before the adapter is set, so only the loading layout is visible at first.
        setLoading(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        favouritesRecyclerView.setLayoutManager(mLayoutManager);
        favouritesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        favouritesAdapter = new FavoritesAdapter(getActivity(), favourites, itemClickListener);
        favouritesRecyclerView.setAdapter(favouritesAdapter);

        // When offline, the loading layout stays up because nothing calls setLoading(false).
        if (apiHelper.isConnected()) {
            loadFavourites(false);
        } else {
            apiHelper.showMessage(getResources().getString(R.string.internet_connection));
        }

        try {
            // getParentFragmentManager throws IllegalStateException when the fragment is not
            // attached; that case is only printed.
            FragmentManager fragmentManager = getParentFragmentManager();
            FavoriteRefreshListener listener = new FavoriteRefreshListener(this);
            fragmentManager.addOnBackStackChangedListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * With isRefresh true, the loading layout is not touched, so the current list stays on screen
     * until the new data replaces it.
     */
    public final void loadFavourites(final boolean isRefresh) {
        apiHelper.trackEvent("Request_Favorites");

        FavouritesListener listener = new FavouritesListener() {
            public void onFavouritesLoaded(ArrayList<BabyName> favourites) {
                // setLoading(false) also shows the empty layout; the visibility set further down
                // corrects that.
                if (!isRefresh) setLoading(false);
                // Replace the locally stored favourites with the server's list
                FavouritesDatabase db = new FavouritesDatabase(getActivity());
                db.database.execSQL("DELETE FROM favourite");
                db.database.close();
                if (favourites.size() > 0) {
                    for (BabyName b : favourites) {
                        db.addFavourite(b);
                    }
                }
                FavouritesFragment.this.favourites.clear();
                FavouritesFragment.this.favourites.addAll(favourites);
                // The empty layout is shown exactly when the refreshed list has no names.
                noPostLayout.setVisibility(FavouritesFragment.this.favourites.isEmpty() ? View.VISIBLE : View.GONE);

                favouritesAdapter.notifyDataSetChanged();
            }
        };
        try {
            JsonObject data = new JsonObject();
            data.addProperty("method_name", "get_fav");
            data.addProperty("uuid", apiHelper.getUuid());
            RequestParams params = new RequestParams();
            params.put("data", apiHelper.encodeData(data));
            Log.e("RequestParams >> ", params.toString());
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(AppConfig.serverUrl, params, new FavouritesResponseHandler(listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * false shows both the list and the empty layout; callers then decide the empty layout from
     * the data.
     */
    public final void setLoading(Boolean loading) {
        loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
        favouritesRecyclerView.setVisibility(loading ? View.GONE : View.VISIBLE);
        noPostLayout.setVisibility(loading ? View.GONE : View.VISIBLE);
    }
}
