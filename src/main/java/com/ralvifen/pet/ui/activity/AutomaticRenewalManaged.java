/*
 * Shows the user's nickname and circular avatar, both from UserInfoConfig, and lists auto-renewal
 * subscriptions fetched from the server. initView binds the views, loads the avatar with Glide,
 * starts the request and attaches the adapter. The success callback fills that adapter and passes
 * the same rows to AutoRenewalListConfig.
 */
package com.ralvifen.pet.ui.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.model.SubscriptionResult;
import app.pet.request.RenewalListRequest;
import app.pet.core.ui.adapter.AutoRenewalAdapter;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.MyActivity;
import com.ralvifen.pet.common.config.AutoRenewalListConfig;
import com.ralvifen.pet.common.config.UserInfoConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class AutomaticRenewalManaged extends MyActivity{

    public static ImageView avatarView;
    public static TextView nameView;
    public static RecyclerView autoRenewalList;

    public AutoRenewalAdapter adapter = new AutoRenewalAdapter(getContext());

    @Override
    public int getLayoutId() {
        return R.layout.activity_automatic_renewal_managed;
    }

    @Override
    public void initView() {
        avatarView = findViewById(R.id.iv_head);
        nameView = findViewById(R.id.tv_name_phone);
        autoRenewalList = findViewById(R.id.rv_automatic_list);

        nameView.setText(UserInfoConfig.getInstance().getNickName());

        // circleCrop crops the avatar to a circle before it is placed in avatarView.
        RequestBuilder<Drawable> request = Glide.with(getContext())
                .load(UserInfoConfig.getInstance().getAvatar())
                .circleCrop();

        request.into(avatarView);

        EasyHttp.get(this).api(new RenewalListRequest()).request(new HttpCallback<SubscriptionResult>(this) {

            @Override
            public void onSucceed(SubscriptionResult data) {
                // This adapter is the same instance attached to the list below, so the reply's
                // rows reach the displayed list.
                adapter.setData(data.getData());
                // The same row list is also handed to AutoRenewalListConfig for other code to
                // read.
                AutoRenewalListConfig.setAutoList(data.getData());
            }
        });

        autoRenewalList.setLayoutManager(new LinearLayoutManager(getContext()));
        autoRenewalList.setAdapter(adapter);

    }

    @Override
    public void initData() {

    }
}
