/*
 * Robolectric tests of DialogUtils' static helpers. The dialog a helper shows is found through
 * ShadowDialog.getLatestDialog, its text and buttons are looked up by their layout ids, and the
 * checks cover what the dialog and the activity show after a click.
 */
package com.bramemex.digital_sign.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.bramemex.digital_signature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    /**
     * JUnit creates a new test object for each test, so each test has its own activity and a
     * finish in one test never shows up in another.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void alertShowsTheMessageAndOkClosesIt() {
        DialogUtils.showAlert(activity, "Saved");
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertTrue(dialog.isShowing());
        assertEquals("Saved", text(dialog, R.id.dialog_alert_textView_title));
        dialog.findViewById(R.id.dialog_alert_button_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitDialogOkClosesItAndFinishesTheActivity() {
        DialogUtils.showExitDialog(activity, "Leave?");
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertEquals("Leave?", text(dialog, R.id.dialog_exit_textView_title));
        // The exit dialog cannot be cancelled, so only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.dialog_exit_button_ok).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // Confirming both finishes the activity and sets the left_to_right_in and
        // left_to_right_out transition.
        assertEquals(R.anim.left_to_right_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.left_to_right_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void exitDialogNoOnlyClosesIt() {
        DialogUtils.showExitDialog(activity, "Leave?");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The no button closes the dialog without finishing the activity.
        dialog.findViewById(R.id.dialog_exit_button_no).performClick();

        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void toastShowsTheMessage() {
        DialogUtils.showToast(activity, "Copied");

        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }
}
