package app.babyname.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * Forwards tab events to the home pager. Only onTabSelected acts, moving homeFragment's ViewPager
 * to the tab's position; the other two callbacks do nothing.
 */
public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final HomeFragment homeFragment;

    public TabSelectionListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        homeFragment.viewPager.setCurrentItem(tab.getPosition());
    }
}
