/*
 * Draws a horizontal slider with two round thumbs that bound a slice of a range from 0 to
 * maxValue, and lets the user drag either thumb. A press picks the nearer thumb, moves set its
 * value, and each change redraws the view and reports both values to the listener. While
 * videoPlayingProgress feeds a playing position, a vertical marker is drawn at it and drags are
 * ignored. All pixel and value conversions go through toX and toValue, which keep a thumb radius
 * of margin at each end.
 */
package com.syvitro.videoframecreate.moviecollagemaker.collagemaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two-thumb slider over a clip: the thumbs mark the start and the end of the slice, in the clip's
 * milliseconds, and a marker shows the playing position while the slice plays.
 */
public class VideoSliceSeekBar extends View {

    /**
     * Called from notifyChanged after every change of either thumb, whether it came from a drag or
     * from a setter called in code, always with both current values.
     */
    public interface SeekBarChangeListener {
        void SeekBarValueChanged(int leftThumb, int rightThumb);
    }

    private static final int NO_THUMB = 0, LEFT_THUMB = 1, RIGHT_THUMB = 2;

    /**
     * Progress values share the unit of maxValue; a progressMarker below zero means no marker is
     * drawn.
     */
    int maxValue = 100, leftProgress = 0, rightProgress = 100, progressMarker = -1;
    int selectedThumb = NO_THUMB;
    /**
     * While true, ACTION_MOVE leaves both thumbs where they are; videoPlayingProgress sets it and
     * setSliceBlocked is the only way shown to clear it.
     */
    boolean sliceBlocked = false;
    float thumbRadius;
    SeekBarChangeListener seekBarChangeListener;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ten density-independent pixels. The radius also sets the track inset at both ends, the
        // stroke width and how close a press must land to grab a thumb.
        thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        seekBarChangeListener = listener;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public int getSelectedThumb() {
        return selectedThumb;
    }

    public void setLeftProgress(int progress) {
        // Clamped to 0 and the right thumb, so the left thumb can reach but never pass the right
        // one: with rightProgress 5000, a request for 6000 gives 5000 and one for -3 gives 0.
        leftProgress = Math.max(0, Math.min(progress, rightProgress));
        notifyChanged();
    }

    public void setRightProgress(int progress) {
        // Mirrors the left clamp: the result stays between the left thumb and maxValue.
        rightProgress = Math.min(maxValue, Math.max(progress, leftProgress));
        notifyChanged();
    }

    public void setSliceBlocked(boolean blocked) {
        sliceBlocked = blocked;
    }

    /**
     * Showing a playing position also blocks dragging; removeVideoStatusThumb hides the marker but
     * leaves the block in place.
     */
    public void videoPlayingProgress(int progress) {
        progressMarker = progress;
        sliceBlocked = true;
        invalidate();
    }

    public void removeVideoStatusThumb() {
        progressMarker = -1;
        invalidate();
    }

    private void notifyChanged() {
        invalidate();
        if (seekBarChangeListener != null) {
            seekBarChangeListener.SeekBarValueChanged(leftProgress, rightProgress);
        }
    }

    private float toX(int value) {
        // Maps a value onto the track between the two insets. With width 1000, radius 10 and
        // maxValue 8000, value 2000 gives 10 + 980 * 2000 / 8000 = 255; Math.max keeps a zero
        // maxValue from dividing by zero.
        return thumbRadius + (getWidth() - 2 * thumbRadius) * value / Math.max(1, maxValue);
    }

    private int toValue(float x) {
        // The span is at least 1 so a view that is not laid out yet, or narrower than two thumbs,
        // does not divide by zero.
        float span = Math.max(1, getWidth() - 2 * thumbRadius);
        // The fraction is clamped to 0..1 before scaling, so presses beyond either end map to 0 or
        // maxValue; with the numbers above, x 255 maps back to 2000.
        return Math.round(Math.max(0, Math.min(1, (x - thumbRadius) / span)) * maxValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(x - toX(leftProgress)), toRight = Math.abs(x - toX(rightProgress));
                // A press farther than two radii from both thumbs grabs neither, so the following
                // moves change nothing.
                if (Math.min(toLeft, toRight) > 2 * thumbRadius) {
                    selectedThumb = NO_THUMB;
                } else if (toLeft < toRight || (toLeft == toRight && x < toX(leftProgress))) {
                    selectedThumb = LEFT_THUMB;
                } else {
                    selectedThumb = RIGHT_THUMB;
                }
                // Returning true for the press is what makes Android deliver the following move
                // and up events to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!sliceBlocked && selectedThumb == LEFT_THUMB) {
                    setLeftProgress(toValue(x));
                } else if (!sliceBlocked && selectedThumb == RIGHT_THUMB) {
                    setRightProgress(toValue(x));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing or cancelling drops the selection, so a later move without a new press
                // moves nothing.
                selectedThumb = NO_THUMB;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(Color.GRAY);
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(Color.rgb(0x42, 0xA5, 0xF5));
        // The selected stretch is drawn over the grey track, and the thumbs after it so they cover
        // its ends.
        canvas.drawLine(toX(leftProgress), y, toX(rightProgress), y, paint);
        paint.setColor(Color.rgb(0x43, 0xA0, 0x47));
        canvas.drawCircle(toX(leftProgress), y, thumbRadius, paint);
        paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        canvas.drawCircle(toX(rightProgress), y, thumbRadius, paint);
        // The marker spans the full height, drawn last so it stays visible over the thumbs.
        if (progressMarker >= 0) {
            paint.setColor(Color.BLACK);
            canvas.drawLine(toX(progressMarker), 0, toX(progressMarker), getHeight(), paint);
        }
    }
}
