/*
 * Shows a three-column grid of pet sounds fetched from the server, filtered by the pet type and
 * classification given in the launching Intent. initData reads both extras, starts the request,
 * sets the title and logs an "animalsound" analytics event. It relies on the views bound in
 * initView. The success callback builds the adapter and grid once the rows arrive.
 */
package com.ralvifen.pet.ui.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.model.PetAudioListResponse;
import app.pet.request.AudioListRequest;
import app.pet.core.ui.adapter.AnimalSoundAdapter;
import app.cps.shop.SpaceItemDecoration;

import com.bytedance.applog.AppLog;
import com.hjq.bar.TitleBar;
import com.hjq.http.listener.HttpCallback;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.MyActivity;

import java.util.ArrayList;
import java.util.List;

import com.hjq.http.EasyHttp;

public class AnimalSoundActivity extends MyActivity {

    public TitleBar soundsTitleBar;
    public RecyclerView recyclerView;

    public List<PetAudioListResponse.PetAudio> dataList;
    public AnimalSoundAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.animal_sound_activity;
    }

    @Override
    public void initView() {
        soundsTitleBar = findViewById(R.id.tb_sounds);
        recyclerView = findViewById(R.id.rv_sounds);
    }

    @Override
    public void initData() {
        // Both extras are required: a missing Bundle or key fails here, because a null can't be
        // cast to int.
        int petType =(int) getIntent().getExtras().get("petType");
        int classificationType =(int) getIntent().getExtras().get("classificationType");
        loadAnimalSounds(petType,classificationType);
        // Classification 1, 2 and 3 get the titles for kinds, scenes and training. Any other value
        // keeps the layout's title.
        if(classificationType==1){
            soundsTitleBar.setTitle("种类");
        }
        if(classificationType==2){
            soundsTitleBar.setTitle("场景");
        }
        if(classificationType==3){
            soundsTitleBar.setTitle("训练");
        }




        AppLog.onEventV3("animalsound");
    }

    private void loadAnimalSounds(int petType,int classificationType){
        // The reply arrives asynchronously, so the title below is set before any data is shown.
        EasyHttp.post(this).api(new AudioListRequest().setPetType(petType).setClassificationType(classificationType)).request(new HttpCallback<PetAudioListResponse>(this) {
            @Override
            public void onSucceed(PetAudioListResponse data) {
                if(dataList==null){
                    dataList = new ArrayList<>();
                }
                // Clearing the old list and then replacing the reference means the grid shows only
                // the latest response's rows.
                dataList.clear();
                dataList = data.getRows();
                adapter = new AnimalSoundAdapter();
                adapter.setData(dataList);

                // Three columns, with a 15-unit SpaceItemDecoration between items.
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(),3);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.addItemDecoration(new SpaceItemDecoration(15));
                recyclerView.setAdapter(adapter);

            }
        });
    }

}
