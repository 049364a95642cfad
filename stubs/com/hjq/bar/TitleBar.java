// Stand-in for hjq TitleBar (com.hjq.bar.TitleBar; no registry serves it): a bar with a left text/icon,
// a centred title and a right text/icon, built in code; usable from XML layouts.
package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.bar.style.TitleBarLightStyle;

/**
 * Title bar. From XML it reads the optional attributes title, leftTitle, rightTitle (text) and
 * leftIcon, rightIcon (drawable), by name; the layout's resources must declare any it uses.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    /** Style for the bars built from now on; null means the plain light style. */
    private static TitleBarLightStyle defaultStyle;

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TitleBarLightStyle style = defaultStyle != null ? defaultStyle : new TitleBarLightStyle(context);
        setMinimumHeight(dp(48));
        if (getBackground() == null) {
            setBackground(style.getBackground());
        }
        // Text sizes and colours are fixed here, and only the background and back icon come from
        // the style, unlike hjq TitleBar, whose style also supplies the sizes and colours.
        leftView = addPart(Gravity.START | Gravity.CENTER_VERTICAL, 14, Color.parseColor("#666666"));
        titleView = addPart(Gravity.CENTER, 17, Color.parseColor("#222222"));
        rightView = addPart(Gravity.END | Gravity.CENTER_VERTICAL, 14, Color.parseColor("#666666"));
        setLeftIcon(style.getBackIcon());
        setRightTitle(null);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                int res = attrs.getAttributeResourceValue(i, 0);
                CharSequence text = res != 0 ? null : attrs.getAttributeValue(i);
                if ("title".equals(name)) {
                    setTitle(res != 0 ? getResources().getText(res) : text);
                } else if ("leftTitle".equals(name)) {
                    setLeftTitle(res != 0 ? getResources().getText(res) : text);
                } else if ("rightTitle".equals(name)) {
                    setRightTitle(res != 0 ? getResources().getText(res) : text);
                } else if ("leftIcon".equals(name)) {
                    setLeftIcon(res);
                } else if ("rightIcon".equals(name)) {
                    setRightIcon(res);
                }
            }
        }
    }

    /** The style of every title bar built afterwards. */
    public static void initStyle(TitleBarLightStyle style) {
        defaultStyle = style;
    }

    public void setOnTitleBarListener(OnTitleBarListener onTitleBarListener) {
        listener = onTitleBarListener;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setLeftTitle(CharSequence text) {
        leftView.setText(text);
        showIfFilled(leftView);
    }

    public void setRightTitle(CharSequence text) {
        rightView.setText(text);
        showIfFilled(rightView);
    }

    /** The left title from a string resource. */
    public void setLeftTitle(int id) {
        setLeftTitle(getResources().getText(id));
    }

    /** The right title from a string resource. */
    public void setRightTitle(int id) {
        setRightTitle(getResources().getText(id));
    }

    /** Null removes the left icon. */
    public void setLeftIcon(Drawable icon) {
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        showIfFilled(leftView);
    }

    /** Null removes the right icon. */
    public void setRightIcon(Drawable icon) {
        rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null);
        showIfFilled(rightView);
    }

    /** The left icon from a drawable resource; 0 removes it. */
    public void setLeftIcon(int id) {
        setLeftIcon(id != 0 ? getContext().getDrawable(id) : null);
    }

    /** The right icon from a drawable resource; 0 removes it. */
    public void setRightIcon(int id) {
        setRightIcon(id != 0 ? getContext().getDrawable(id) : null);
    }

    public CharSequence getLeftTitle() {
        return leftView.getText();
    }

    public CharSequence getRightTitle() {
        return rightView.getText();
    }

    public Drawable getLeftIcon() {
        return leftView.getCompoundDrawablesRelative()[0];
    }

    public Drawable getRightIcon() {
        return rightView.getCompoundDrawablesRelative()[2];
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        if (view == leftView) {
            listener.onLeftClick(view);
        } else if (view == titleView) {
            listener.onTitleClick(view);
        } else if (view == rightView) {
            listener.onRightClick(view);
        }
    }

    private TextView addPart(int gravity, int textSizeSp, int color) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setTextColor(color);
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setCompoundDrawablePadding(dp(4));
        view.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private static void showIfFilled(TextView view) {
        Drawable[] icons = view.getCompoundDrawablesRelative();
        boolean filled = !TextUtils.isEmpty(view.getText()) || icons[0] != null || icons[2] != null;
        view.setVisibility(filled ? VISIBLE : INVISIBLE);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
