// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout; no registry
// serves it): a layout around one content view that refreshes on a pull down and loads more on a pull up.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view (the first child that is not a header or footer), a header above it and a
 * footer below it. Pulling the content down past the header's height (while it cannot scroll up)
 * starts a refresh, pulling it up past the footer's height (while it cannot scroll down) starts a
 * load-more; autoRefresh() and autoLoadMore() start them from code. Each needs its listener; the
 * listener ends it with finishRefresh(), or finishLoadMore() / finishLoadMoreWithNoMoreData(). Headers
 * and footers not given come from the default creators.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Part states: pulled but not far enough, far enough to start on release, working, done. */
    public static final int STATE_PULL = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_WORKING = 2;
    public static final int STATE_DONE = 3;

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    /** A header or footer view that shows the state of the pull. */
    public interface Part {
        View getView();

        void onState(int state);
    }

    /** The part above the content. */
    public interface Header extends Part {
    }

    /** The part below the content. */
    public interface Footer extends Part {
        void setNoMoreData(boolean noMoreData);
    }

    /** Makes the header of a layout that has none. */
    public interface HeaderCreator {
        Header create(Context context, RefreshLayout layout);
    }

    /** Makes the footer of a layout that has none. */
    public interface FooterCreator {
        Footer create(Context context, RefreshLayout layout);
    }

    private static HeaderCreator headerCreator;
    private static FooterCreator footerCreator;

    private View content;
    private View scrollTarget;
    private Header header;
    private Footer footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private int status = IDLE;
    /** How far the content is moved: down when positive, up when negative. */
    private int spinner;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets the creator of the header for layouts built from now on that have none. */
    public static void setDefaultRefreshHeaderCreator(HeaderCreator creator) {
        headerCreator = creator;
    }

    /** Sets the creator of the footer for layouts built from now on that have none. */
    public static void setDefaultRefreshFooterCreator(FooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Header && header == null) {
                header = (Header) child;
            } else if (child instanceof Footer && footer == null) {
                footer = (Footer) child;
            } else if (content == null) {
                content = child;
            }
        }
        addDefaultParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addDefaultParts();
    }

    private void addDefaultParts() {
        if (header == null && headerCreator != null) {
            setRefreshHeader(headerCreator.create(getContext(), this));
        }
        if (footer == null && footerCreator != null) {
            setRefreshFooter(footerCreator.create(getContext(), this));
        }
    }

    /** Sets the refresh listener. */
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Sets the load-more listener. */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Enables or disables refreshing. */
    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    /** Enables or disables loading more. */
    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    /** Replaces the header. */
    public void setRefreshHeader(Header newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        addView(newHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Replaces the footer. */
    public void setRefreshFooter(Footer newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        footer.setNoMoreData(noMoreData);
        addView(newFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets the view whose scroll position decides when a pull may start. A view outside the
     * content replaces the content.
     */
    public void setRefreshContent(View view) {
        // A view that already lies inside the content only becomes the scroll target, and the
        // content stays. SmartRefreshLayout's setRefreshContent always makes the given view the
        // new content.
        if (!isInside(view, content)) {
            if (content != null) {
                removeView(content);
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            content = view;
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        scrollTarget = view;
    }

    private static boolean isInside(View view, View ancestor) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** Starts a refresh as if pulled (autoRefresh); false if refreshing is off or busy. */
    public boolean autoRefresh() {
        // Without a refresh listener the stub refuses both this call and a pull, through
        // canPullDown. SmartRefreshLayout still starts the refresh and, when no listener is set,
        // ends it on its own after a delay.
        if (!enableRefresh || refreshListener == null || status != IDLE) {
            return false;
        }
        status = REFRESHING;
        // Here the header jumps open and the listener hears about it at once. SmartRefreshLayout
        // animates the header open first and calls onRefresh only after that.
        moveTo(header == null ? 0 : header.getView().getMeasuredHeight());
        if (header != null) {
            header.onState(STATE_WORKING);
        }
        refreshListener.onRefresh(this);
        return true;
    }

    /** Starts a load-more as if pulled; false if loading more is off, exhausted or busy. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || noMoreData || loadMoreListener == null || status != IDLE) {
            return false;
        }
        status = LOADING;
        moveTo(footer == null ? 0 : -footer.getView().getMeasuredHeight());
        if (footer != null) {
            footer.onState(STATE_WORKING);
        }
        loadMoreListener.onLoadMore(this);
        return true;
    }

    /** Ends a refresh (finishRefresh); new data may again have more to load. */
    public void finishRefresh() {
        if (status == REFRESHING) {
            status = IDLE;
            if (header != null) {
                header.onState(STATE_DONE);
            }
            moveTo(0);
        }
        setNoMoreData(false);
    }

    /** Ends a load-more (finishLoadMore). */
    public void finishLoadMore() {
        if (status == LOADING) {
            status = IDLE;
            if (footer != null) {
                footer.onState(STATE_DONE);
            }
            moveTo(0);
        }
    }

    /** Ends a load-more and stops further ones until the next refresh (finishLoadMoreWithNoMoreData). */
    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        setNoMoreData(true);
    }

    private void setNoMoreData(boolean value) {
        noMoreData = value;
        if (footer != null) {
            footer.setNoMoreData(value);
        }
    }

    /**
     * The content jumps straight to the new offset on the next layout pass, both when a pull ends
     * and when a refresh or load-more finishes. SmartRefreshLayout animates the content back
     * instead.
     */
    private void moveTo(int offset) {
        if (spinner != offset) {
            spinner = offset;
            requestLayout();
        }
    }

    private boolean canPullDown() {
        View target = scrollTarget != null ? scrollTarget : content;
        return enableRefresh && refreshListener != null && (target == null || !target.canScrollVertically(-1));
    }

    /**
     * In the stub a load-more starts only from a pull past the footer or from autoLoadMore.
     * SmartRefreshLayout, by default (enableAutoLoadMore), also starts one by itself when the
     * content reaches its end.
     */
    private boolean canPullUp() {
        View target = scrollTarget != null ? scrollTarget : content;
        return enableLoadMore && !noMoreData && loadMoreListener != null
                && (target == null || !target.canScrollVertically(1));
    }

    /** The pull needed to start: the part's height, at least 60dp. */
    private int threshold(Part part) {
        int min = (int) (60 * getResources().getDisplayMetrics().density);
        return part == null ? min : Math.max(min, part.getView().getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (status != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return status == IDLE;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && status == IDLE
                        && ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp()))) {
                    dragging = true;
                }
                if (dragging) {
                    // The offset is half the finger's travel all the way, with no further
                    // resistance; a 300px drag moves the content 150px. SmartRefreshLayout also
                    // damps the pull more and more once it goes beyond the header's height.
                    int offset = (int) (dy / 2);
                    Part part = offset > 0 ? header : footer;
                    if ((offset > 0 && !canPullDown()) || (offset < 0 && !canPullUp())) {
                        offset = 0;
                    }
                    moveTo(offset);
                    if (part != null && offset != 0) {
                        part.onState(Math.abs(offset) >= threshold(part) ? STATE_RELEASE : STATE_PULL);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                    if (released && spinner >= threshold(header)) {
                        autoRefresh();
                    } else if (released && -spinner >= threshold(footer)) {
                        autoLoadMore();
                    } else {
                        moveTo(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        int partWidth = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int partHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (header != null) {
            header.getView().measure(partWidth, partHeight);
        }
        if (footer != null) {
            footer.getView().measure(partWidth, partHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + spinner;
        int right = getMeasuredWidth() - getPaddingRight();
        int bottom = getMeasuredHeight() - getPaddingBottom() + spinner;
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            view.layout(left, top - view.getMeasuredHeight(), right, top);
        }
        if (footer != null) {
            View view = footer.getView();
            view.layout(left, bottom, right, bottom + view.getMeasuredHeight());
        }
    }
}
