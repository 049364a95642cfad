// Stand-in for PagerGridLayoutManager (com.shencoder.pagergridlayoutmanager; no registry serves it): lays
// a RecyclerView's items out in pages of rows x columns, side by side, and settles on whole pages.
package com.shencoder.pagergridlayoutmanager;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal pages of rows x columns cells, filled left to right, then top to bottom. A drag or
 * fling settles on the nearest page; the listener hears the page count and each page change.
 * Every item fills its cell. With a height that is not fixed, a page is as tall as rows times the
 * first item's height.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager {

    /** Told the page count when it changes, and the page shown when it changes (from 0). */
    public interface PagerChangedListener {
        void onPagerCountChanged(int totalPageCount);

        void onPagerIndexSelected(int lastPageIndex, int currentPageIndex);
    }

    private final int rows;
    private final int columns;
    private PagerChangedListener listener;
    private boolean handleConflicts = true;
    private RecyclerView recyclerView;
    private int scrollX;
    private int pageCount = -1;
    private int pageIndex = -1;

    private final RecyclerView.OnItemTouchListener conflictHandler = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (handleConflicts && e.getActionMasked() == MotionEvent.ACTION_DOWN && pageCount > 1
                    && rv.getParent() != null) {
                rv.getParent().requestDisallowInterceptTouchEvent(true);
            }
            return false;
        }
    };

    public PagerGridLayoutManager(int rows, int columns) {
        if (rows < 1 || columns < 1) {
            throw new IllegalArgumentException("rows and columns must be at least 1");
        }
        this.rows = rows;
        this.columns = columns;
    }

    /** Whether the list keeps a drag from its parents while it has pages to turn (default true). */
    public void setHandlingSlidingConflictsEnabled(boolean enabled) {
        handleConflicts = enabled;
    }

    /** Sets the page listener. */
    public void setPagerChangedListener(PagerChangedListener pagerListener) {
        listener = pagerListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        view.addOnItemTouchListener(conflictHandler);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnItemTouchListener(conflictHandler);
        recyclerView = null;
    }

    private int perPage() {
        return rows * columns;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY || state.getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthSpec);
        View first = recycler.getViewForPosition(0);
        addView(first);
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / columns;
        first.measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = first.getMeasuredHeight() * rows + getPaddingTop() + getPaddingBottom();
        removeAndRecycleView(first, recycler);
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        int pages = (count + perPage() - 1) / perPage();
        scrollX = Math.max(0, Math.min(scrollX, maxScroll(pages)));
        fill(recycler, count);
        if (pages != pageCount) {
            pageCount = pages;
            if (listener != null) {
                listener.onPagerCountChanged(pages);
            }
        }
        updatePageIndex();
    }

    private int maxScroll(int pages) {
        return Math.max(0, (pages - 1) * pageWidth());
    }

    /** Lays out the items of the pages in view at the current scroll. */
    private void fill(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);
        int pageWidth = pageWidth();
        if (count == 0 || pageWidth <= 0) {
            return;
        }
        int cellWidth = pageWidth / columns;
        int cellHeight = pageHeight() / rows;
        int firstPage = scrollX / pageWidth;
        int lastPage = (scrollX + pageWidth - 1) / pageWidth;
        int end = Math.min(count, (lastPage + 1) * perPage());
        for (int position = firstPage * perPage(); position < end; position++) {
            int page = position / perPage();
            int cell = position % perPage();
            int left = getPaddingLeft() + page * pageWidth + (cell % columns) * cellWidth - scrollX;
            int top = getPaddingTop() + (cell / columns) * cellHeight;
            View view = recycler.getViewForPosition(position);
            addView(view);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            view.measure(View.MeasureSpec.makeMeasureSpec(cellWidth - lp.leftMargin - lp.rightMargin,
                            View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(cellHeight - lp.topMargin - lp.bottomMargin,
                            View.MeasureSpec.EXACTLY));
            layoutDecoratedWithMargins(view, left, top, left + cellWidth, top + cellHeight);
        }
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        int target = Math.max(0, Math.min(scrollX + dx, maxScroll((count + perPage() - 1) / perPage())));
        int consumed = target - scrollX;
        scrollX = target;
        fill(recycler, count);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        scrollX = (position / perPage()) * pageWidth();
        requestLayout();
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || recyclerView == null || pageWidth() <= 0) {
            return;
        }
        int nearest = Math.round(scrollX / (float) pageWidth()) * pageWidth();
        if (nearest != scrollX) {
            recyclerView.smoothScrollBy(nearest - scrollX, 0);
        } else {
            updatePageIndex();
        }
    }

    private void updatePageIndex() {
        if (pageCount <= 0 || pageWidth() <= 0) {
            return;
        }
        int index = Math.min(pageCount - 1, Math.round(scrollX / (float) pageWidth()));
        if (index != pageIndex) {
            int last = pageIndex;
            pageIndex = index;
            if (listener != null) {
                listener.onPagerIndexSelected(last, index);
            }
        }
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return scrollX;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return Math.max(1, (state.getItemCount() + perPage() - 1) / perPage()) * pageWidth();
    }
}
