/*
 * Lets a screen act as the listener for its own TitleBar and manage the bar's titles and icons
 * through default methods that all delegate to TitleBarHelper. The implementer supplies only
 * getTitleBar, which may return null, and can use findTitleBarIn to locate the bar in a layout.
 */
package app.hint;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

public interface TitleBarOwner extends OnTitleBarListener {
    @Override
    default void onLeftClick(View view) {
        // Each click callback forwards to an empty TitleBarHelper handler; override it to react to
        // the click.
        TitleBarHelper.onLeftAction(this, view);
    }

    // 标题点击
    @Override
    default void onTitleClick(View view){
        TitleBarHelper.onTitleAction(this, view);
    }

    @Override
    default  void onRightClick(View view) {
        TitleBarHelper.onRightAction(this, view);
    }

    /**
     * Together with TitleBarHelper.findTitleBar this recurses one level per nested ViewGroup, so a
     * deep layout means a deep call stack.
     */
    default TitleBar findTitleBarIn(ViewGroup group) {
        return TitleBarHelper.findTitleBar(this, group);
    }

    @Nullable TitleBar getTitleBar();

    /**
     * Reads the left title through getLeftTitle and gives an empty string when there is no title
     * bar.
     */
    default CharSequence getTitleText() {
        return TitleBarHelper.getLeftTitle(this);
    }

    default CharSequence getRightTitleText() {
        return TitleBarHelper.getRightTitle(this);
    }

    default @Nullable Drawable getLeftIconDrawable() {
        return TitleBarHelper.getLeftIcon(this);
    }
    default @Nullable Drawable getRightIconDrawable() {
        return TitleBarHelper.getRightIcon(this);
    }
    default void setTitle(CharSequence title) {
        TitleBarHelper.setTitle(this, title);
    }
    default void setTitle(@StringRes int id) {
        // Does nothing, not even the resource lookup, when getTitleBar() returns null.
        TitleBarHelper.setTitle(this, id);}
    default void setLeftTitleText(CharSequence title) {
        TitleBarHelper.setLeftTitle(this, title);
    }
    default void setRightTitleText(CharSequence title) {
        TitleBarHelper.setRightTitle(this, title);
    }
    default void setLeftIconDrawable(Drawable icon) {
        TitleBarHelper.setLeftIcon(this, icon);
    }

    default void setRightIconDrawable(Drawable icon) {
        TitleBarHelper.setRightIcon(this, icon);
    }
    /**
     * The resource setters pass ids straight to TitleBar's int setters and bypass the owner's text
     * and icon setters above.
     */
    default void setLeftTitleResource(int id) {
        TitleBarHelper.setLeftTitleRes(this, id);
    }

    default void setRightTitleResource(int id) {
        TitleBarHelper.setRightTitleRes(this, id);
    }
    default void setLeftIconResource(int id) {
        TitleBarHelper.setLeftIconRes(this, id);
    }

    default void setRightIconResource(int id) {
        TitleBarHelper.setRightIconRes(this, id);
    }
}
