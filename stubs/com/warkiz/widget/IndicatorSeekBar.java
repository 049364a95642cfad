// Stand-in for IndicatorSeekBar (com.warkiz.widget.IndicatorSeekBar; no registry serves it): a seek bar
// with a min/max range, optional ticks with texts, and an indicator text over the thumb while dragged.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar. From XML it reads, by name, isb_min, isb_max, isb_progress (floats), isb_ticks_count
 * (int) and isb_tick_texts_array (a string array); the layout's resources must declare any it uses.
 * With ticks the progress snaps to them; without, to whole numbers. A user's drag is reported to
 * the listener; setProgress is not.
 */
public class IndicatorSeekBar extends View {

    private static final String PROGRESS = "${PROGRESS}";
    private static final String TICK_TEXT = "${TICK_TEXT}";

    private float min = 0;
    private float max = 100;
    private float progress;
    private int ticksCount;
    private CharSequence[] tickTexts;
    private String indicatorFormat = PROGRESS;
    private OnSeekChangeListener listener;
    private boolean dragging;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float start = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("isb_min".equals(name)) {
                    min = number(attrs, i, min);
                } else if ("isb_max".equals(name)) {
                    max = number(attrs, i, max);
                } else if ("isb_progress".equals(name)) {
                    start = number(attrs, i, start);
                } else if ("isb_ticks_count".equals(name)) {
                    ticksCount = (int) number(attrs, i, 0);
                } else if ("isb_tick_texts_array".equals(name)) {
                    int id = attrs.getAttributeResourceValue(i, 0);
                    if (id != 0) {
                        tickTexts = getResources().getTextArray(id);
                    }
                }
            }
        }
        if (ticksCount == 0 && tickTexts != null) {
            ticksCount = tickTexts.length;
        }
        if (max <= min) {
            max = min + 1;
        }
        progress = snap(start);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    /** The number an attribute holds, whether written as an int or a float. */
    private static float number(AttributeSet attrs, int index, float fallback) {
        try {
            return Float.parseFloat(attrs.getAttributeValue(index));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Sets the progress (clamped to the range, snapped to a tick if there are ticks). */
    public void setProgress(float value) {
        progress = snap(value);
        invalidate();
    }

    /** Sets the indicator text: ${PROGRESS} and ${TICK_TEXT} stand for the current values. */
    public void setIndicatorTextFormat(String format) {
        indicatorFormat = format;
        invalidate();
    }

    /** Sets the listener told of the user's changes. */
    public void setOnSeekChangeListener(OnSeekChangeListener seekChangeListener) {
        listener = seekChangeListener;
    }

    private float snap(float value) {
        float clamped = Math.max(min, Math.min(max, value));
        if (ticksCount > 1) {
            float step = (max - min) / (ticksCount - 1);
            return min + Math.round((clamped - min) / step) * step;
        }
        return Math.round(clamped);
    }

    private int tickIndex() {
        return ticksCount > 1 ? Math.round((progress - min) / ((max - min) / (ticksCount - 1))) : -1;
    }

    private String indicatorText() {
        String tick = String.valueOf(Math.round(progress));
        int index = tickIndex();
        if (tickTexts != null && index >= 0 && index < tickTexts.length) {
            tick = tickTexts[index].toString();
        }
        return indicatorFormat.replace(PROGRESS, String.valueOf(Math.round(progress))).replace(TICK_TEXT, tick);
    }

    private float trackStart() {
        return getPaddingLeft() + 12 * getResources().getDisplayMetrics().density;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - 12 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return true;
        }
    }

    private void seekTo(float x) {
        float width = trackEnd() - trackStart();
        if (width <= 0) {
            return;
        }
        float value = snap(min + (x - trackStart()) / width * (max - min));
        if (value != progress) {
            progress = value;
            invalidate();
            if (listener != null) {
                listener.onSeeking(new SeekParams(Math.round(progress), progress));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float start = trackStart();
        float end = trackEnd();
        float y = getHeight() / 2f;
        float thumbX = start + (progress - min) / (max - min) * (end - start);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(start, y, end, y, paint);
        // Colours are fixed here, whereas the library reads track and thumb colours from isb_
        // attributes.
        paint.setColor(0xFFFF791D);
        canvas.drawLine(start, y, thumbX, y, paint);
        for (int i = 0; ticksCount > 1 && i < ticksCount; i++) {
            float tickX = start + i * (end - start) / (ticksCount - 1);
            canvas.drawCircle(tickX, y, 2 * density, paint);
            if (tickTexts != null && i < tickTexts.length) {
                String text = tickTexts[i].toString();
                canvas.drawText(text, tickX - paint.measureText(text) / 2, y + 18 * density, paint);
            }
        }
        canvas.drawCircle(thumbX, y, 8 * density, paint);
        if (dragging) {
            String text = indicatorText();
            canvas.drawText(text, thumbX - paint.measureText(text) / 2, y - 14 * density, paint);
        }
    }
}
