/*
 * Robolectric tests of VerticalSeekbar's touch handling and setProgressAndThumb on a bar laid out
 * 40 pixels wide and 400 high, with a maximum of 100. A listener records the start, change and
 * stop events in order, so the tests check both the resulting progress and which events were
 * reported.
 */
package com.bramemex.digital_sign.helper;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerticalSeekbarTest {
    private final List<String> heard = new ArrayList<>();
    private VerticalSeekbar bar;

    @Before
    public void setUp() {
        bar = new VerticalSeekbar(RuntimeEnvironment.getApplication(), null);
        bar.setMaximum(100);
        // A height of 400 makes each 4 pixels one step of progress, counted upward from the
        // bottom.
        bar.layout(0, 0, 40, 400);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                heard.add("change " + progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                heard.add("start");
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                heard.add("stop");
            }
        });
    }

    private void touch(int action, float y) {
        bar.onTouchEvent(MotionEvent.obtain(0, 0, action, 20, y, 0));
    }

    @Test
    public void draggingSetsTheProgressFromTheHeightClamped() {
        touch(MotionEvent.ACTION_DOWN, 300);
        touch(MotionEvent.ACTION_MOVE, 100);
        // y=100 is 300 pixels above the bottom: 300 / 400 * 100 = 75. The press at y=300 reported
        // only "start", not a change.
        assertEquals(75, bar.getProgress());
        // Moving to the same point again reports no second "change 75".
        touch(MotionEvent.ACTION_MOVE, 100);
        touch(MotionEvent.ACTION_MOVE, -50);
        // Above the top (y=-50) the progress is clamped to 100, and below the bottom (y=900) it is
        // clamped to 0.
        assertEquals(100, bar.getProgress());
        touch(MotionEvent.ACTION_MOVE, 900);
        assertEquals(0, bar.getProgress());
        touch(MotionEvent.ACTION_UP, 900);

        assertEquals(List.of("start", "change 75", "change 100", "change 0", "stop"), heard);
    }

    @Test
    public void setProgressAndThumbReportsOnlyAChange() {
        bar.setProgressAndThumb(30);
        // Setting the same value again reports no second change.
        bar.setProgressAndThumb(30);

        assertEquals(30, bar.getProgress());
        assertEquals(List.of("change 30"), heard);
        assertEquals(100, bar.getMaximum());
    }

    @Test
    public void aBarWithoutListenerStillTakesTouches() {
        // With no listener, touches and setProgressAndThumb still update the progress without
        // failing.
        bar.setOnSeekBarChangeListener(null);
        touch(MotionEvent.ACTION_DOWN, 300);
        touch(MotionEvent.ACTION_MOVE, 100);
        touch(MotionEvent.ACTION_UP, 100);
        assertEquals(75, bar.getProgress());
        bar.setProgressAndThumb(30);
        assertEquals(30, bar.getProgress());
    }
}
