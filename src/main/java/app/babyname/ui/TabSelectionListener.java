package app.babyname.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * Forwards tab events to the home pager. Only c acts, moving homeFragment's ViewPager to page
 * tab.d; the other two callbacks do nothing.
 */
public class TabSelectionListener implements TabLayout.d_2 {
    public final HomeFragment homeFragment;

    public TabSelectionListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void a(TabLayout.g tab) {
    }

    @Override
    public void b(TabLayout.g tab) {

    }

    @Override
    public void c(TabLayout.g tab) {
        homeFragment.viewPager.setCurrentItem(tab.d);
    }
}
