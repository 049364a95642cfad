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

/**
 * Title bar. From XML it reads the optional attributes title, leftTitle, rightTitle (text) and
 * leftIcon, rightIcon (drawable), by name; the layout's resources must declare any it uses.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    /** Style for the bars built from now on; null means the plain light style. */
    private static k.p.a.g.b defaultStyle;

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private k.p.a.c listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        k.p.a.g.b style = defaultStyle != null ? defaultStyle : new k.p.a.g.b(context);
        setMinimumHeight(dp(48));
        if (getBackground() == null) {
            setBackground(style.d());
        }
        leftView = addPart(Gravity.START | Gravity.CENTER_VERTICAL, 14, Color.parseColor("#666666"));
        titleView = addPart(Gravity.CENTER, 17, Color.parseColor("#222222"));
        rightView = addPart(Gravity.END | Gravity.CENTER_VERTICAL, 14, Color.parseColor("#666666"));
        j(style.m());
        z(null);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                int res = attrs.getAttributeResourceValue(i, 0);
                CharSequence text = res != 0 ? null : attrs.getAttributeValue(i);
                if ("title".equals(name)) {
                    B(res != 0 ? getResources().getText(res) : text);
                } else if ("leftTitle".equals(name)) {
                    m(res != 0 ? getResources().getText(res) : text);
                } else if ("rightTitle".equals(name)) {
                    z(res != 0 ? getResources().getText(res) : text);
                } else if ("leftIcon".equals(name)) {
                    i(res);
                } else if ("rightIcon".equals(name)) {
                    v(res);
                }
            }
        }
    }

    /** initStyle: the style of every title bar built afterwards. */
    public static void b(k.p.a.g.b style) {
        defaultStyle = style;
    }

    /** setOnTitleBarListener. */
    public void r(k.p.a.c onTitleBarListener) {
        listener = onTitleBarListener;
    }

    /** setTitle. */
    public void B(CharSequence title) {
        titleView.setText(title);
    }

    /** setLeftTitle. */
    public void m(CharSequence text) {
        leftView.setText(text);
        showIfFilled(leftView);
    }

    /** setRightTitle. */
    public void z(CharSequence text) {
        rightView.setText(text);
        showIfFilled(rightView);
    }

    /** setLeftTitle(@StringRes). */
    public void l(int id) {
        m(getResources().getText(id));
    }

    /** setRightTitle(@StringRes). */
    public void y(int id) {
        z(getResources().getText(id));
    }

    /** setLeftIcon; null removes it. */
    public void j(Drawable icon) {
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        showIfFilled(leftView);
    }

    /** setRightIcon; null removes it. */
    public void w(Drawable icon) {
        rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null);
        showIfFilled(rightView);
    }

    /** setLeftIcon(@DrawableRes); 0 removes it. */
    public void i(int id) {
        j(id != 0 ? getContext().getDrawable(id) : null);
    }

    /** setRightIcon(@DrawableRes); 0 removes it. */
    public void v(int id) {
        w(id != 0 ? getContext().getDrawable(id) : null);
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
            listener.a(view);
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
