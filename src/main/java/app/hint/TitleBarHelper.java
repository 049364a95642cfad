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
    /**
     * Empty handlers. TitleBarOwner's click defaults land here, so clicks do nothing unless the
     * implementer overrides them.
     */
    public static void onLeftAction(TitleBarOwner tbv, View v){
    }
    public static void onTitleAction(TitleBarOwner tbv, View v){
    }
    public static void onRightAction(TitleBarOwner tbv, View v){
    }

    /**
     * Depth-first search in child order, and the first TitleBar found wins. Nested groups are
     * searched through tbv.findTitleBarIn, so overriding that changes the search. Returns null
     * when none is found.
     */
    public static TitleBar findTitleBar(TitleBarOwner tbv, ViewGroup group) {
        for (int i = 0, n = group.getChildCount(); i < n; ++i) {
            View child = group.getChildAt(i);
            if (child instanceof TitleBar)
                return (TitleBar) child;
            else if (child instanceof ViewGroup){
                TitleBar found = tbv.findTitleBarIn((ViewGroup) child);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * This and every setter below do nothing when getTitleBar() is null, so they may be called
     * before a title bar exists.
     */
    public static void setTitle(TitleBarOwner tbv, CharSequence title) {
        if (tbv.getTitleBar() != null)
            tbv.getTitleBar().B(title);
    }

    /**
     * Returns an empty string, not null, when there is no title bar; the icon getters below return
     * null instead.
     */
    public static CharSequence getLeftTitle2(TitleBarOwner tbv) {
        return tbv.getTitleBar() != null ? tbv.getTitleBar().getLeftTitle() : "";
    }

    public static CharSequence getRightTitle2(TitleBarOwner tbv) {
        return tbv.getTitleBar() != null ? tbv.getTitleBar().getRightTitle() : "";
    }

    public static @Nullable Drawable getLeftIcon2(TitleBarOwner tbv) {
        return tbv.getTitleBar() != null ? tbv.getTitleBar().getLeftIcon() : null;
    }

    public static @Nullable Drawable getRightIcon2(TitleBarOwner tbv) {
        return tbv.getTitleBar() != null ? tbv.getTitleBar().getRightIcon() : null;
    }

    /**
     * Resolves the string and passes it through tbv.setTitle(CharSequence), so an override of that
     * method also sees resource titles.
     */
    public static void setTitle(TitleBarOwner tbv, int id) {
        if (tbv.getTitleBar() != null)
            tbv.setTitle(tbv.getTitleBar().getResources().getString(id));
    }
    static public void setLeftTitle(TitleBarOwner tbv, CharSequence title) {
        if (tbv.getTitleBar() != null)
            tbv.getTitleBar().m(title);
    }

    static public void setRightTitle(TitleBarOwner tbv, CharSequence title) {
        if (tbv.getTitleBar() != null)
            tbv.getTitleBar().z(title);
    }



    static public void setLeftIcon(TitleBarOwner tbv, Drawable icon) {
        if (tbv.getTitleBar() != null)
            tbv.getTitleBar().j(icon);
    }

    public static void setRightIcon(TitleBarOwner tbv, Drawable icon) {
        if (tbv.getTitleBar() != null)
            tbv.getTitleBar().w(icon);
    }

    static public void setLeftTitleRes(TitleBarOwner tbv, int id) {
        if (tbv.getTitleBar() != null)
            tbv.getTitleBar().l(id);
    }

    static public void setRightTitleRes(TitleBarOwner tbv, int id) {
        if (tbv.getTitleBar() != null)
            tbv.getTitleBar().y(id);
    }


    static public void setLeftIconRes(TitleBarOwner tbv, int id) {
        if (tbv.getTitleBar() != null)
            tbv.getTitleBar().i(id);
    }

    public static void setRightIconRes(TitleBarOwner tbv, int id) {
        if (tbv.getTitleBar() != null)
            tbv.getTitleBar().v(id);
    }



}
