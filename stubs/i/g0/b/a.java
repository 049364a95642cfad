package i.g0.b;

import androidx.viewpager.widget.PagerAdapter;

/** Stands in for androidx.viewpager.widget.PagerAdapter under its built name. */
public abstract class a extends PagerAdapter {
}
