package i.q.b;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** Stands in for androidx.fragment.app.FragmentPagerAdapter under its built name; a(int) is getItem. */
public abstract class k_2 extends FragmentPagerAdapter {

    public k_2(FragmentManager fm) {
        super(fm);
    }

    /** getItem(position): the fragment shown at that page. */
    public abstract Fragment a(int position);

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }
}
