// Stands in for the AndroidProject template's fragment pager adapter (BaseFragmentAdapter), a module no
// registry serves; written from its callers (HomeActivity, FindFragment ...).
package com.hjq.base;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments, optionally titled; only the shown page is resumed.
 */
public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> fragments = new ArrayList<>();
    private final List<CharSequence> titles = new ArrayList<>();
    /** The page last made primary by the pager. */
    private F shownFragment;
    /** In lazy mode a page is created only when reached; otherwise all pages are kept. */
    private boolean lazyMode = true;

    /** Pages of an activity. */
    public BaseFragmentAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    /** Pages inside a fragment. */
    public BaseFragmentAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    private BaseFragmentAdapter(FragmentManager manager) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /** Adds a page without title. */
    public void addFragment(F fragment) {
        addFragment(fragment, null);
    }

    /** Adds a page with a title (shown by a TabLayout set up with the pager). */
    public void addFragment(F fragment, CharSequence title) {
        fragments.add(fragment);
        titles.add(title);
        notifyDataSetChanged();
    }

    /** Lazy mode on (default) or off. */
    public void setLazyMode(boolean lazy) {
        lazyMode = lazy;
    }

    /** The fragment now shown, or null before the pager has shown one. */
    public F getShowFragment() {
        return shownFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (shownFragment != object) {
            shownFragment = (F) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
        if (!lazyMode && container instanceof ViewPager) {
            // Keep every page alive.
            ((ViewPager) container).setOffscreenPageLimit(Math.max(1, getCount()));
        }
    }
}
