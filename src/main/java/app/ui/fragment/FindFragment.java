/*
 * Hosts a tabbed pager with two child pages, a cat-sound page and a dog-sound page, each added
 * with its tab title; the tab strip is linked to the pager so tabs and pages follow each other.
 */
package app.ui.fragment;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;
import com.ralvifen.pet.R;
import com.ralvifen.pet.ui.activity.HomeActivity;

import app.pet.core.base.BaseFragment;

/**
 * TabLayout用法
 */

public final class FindFragment extends BaseFragment<HomeActivity> {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    public BaseFragmentAdapter<BaseFragment> fragmentAdapter;

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment;
    }

    @Override
    public void initViews() {
        tabLayout = findViewById(R.id.tl_find);
        viewPager = findViewById(R.id.vp_find);

        //设置适配器
        fragmentAdapter = new BaseFragmentAdapter<>(this);
        // Pages appear in insertion order: index 0 is the cat page and index 1 the dog page.
        fragmentAdapter.addFragment(CatFindFragment.newInstance(), "喵喵声");
        fragmentAdapter.addFragment(DogFindFragment.newInstance(), "汪汪声");
        fragmentAdapter.setLazyMode(true);
        viewPager.setAdapter(fragmentAdapter);

        // Called after setAdapter so the tab strip is built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);

        //添加进行页面改变的监听方法
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void initData() {
    }
}
