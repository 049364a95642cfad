package com.ralvifen.pet.phone;

import android.app.Activity;
import android.os.Bundle;

import i.b.i0;

/**
 * Activity with no layout or behaviour beyond the base onCreate.
 */
public class PopupDemoActicity extends Activity {


    @Override
    public void onCreate(@i0 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
