// Stand-in for the app template's widget SettingBar (no registry serves it): a settings row with a
// left and a right text, built in code; usable from XML layouts.
package com.hjq.widget.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Settings row. From XML it reads the optional text attributes leftText and rightText, by name; the
 * layout's resources must declare any it uses.
 */
public class SettingBar extends FrameLayout {

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (50 * density));
        int padding = (int) (15 * density);
        TextView leftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, Color.parseColor("#333333"), padding);
        TextView rightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, Color.parseColor("#999999"), padding);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                TextView target = "leftText".equals(name) ? leftView : "rightText".equals(name) ? rightView : null;
                if (target != null) {
                    int res = attrs.getAttributeResourceValue(i, 0);
                    target.setText(res != 0 ? getResources().getText(res) : attrs.getAttributeValue(i));
                }
            }
        }
    }

    private TextView addText(int gravity, int color, int padding) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(color);
        view.setPadding(padding, 0, padding, 0);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }
}
