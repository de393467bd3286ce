package app.ui.adapters;

import androidx.fragment.app.Fragment;

import c.m.a.j;
import c.m.a.q;

import java.util.ArrayList;
import java.util.List;

public class TabsPagerAdapter extends q {
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public TabsPagerAdapter(final j fm) {
        super(fm);
    }

    /**
     * The count is fragments.size(), and titles has no effect on it.
     */
    @Override
    public int c() {
        return fragments.size();
    }
}
