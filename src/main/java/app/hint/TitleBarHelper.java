/*
 * Static helpers behind TitleBarOwner's default methods: they locate a TitleBar in a view tree and
 * read or write its titles and icons. Every accessor asks owner.getTitleBar() first, and when
 * there is no bar it does nothing or returns an empty string or null, so callers need no null
 * checks. The click handlers are empty, so title bar clicks have no effect unless an owner
 * overrides its click methods.
 */
package app.hint;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.hjq.bar.TitleBar;

import androidx.annotation.Nullable;

/**
 * 标题栏帮助类
 */
public final class TitleBarHelper {
    public static void onLeftAction(TitleBarOwner owner, View v){
    }
    public static void onTitleAction(TitleBarOwner owner, View v){
    }
    public static void onRightAction(TitleBarOwner owner, View v){
    }

    /**
     * Depth-first search in child order, and the first TitleBar found wins. Nested groups are
     * searched through owner.findTitleBarIn, so overriding that changes the search. Returns null
     * when none is found.
     */
    public static TitleBar findTitleBar(TitleBarOwner owner, ViewGroup group) {
        for (int i = 0, n = group.getChildCount(); i < n; ++i) {
            View child = group.getChildAt(i);
            // A child that is a TitleBar is returned without descending into it.
            if (child instanceof TitleBar)
                return (TitleBar) child;
            else if (child instanceof ViewGroup){
                TitleBar found = owner.findTitleBarIn((ViewGroup) child);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    public static void setTitle(TitleBarOwner owner, CharSequence title) {
        // getTitleBar() is called twice, once to check and once to use, so it must return the same
        // non-null bar both times.
        if (owner.getTitleBar() != null)
            owner.getTitleBar().setTitle(title);
    }

    public static CharSequence getLeftTitle(TitleBarOwner owner) {
        // Gives an empty string rather than null when there is no bar; the icon getters below
        // return null instead.
        return owner.getTitleBar() != null ? owner.getTitleBar().getLeftTitle() : "";
    }

    public static CharSequence getRightTitle(TitleBarOwner owner) {
        return owner.getTitleBar() != null ? owner.getTitleBar().getRightTitle() : "";
    }

    public static @Nullable Drawable getLeftIcon(TitleBarOwner owner) {
        return owner.getTitleBar() != null ? owner.getTitleBar().getLeftIcon() : null;
    }

    public static @Nullable Drawable getRightIcon(TitleBarOwner owner) {
        return owner.getTitleBar() != null ? owner.getTitleBar().getRightIcon() : null;
    }

    /**
     * Resolves the string and passes it through owner.setTitle(CharSequence), so an override of that
     * method also sees resource titles.
     */
    public static void setTitle(TitleBarOwner owner, int id) {
        if (owner.getTitleBar() != null)
            owner.setTitle(owner.getTitleBar().getResources().getString(id));
    }
    static public void setLeftTitle(TitleBarOwner owner, CharSequence title) {
        if (owner.getTitleBar() != null)
            owner.getTitleBar().setLeftTitle(title);
    }

    static public void setRightTitle(TitleBarOwner owner, CharSequence title) {
        if (owner.getTitleBar() != null)
            owner.getTitleBar().setRightTitle(title);
    }



    static public void setLeftIcon(TitleBarOwner owner, Drawable icon) {
        if (owner.getTitleBar() != null)
            owner.getTitleBar().setLeftIcon(icon);
    }

    public static void setRightIcon(TitleBarOwner owner, Drawable icon) {
        if (owner.getTitleBar() != null)
            owner.getTitleBar().setRightIcon(icon);
    }

    /**
     * Passes the id straight to TitleBar's int overload, without going through the owner as
     * setTitle(int) does.
     */
    static public void setLeftTitleRes(TitleBarOwner owner, int id) {
        if (owner.getTitleBar() != null)
            owner.getTitleBar().setLeftTitle(id);
    }

    static public void setRightTitleRes(TitleBarOwner owner, int id) {
        if (owner.getTitleBar() != null)
            owner.getTitleBar().setRightTitle(id);
    }


    static public void setLeftIconRes(TitleBarOwner owner, int id) {
        if (owner.getTitleBar() != null)
            owner.getTitleBar().setLeftIcon(id);
    }

    public static void setRightIconRes(TitleBarOwner owner, int id) {
        if (owner.getTitleBar() != null)
            owner.getTitleBar().setRightIcon(id);
    }



}
