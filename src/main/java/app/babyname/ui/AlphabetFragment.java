/*
 * Shows the letters the server returns as a three-column grid, with gender tabs above it. Tapping
 * a letter opens SearchResultsFragment with the chosen gender and that letter. onCreateView sets
 * up the views and tabs, binds the adapter to the still-empty `letters` list, shows only the
 * loading layout and posts a get_letters request. LettersResponseListener later fills `letters`
 * and swaps the loading layout for the grid, or calls showNoPostState. `selectedGender` is static,
 * so its value is shared by every instance; tab selection writes it and each onCreateView resets
 * it to the male label.
 */
package app.babyname.ui;

import android.content.res.Resources;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.MainActivity;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import app.babyname.core.util.AppConfig;
import app.ui.adapters.AlphabetAdapter;
import app.babyname.core.api.LettersResponseHandler;
import app.callbacks.NameClickListener;
import app.model.Letter;
import app.babyname.core.util.Analytics;
import app.babyname.core.util.AppActions;
import app.babyname.core.util.SpacingItemDecoration;

public class AlphabetFragment extends Fragment {

    /**
     * Holds the visible text of the selected tab, not a code, so its value follows the localized
     * string resources.
     */
    public static String selectedGender;
    public NameClickListener itemClickListener;
    /**
     * Positions in this list match adapter positions. The click listener indexes into it, and
     * LettersResponseListener appends to it.
     */
    public ArrayList<Letter> letters;
    public AlphabetAdapter lettersAdapter;
    public RecyclerView letterRecyclerView;
    public LinearLayout loadingLayout;
    public AppBarLayout appBarLayout;
    public LinearLayout noPostLayout;
    public Analytics apiHelper;

    public AlphabetFragment() {
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflator) {
        // Clearing first drops any items already in the menu, so only the alphabet menu's items
        // are shown.
        menu.clear();
        inflator.inflate(R.menu.alphabet_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                AppActions.shareApp(getActivity());
                return true;
            case R.id.action_rate:
                AppActions.rateApp(getActivity());
                return true;
            case R.id.action_contact_us:
                AppActions.contactUs(getActivity());
                return true;
            default:
                // Returning false leaves unknown items for other handlers, such as the hosting
                // activity.
                return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_alphabet, container, false);
        if (MainActivity.toolbar != null) MainActivity.toolbar.setTitle(R.string.search_by_letter);
        // The position indexes `letters`. actionText serves as both the fragment tag and the
        // back-stack entry name.
        itemClickListener = new NameClickListener() {
            @Override
            public void onItemClick(int position, String actionText) {
                System.out.println("Alphabet Click");
                Fragment fragment = new SearchResultsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("gender", selectedGender);
                bundle.putString("letter", letters.get(position).letter);
                fragment.setArguments(bundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // add, not replace, keeps this fragment beneath the results; popping the back
                // stack shows the grid again.
                fragmentTransaction.add(R.id.frame_layout_main, fragment, actionText);
                fragmentTransaction.addToBackStack(actionText);
                fragmentTransaction.commit();
            }
        };
        apiHelper = new Analytics(getActivity(), itemClickListener);
        apiHelper.trackScreen(AlphabetFragment.class);

        letterRecyclerView = rootView.findViewById(R.id.letter_recycler_view);
        loadingLayout = rootView.findViewById(R.id.layout_loading);
        appBarLayout = rootView.findViewById(R.id.id_appbar);
        noPostLayout = rootView.findViewById(R.id.no_post_layout);
        TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);

        // Tabs are added as male, female, all, and a selected tab's text is copied into
        // selectedGender.
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(getResources().getString(R.string.rb_male));
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setText(getResources().getString(R.string.rb_female));
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setText(getResources().getString(R.string.rb_all));
        tabLayout.addTab(tab);

        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("TabLayout", "onTabSelected : " + tab.getText());
                selectedGender = tab.getText().toString();
            }
        };

        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // Pop the tabs in one after another
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        // Treats the TabLayout's first child as a container with one child view per tab. Each tab
        // starts at scale zero and grows to full size over 450 ms. The delay is 750 ms plus 150 ms
        // per index, so with three tabs they start at 750, 900 and 1050 ms.
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);

            vgTab.setScaleX(0.0F);
            vgTab.setScaleY(0.0F);
            vgTab.animate()
                    .scaleX(1.0F)
                    .scaleY(1.0F).setStartDelay(j * 150 + 750).setInterpolator(new FastOutSlowInInterpolator())
                    .setDuration(450L)
                    .start();
        }
        // The male label matches the first tab added. Setting it here overrides any value left by
        // an earlier instance.
        selectedGender = getActivity().getResources().getString(R.string.rb_male);
        letters = new ArrayList<>();

        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
        lettersAdapter = new AlphabetAdapter(getActivity(), letters, itemClickListener);
        letterRecyclerView.setLayoutManager(mLayoutManager);
        // Converts 5 dp to pixels with the system display density; for example, a density of 2.0
        // gives 10 px of spacing.
        letterRecyclerView.addItemDecoration(new SpacingItemDecoration((int) (5 * Resources.getSystem().getDisplayMetrics().density)));
        Log.e("initAdapter", "convertDpToPixel : " + (int) (15 * Resources.getSystem().getDisplayMetrics().density));
        letterRecyclerView.setAdapter(lettersAdapter);
        // Only the loading layout is visible until a response arrives; the app bar holding the
        // tabs stays hidden too.
        letterRecyclerView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        appBarLayout.setVisibility(View.GONE);
        noPostLayout.setVisibility(View.GONE);
        // When offline, no request is sent and the loading layout stays visible.
        if (apiHelper.isConnected()) {
            apiHelper.trackEvent("Request_Letters");
            LettersResponseListener listener = new LettersResponseListener(this);
            try {
                JsonObject data = new JsonObject();
                data.addProperty("method_name", "get_letters");
                RequestParams params = new RequestParams();
                params.put("data", apiHelper.encodeData(data));
                Log.e("RequestParams >> ", params.toString());
                AsyncHttpClient client = new AsyncHttpClient();
                // The post is asynchronous, so onCreateView returns before any letters arrive; the
                // handler reports back through the listener bound to this fragment.
                client.post(AppConfig.serverUrl, params, new LettersResponseHandler(listener));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else apiHelper.showMessage(getResources().getString(R.string.internet_connection));
        return rootView;
    }

    /**
     * Static so the response listener can switch a given fragment to its empty state, hiding the
     * grid, the loading layout and the app bar. It is used both for errors and for an empty
     * letters list.
     */
    public static void showNoPostState(AlphabetFragment alphabetFragment) {
        alphabetFragment.letterRecyclerView.setVisibility(View.GONE);
        alphabetFragment.loadingLayout.setVisibility(View.GONE);
        alphabetFragment.appBarLayout.setVisibility(View.GONE);
        alphabetFragment.noPostLayout.setVisibility(View.VISIBLE);
    }
}
