/*
 * Shows the user's VIP membership state and lists the first VIP package returned by the server,
 * and redoes both on every resume. initView binds the views and attaches VipClickListener to the
 * VIP button. onResume calls loadVipInfo, which first redraws the status texts from UserInfoConfig
 * and then requests the package list with EasyHttp. On success a new VipDetailAdapter2 is built
 * whose dismiss callback calls loadVipInfo again, so closing it reloads both status and packages.
 */
package com.ralvifen.pet.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.AppLog;
import com.hjq.http.listener.HttpCallback;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.MyActivity;
import com.ralvifen.pet.common.config.AutoRenewalListConfig;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.common.enumPet.EnumConstant;

import app.billing.model.VipPackageListResponse;
import app.cps.kepler.callback.DismissListener;
import app.pet.request.VipPackageListRequest;
import app.ui.adapter.VipDetailAdapter2;

import k.f.a.a.d;
import com.hjq.http.EasyHttp;
import com.hjq.toast.ToastUtils;

public class VipDetailActivity extends MyActivity {
    public RecyclerView recyclerView;
    public TextView endTimeText,statusText;
    public VipDetailAdapter2 adapter;
    public TextView vipButton;
    @Override
    public void initData() {
        // Reports the vipcenter analytics event each time data is initialized.
        AppLog.onEventV3("vipcenter");
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_detail;
    }

    @Override
    public void initView() {
        recyclerView=findViewById(R.id.rv_vip_bridging);
        endTimeText=findViewById(R.id.tv_vip_end_time);
        statusText=findViewById(R.id.tv_isvip);
        vipButton=findViewById(R.id.tv_vip);
        // The listener keeps this activity to launch the renewal screen from it.
        vipButton.setOnClickListener(new VipClickListener(this));
        // The predicate passed here is false for VipDetailActivity instances and true for any
        // other activity.
        d.j(getApplication(), activity -> !(activity instanceof VipDetailActivity));
    }



    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means that returning from the renewal screen refreshes the
        // status and the package list.
        loadVipInfo();
    }


    private void updateVipStatus() {
        // The renewal button is shown only for non-permanent VIPs while
        // AutoRenewalListConfig.isStatus() is true. The permanent branch leaves its visibility
        // unchanged.
        if(UserInfoConfig.getInstance().getIsVip()==EnumConstant.YesNo.YES.getStatus()){
            if(UserInfoConfig.getInstance().getIsPermanent()==EnumConstant.YesNo.YES.getStatus()){
                statusText.setText("VIP超级会员");
                endTimeText.setText("您已是永久会员");
            }else{
                statusText.setText("VIP超级会员");
                endTimeText.setText("会员有效时间："+UserInfoConfig.getInstance().getEndTime()+"到期");
                if (AutoRenewalListConfig.isStatus()) {
                    vipButton.setVisibility(View.VISIBLE);
                }else vipButton.setVisibility(View.GONE);
            }
        }else{
            statusText.setText("成为VIP  解锁VIP所有功能");
            endTimeText.setText("多点了解，给萌宠更多的关怀");
            vipButton.setVisibility(View.GONE);
        }
    }


    private void loadVipInfo() {
        updateVipStatus();

        VipPackageListRequest vipPackageListRequest = new VipPackageListRequest();
        EasyHttp.get(this).api(vipPackageListRequest)
                .request(new HttpCallback<VipPackageListResponse>(this) {
                    @Override
                    public void onSucceed(VipPackageListResponse response) {
                        // A new adapter is built for every successful response, whatever the code;
                        // it is attached to the list only when the code is 200.
                        adapter=new VipDetailAdapter2(VipDetailActivity.this.getContext(), response, new DismissListener() {
                            @Override
                            public void onDismiss() {
                                // Dismissal starts a full reload: status texts again, then a new
                                // request and a new adapter.
                                loadVipInfo();
                            }
                        });
                        if (response.getCode() == 200) {
                            // Only the first package is passed to setData; with an empty list
                            // setData is skipped and the adapter is attached as constructed.
                            if (response.getData().size() != 0) {
                                adapter.setData(java.util.Collections.singletonList(response.getData().get(0)));
                            }
                            recyclerView.setLayoutManager(new LinearLayoutManager(VipDetailActivity.this.getContext()));
                            recyclerView.setAdapter(adapter);
                        } else {
                            // For any other code, the server message is shown as a toast and the
                            // list keeps its previous adapter and layout manager.
                            ToastUtils.show(response.getMsg());
                        }
                    }
                });


    }
}
