/*
 * Shows two pages, a VideoListFragment and a WowFragment, in a ViewPager bound to a TabLayout, and
 * swaps the colours of two title TextViews whenever a tab is selected. The back button finishes
 * the activity and the like button opens ILikeActivity.
 */
package com.ralvifen.pet.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.MyActivity;

import app.pet.core.base.BaseFragment;
import app.ui.fragment.VideoListFragment;
import app.ui.fragment.WowFragment;

import java.util.ArrayList;
import java.util.List;

import com.hjq.base.BaseFragmentAdapter;

public class PicturesVideoPetActivity extends MyActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public BaseFragmentAdapter<BaseFragment> pagerAdapter;

    public List<Fragment> fragments = new ArrayList<>();

    public TextView meowthText;
    public TextView wowText;


    @Override
    public void initView() {

        tabLayout = findViewById(R.id.tl_pet_pictures);
        viewPager = findViewById(R.id.vp_pet_pictures);

        // Both ids are routed to onClick below.
        setOnClickListener(R.id.iv_return_pictures, R.id.iv_like);

        meowthText = findViewById(R.id.tv_meowth);
        wowText = findViewById(R.id.tv_wow);

        pagerAdapter = new BaseFragmentAdapter<>(this);
        pagerAdapter.addFragment(VideoListFragment.newInstance());
        pagerAdapter.addFragment(WowFragment.newInstance());
        pagerAdapter.setLazyMode(true);
        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager builds one tab per adapter page, which gives two tabs here.
        tabLayout.setupWithViewPager(viewPager);
        // Colours swap on every onTabSelected call without checking which tab it reports, which assumes
        // exactly two tabs.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Swap the highlight colour between the two tab titles
                if (meowthText.getCurrentTextColor()==0xFF895B43){
                    // The branch depends on tv_meowth's current colour. If it already shows
                    // 0xFF895B43, the two colours are exchanged. Otherwise tv_meowth gets
                    // 0xFF895B43 and tv_wow gets 0xFFCEA189. The test compares the exact ARGB int,
                    // so any other starting colour from the layout leads to the else branch on the
                    // first selection.
                    meowthText.setTextColor(Color.parseColor("#FFCEA189"));
                    wowText.setTextColor(Color.parseColor("#FF895B43"));

                }else{

                    meowthText.setTextColor(Color.parseColor("#FF895B43"));

                    wowText.setTextColor(Color.parseColor("#FFCEA189"));


                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pictures_video_pet;
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){

            case R.id.iv_return_pictures:
                finish();
                break;
            case R.id.iv_like:
                startActivity(new Intent(this,ILikeActivity.class));
                break;



        }
    }

    @Override
    public void initData() {

    }


}
