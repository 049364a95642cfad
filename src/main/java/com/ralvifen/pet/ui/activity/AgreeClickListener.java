package com.ralvifen.pet.ui.activity;

import android.view.View;

import com.ralvifen.pet.R;
import com.ralvifen.pet.common.config.UserInfoConfig;

// Accepts the agreement, then carries on with the click that was waiting for it
public class AgreeClickListener implements View.OnClickListener{
    public final LoginActivity activity;
    public final View targetView;

    public AgreeClickListener(LoginActivity activity, View view) {
        this.activity = activity;
        this.targetView = view;
    }

    @Override
    public void onClick(View v) {
        // Icon and flag are set before the replay, so the replayed action sees the agreement as
        // accepted.
        LoginActivity.getAgreeIcon(activity).setImageResource(R.mipmap.choice_icon_sel);
        UserInfoConfig.getInstance().setIsSelect(true);
        // The dialog's own view v is ignored; the saved target's id decides what runs.
        activity.handleViewClick(targetView.getId());
    }
}
