/*
 * Gives subclasses a shared screen frame. onCreate loads a base layout with a title bar and a back
 * icon, then inflates the subclass's own layout from getLayoutId into the container. Subclasses
 * set the title through getDefaultTitle, or later through setTitleText.
 */
package com.db.policylib;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import policy.lib.utils.ResourceUtils;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

    public TextView titleText;

    /**
     * Only valid after onCreate has run, since titleText stays null until then.
     */
    public void setTitleText(String text) {
        titleText.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view with a non-zero id closes the screen; here only the back icon is
        // registered as a click source.
        if (v.getId() != 0) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResourceId("layout", "activity_base_tt"));

        FrameLayout flContainer = findViewById(ResourceUtils.getResourceId("id", "flContainer"));
        flContainer.addView(LayoutInflater.from(this).inflate(getLayoutId(), null));

        titleText = findViewById(ResourceUtils.getResourceId("id", "tvTitle"));
        ImageView ivBack = findViewById(ResourceUtils.getResourceId("id", "ivBack"));


        titleText.setText(getDefaultTitle());

        ivBack.setOnClickListener(this);

    }

    public abstract int getLayoutId();

    public String getDefaultTitle() {
        return "";
    }
}
