/*
 * Home screen with a two-page pager holding a cat translation page and a dog translation page,
 * plus tabs linked to that pager. initViews binds the views, fills the shared fragments list, then
 * attaches the adapter, which serves pages from that list. Each tab selection swaps which
 * translate icon and selection layout are shown. The swap flips on the current visibility of the
 * cat icon rather than reading the selected tab's position.
 */
package app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralvifen.pet.R;
import com.ralvifen.pet.ui.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import app.pet.core.base.BaseFragment;

/**
 * 首页界面
 */
public final class HomeFragment extends BaseFragment<HomeActivity>
        implements View.OnClickListener {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView catTranslateIcon;
    public ImageView dogTranslateIcon;
    public LinearLayout catSelLayout;
    public LinearLayout dogSelLayout;

    /**
     * Filled once in initViews; index 0 is the cat page and index 1 the dog page, and
     * HomePagerAdapter reads pages by position from here.
     */
    public List<Fragment> fragments = new ArrayList<>();

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    public void initViews() {
        tabLayout = findViewById(R.id.tl_home);
        viewPager = findViewById(R.id.vp_home);
        catTranslateIcon = findViewById(R.id.iv_cat_translate);
        dogTranslateIcon = findViewById(R.id.iv_dog_translate);
        catSelLayout = findViewById(R.id.ll_cat_sel);
        dogSelLayout = findViewById(R.id.ll_dog_sel);

        // 创建Fragment列表
        fragments.add(CatHomeFragment.newInstance());
        // Both pages are added before the adapter is set, since getItem reads this list as soon as
        // the pager asks for a page.
        fragments.add(DogFragment.newInstance());

        //设置适配器
        viewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        //添加进行页面改变的监听方法
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The state toggles: if the cat icon is hidden, the cat icon and dog layout appear
                // and the other pair hides; otherwise the reverse. With two tabs, each switch from
                // one tab to the other flips it once.
                if (catTranslateIcon.getVisibility() == View.GONE) {
                    catTranslateIcon.setVisibility(View.VISIBLE);
                    dogSelLayout.setVisibility(View.VISIBLE);
                    dogTranslateIcon.setVisibility(View.GONE);
                    catSelLayout.setVisibility(View.GONE);
                } else {
                    catTranslateIcon.setVisibility(View.GONE);
                    dogSelLayout.setVisibility(View.GONE);
                    dogTranslateIcon.setVisibility(View.VISIBLE);
                    catSelLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData() {

    }

    public class HomePagerAdapter extends FragmentPagerAdapter {
        
        public HomePagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 2, matching the two fragments added in initViews; getItem indexes fragments
            // directly, so a count above the list size would throw IndexOutOfBoundsException.
            return 2;
        }
    }
}
