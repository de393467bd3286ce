package app.babyname.ui;

import android.content.res.Resources;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.MainActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import app.ui.adapters.AlphabetAdapter;
import app.babyname.core.api.LettersResponseHandler;
import app.babyname.core.listener.NameClickListener;
import app.model.Letter;
import app.babyname.core.util.Analytics;
import app.babyname.core.util.AppActions;
import app.babyname.core.util.SpacingItemDecoration;

/**
 * Shows a grid of letters fetched from the server. Tapping one opens SearchResultsFragment for
 * that letter and the gender chosen in the tab bar.
 */
public class AlphabetFragment extends Fragment {

    /**
     * Static, so the value is shared by all instances and outlives a single view. onCreateView
     * resets it to the male label.
     */
    public static String selectedGender;
    public NameClickListener itemClickListener;
    public ArrayList<Letter> letters;
    public AlphabetAdapter lettersAdapter;
    public RecyclerView letterRecyclerView;
    public LinearLayout loadingLayout;
    public AppBarLayout appBarLayout;
    public LinearLayout noPostLayout;
    public Analytics apiHelper;

    public AlphabetFragment() {
        b0(true);
    }

    @Override
    public void E(Bundle savedInstanceState) {
        super.E(savedInstanceState);
        b0(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflator) {
        // Clearing first drops items already added to the shared menu, so only this screen's
        // entries appear.
        menu.clear();
        inflator.inflate(R.menu.alphabet_menu, menu);
    }

    @Override
    public boolean M(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                AppActions.shareApp(h());
                return true;
            case R.id.action_rate:
                AppActions.rateApp(h());
                return true;
            case R.id.action_contact_us:
                AppActions.contactUs(h());
                return true;
            default:
                return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_alphabet, container, false);
        if (MainActivity.toolbar != null) MainActivity.toolbar.setTitle(R.string.search_by_letter);
        itemClickListener = new NameClickListener() {
            @Override
            public void onItemClick(int position, String actionText) {
                System.out.println("Alphabet Click");
                Fragment fragment;
                fragment = new SearchResultsFragment();
                Bundle bundle = new Bundle();
                // selectedGender holds the tab's visible label text, not a code, so the value sent
                // depends on the current language's strings.
                bundle.putString("gender", selectedGender);
                // position must index the same list the adapter draws, in the same order.
                bundle.putString("letter", letters.get(position).letter);
                fragment.a0(bundle);
                c.m.a.k fragmentManager = (c.m.a.k) h().n();
                c.m.a.s fragmentTransaction = new c.m.a.a(fragmentManager);
                fragmentTransaction.f(R.id.frame_layout_main, fragment, actionText, 1);
                fragmentTransaction.c(actionText);
                fragmentTransaction.e();
            }
        };
        apiHelper = new Analytics(h(), itemClickListener);
        apiHelper.trackScreen(AlphabetFragment.class);

        letterRecyclerView = rootView.findViewById(R.id.letter_recycler_view);
        loadingLayout = rootView.findViewById(R.id.layout_loading);
        appBarLayout = rootView.findViewById(R.id.id_appbar);
        noPostLayout = rootView.findViewById(R.id.no_post_layout);
        TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);

        // Tabs are added in the order male, female, all. The entrance animation below staggers
        // them in that order.
        TabLayout.g tab = tabLayout.h();
        tab.a(s().getString(R.string.rb_male));
        tabLayout.a(tab, tabLayout.b.isEmpty());
        tab = tabLayout.h();
        tab.a(s().getString(R.string.rb_female));
        tabLayout.a(tab, tabLayout.b.isEmpty());
        tab = tabLayout.h();
        tab.a(s().getString(R.string.rb_all));
        tabLayout.a(tab, tabLayout.b.isEmpty());

        TabLayout.d_2 tabSelectedListener = new TabLayout.d_2() {
            @Override
            public void a(TabLayout.g tab) {
            }

            @Override
            public void b(TabLayout.g tab) {
            }

            @Override
            public void c(TabLayout.g tab) {
                Log.e("TabLayout", "onTabSelected : " + tab.b);
                // Switching tabs only changes what the next letter click sends. The letter grid is
                // not reloaded.
                selectedGender = tab.b.toString();
            }
        };

        if (!tabLayout.H.contains(tabSelectedListener)) {
            tabLayout.H.add(tabSelectedListener);
        }

        // Pop the tabs in one after another
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        // Assumes the tab layout's first child holds one view per tab. Each is scaled down to zero
        // and then grown back.
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);

            vgTab.setScaleX(0.0F);
            vgTab.setScaleY(0.0F);
            // Tab j starts after 750 + 150 * j ms, so at 750, 900 and 1050 ms. Each grows over 450
            // ms, and the last one finishes at 1500 ms.
            vgTab.animate()
                    .scaleX(1.0F)
                    .scaleY(1.0F).setStartDelay((long) ((j * 150) + 750)).setInterpolator(new c.n.a.a.b_2())
                    .setDuration(450L)
                    .start();
        }
        // Matches the shared gender to the first tab, since no tab-selected callback has run yet.
        selectedGender = h().getResources().getString(R.string.rb_male);
        letters = new ArrayList<>();

        // Three columns scrolling vertically.
        GridLayoutManager mLayoutManager = new GridLayoutManager(h(), 3, RecyclerView.VERTICAL, false);
        lettersAdapter = new AlphabetAdapter(h(), letters, itemClickListener);
        letterRecyclerView.setLayoutManager(mLayoutManager);
        // 5 dp is converted with the system display density. At density 3.0 that is 15 px between
        // cells.
        letterRecyclerView.g(new SpacingItemDecoration((int) (5 * Resources.getSystem().getDisplayMetrics().density)));
        Log.e("initAdapter", "convertDpToPixel : " + (int) (15 * Resources.getSystem().getDisplayMetrics().density));
        letterRecyclerView.setAdapter(lettersAdapter);
        // Loading state: only the loading layout shows until LettersResponseListener switches
        // views.
        letterRecyclerView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        appBarLayout.setVisibility(View.GONE);
        noPostLayout.setVisibility(View.GONE);
        // When offline nothing is requested, so the loading layout stays visible.
        if (apiHelper.isConnected()) {
            apiHelper.trackEvent("Request_Letters");
            LettersResponseListener listener = new LettersResponseListener(this);
            try {
                // The payload is sent encoded in a single "data" form field, and method_name
                // selects the get_letters call.
                d.b.c.d_2 data = new d.b.c.d_2();
                data.e("method_name", "get_letters");
                RequestParams params = new RequestParams();
                params.put("data", apiHelper.encodeData(data));
                Log.e("RequestParams >> ", params.toString());
                AsyncHttpClient client = new AsyncHttpClient();
                client.post("https://names-api.example/babyname/api.php", params, new LettersResponseHandler(listener));
            } catch (Exception e) {
                // A failure while building the request is only logged, and the screen stays in the
                // loading state.
                e.printStackTrace();
            }
        } else apiHelper.showMessage(s().getString(R.string.internet_connection));
        return rootView;
    }

    /**
     * Static so the response listener can switch a given fragment to the empty state. The list,
     * loading layout and app bar are all hidden.
     */
    public static void showNoPostState(AlphabetFragment alphabetFragment) {
        alphabetFragment.letterRecyclerView.setVisibility(View.GONE);
        alphabetFragment.loadingLayout.setVisibility(View.GONE);
        alphabetFragment.appBarLayout.setVisibility(View.GONE);
        alphabetFragment.noPostLayout.setVisibility(View.VISIBLE);
    }
}
