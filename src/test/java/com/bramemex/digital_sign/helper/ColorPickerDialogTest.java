/*
 * Robolectric tests that drive the colour picker dialog's content view with raw touch events at
 * points computed from its dimension resources. The listener is a method reference that collects
 * every colour handed over into picked. The dialog starts from black, and each test checks which
 * colour is handed over and whether the dialog is still showing.
 */
package com.bramemex.digital_sign.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bramemex.digital_signature.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {
    private final List<Integer> picked = new ArrayList<>();
    private ColorPickerDialog dialog;
    private View picker;
    private float centre;
    private float ring;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new ColorPickerDialog(activity, picked::add, 0xFF000000);
        dialog.show();
        // The picker view is the first child of the dialog's content frame.
        picker = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The picker's centre is taken to be _80sdp pixels in on both axes.
        centre = activity.getResources().getDimensionPixelSize(R.dimen._80sdp);
        // The ring's radius is taken as the centre distance minus half of _25sdp, the middle of a
        // ring of that width.
        ring = centre - activity.getResources().getDimensionPixelSize(R.dimen._25sdp) / 2f;
    }

    private void touch(int action, float x, float y) {
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void touchingTheRingPreviewsAndTheCentreHandsTheColourOver() {
        // A tap on the ring only previews the colour: nothing is handed over yet.
        touch(MotionEvent.ACTION_DOWN, centre, centre - ring);
        touch(MotionEvent.ACTION_UP, centre, centre - ring);
        assertTrue(picked.isEmpty());

        touch(MotionEvent.ACTION_DOWN, centre, centre);
        touch(MotionEvent.ACTION_UP, centre, centre);

        // straight above the centre is 0.75 of the ring: halfway from green to yellow
        assertEquals(List.of(0xFF80FF00), picked);
        // Handing the colour over also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void draggingOnTheRingFollowsTheHue() {
        touch(MotionEvent.ACTION_DOWN, centre + ring, centre);
        // The drag ends on the opposite side of the ring from where it began, so the colour handed
        // over comes from the last point, left of the centre.
        touch(MotionEvent.ACTION_MOVE, centre - ring, centre);
        touch(MotionEvent.ACTION_UP, centre - ring, centre);
        touch(MotionEvent.ACTION_DOWN, centre, centre);
        touch(MotionEvent.ACTION_UP, centre, centre);

        assertEquals(List.of(0xFF00FFFF), picked);
    }

    @Test
    public void releasingOffTheCentreHandsNothing() {
        touch(MotionEvent.ACTION_DOWN, centre, centre);
        touch(MotionEvent.ACTION_MOVE, centre + ring, centre);
        // A touch that starts at the centre but is released on the ring hands nothing over and
        // leaves the dialog open.
        touch(MotionEvent.ACTION_UP, centre + ring, centre);

        assertTrue(picked.isEmpty());
        assertTrue(dialog.isShowing());
    }
}
