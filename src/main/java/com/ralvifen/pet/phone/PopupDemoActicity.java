/*
 * Bare Activity: onCreate only calls the platform version and sets no content view.
 */
package com.ralvifen.pet.phone;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class PopupDemoActicity extends Activity {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
