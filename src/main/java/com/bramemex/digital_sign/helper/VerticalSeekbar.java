/*
 * SeekBar shown upright. Drawing is rotated a quarter turn, and measuring and sizing swap width
 * and height, so the base class lays out horizontally while the view appears vertical. Touches are
 * handled here rather than by the base class: the finger's height maps to progress, with the top
 * at the maximum. Change events go only to the listener stored in this class.
 */
package com.bramemex.digital_sign.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekbar extends SeekBar {

    private OnSeekBarChangeListener listener;
    private int lastProgress = 0;

    public VerticalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized int getMaximum() {
        return getMax();
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 degrees and shifting by the height lays the base class's horizontal
        // track along the view's height.
        c.rotate(-90);
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the specs swapped, then swaps the result back so the view takes its
        // vertical shape.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A bar that was never given a listener still takes touches.
                if (listener != null) listener.onStartTrackingTouch(this);
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) listener.onStopTrackingTouch(this);
                setPressed(false);
                setSelected(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                super.onTouchEvent(event);
                setPressed(false);
                setSelected(false);
                return true;
            case MotionEvent.ACTION_MOVE:
                super.onTouchEvent(event);
                // Inverts Y so the top gives the maximum: with a max of 100 and a height of 400, a
                // touch at y = 100 gives 100 - 25 = 75. Touches above or below the view fall
                // outside 0..max and are clamped.
                int mProgress = getMax() - (int) (getMax() * event.getY() / getHeight());
                if (mProgress < 0) {
                    mProgress = 0;
                }
                if (mProgress > getMax()) {
                    mProgress = getMax();
                }
                setProgress(mProgress);
                // Comparing with lastProgress keeps repeated moves at the same value from firing
                // the listener again.
                if (mProgress != lastProgress) {
                    lastProgress = mProgress;
                    if (listener != null) listener.onProgressChanged(this, mProgress, true);
                }
                // Passes the current size through the swapped onSizeChanged again after progress
                // changes.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            default:
                return true;
        }
        setPressed(true);
        setSelected(true);
        return true;
    }

    public synchronized void setMaximum(int maximum) {
        setMax(maximum);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        // The listener is kept here and not passed to super, so the base class never calls it.
        listener = onSeekBarChangeListener;
    }

    /**
     * Sets progress from code but still reports it with fromUser true. It shares lastProgress with
     * touch handling, so a value already reached by touch is not reported again.
     */
    public synchronized void setProgressAndThumb(int progress) {
        setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        if (progress != lastProgress) {
            lastProgress = progress;
            if (listener != null) listener.onProgressChanged(this, progress, true);
        }
    }
}
