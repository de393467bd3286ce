/*
 * Builds the home screen: a TabLayout over a ViewPager with two pages, set up only when Analytics
 * reports a connection. The tabs and the pager follow each other both ways. The pager's
 * page-change listener moves the selected tab on a swipe, and TabSelectionListener moves the pager
 * to a tapped tab's position. The one Analytics instance records the screen view and also shows
 * the offline message.
 */
package app.babyname.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapters.TabsPagerAdapter;
import app.babyname.core.util.Analytics;
import app.viewpager.PagerInsetsListener;

import com.google.android.material.tabs.TabLayout;
import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.MainActivity;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public Analytics networkHelper;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_fragment, container, false);
        // MainActivity's toolbar is a static field that may be null, so the title is set only when
        // it exists.
        if (MainActivity.toolbar != null)
            MainActivity.toolbar.setTitle(getResources().getString(R.string.app_name));

        networkHelper = new Analytics(getActivity());
        networkHelper.trackScreen(HomeFragment.class);

        tabLayout = (TabLayout) rootView.findViewById(R.id.search_toolbar);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

        if (networkHelper.isConnected()) {
            TabsPagerAdapter mAdapter = new TabsPagerAdapter(getChildFragmentManager());
            Fragment boyFragment = new MaleNameFragment();
            // Pages are added in the same order as the tabs below, boy first and girl second,
            // because a tab's position is used directly as the pager index.
            mAdapter.fragments.add(boyFragment);
            mAdapter.titles.add("BOY");

            Fragment girlFragment = new NameListFragment();
            mAdapter.fragments.add(girlFragment);
            mAdapter.titles.add("GIRL");

            TabLayout.Tab boyTab = tabLayout.newTab();
            boyTab.setText(getContext().getString(R.string.boy));
            tabLayout.addTab(boyTab);
            TabLayout.Tab girlTab = tabLayout.newTab();
            girlTab.setText(getContext().getString(R.string.girl));
            tabLayout.addTab(girlTab);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);

            viewPager.setAdapter(mAdapter);
            // keep the selected tab in sync with page swipes
            TabLayout.TabLayoutOnPageChangeListener pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
            viewPager.addOnPageChangeListener(pageChangeListener);
            // The insets listener is attached only in the connected branch, together with the
            // adapter and page listener.
            ViewCompat.setOnApplyWindowInsetsListener(viewPager, new PagerInsetsListener(viewPager));

            tabLayout.setOnTabSelectedListener(new TabSelectionListener(this));
        } else {
            // When offline, the pager gets no adapter and no tabs are added, so the screen stays
            // empty until the view is created again.
            networkHelper.showMessage(getResources().getString(R.string.internet_connection));
        }

        return rootView;
    }
}
