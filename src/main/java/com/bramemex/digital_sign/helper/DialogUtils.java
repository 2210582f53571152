/*
 * Shared dialog and toast helpers: a no-title alert with an OK button, a no-title exit
 * confirmation whose OK finishes the given activity, and a short toast. Each dialog's buttons are
 * looked up after show, from its inflated layout.
 */
package com.bramemex.digital_sign.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.bramemex.digital_signature.R;

public class DialogUtils {
    public static void showAlert(final Activity context, String message) {
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_alert);
        TextView msg = d.findViewById(R.id.dialog_alert_textView_title);
        // The empty-string prefix turns a null message into the text "null".
        msg.setText("" + message);
        d.show();


        TextView ok = d.findViewById(R.id.dialog_alert_button_ok);

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                d.cancel();

            }
        });
    }

    @SuppressLint("WrongViewCast")
    public static void showExitDialog(final Activity context, String message) {
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_exit);
        TextView msg = d.findViewById(R.id.dialog_exit_textView_title);
        msg.setText("" + message);
        // Not cancelable, so back presses and outside taps do nothing; only the two buttons close
        // it.
        d.setCancelable(false);
        d.show();


        TextView ok = d.findViewById(R.id.dialog_exit_button_ok);

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                d.cancel();
                context.finish();
                // Called right after finish so the left-to-right animation replaces the default
                // exit transition.
                context.overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out);

            }
        });

        TextView no = d.findViewById(R.id.dialog_exit_button_no);

        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                d.cancel();

            }
        });

    }


    public static void showToast(Activity activity, String message) {
        // Uses the application context so the toast does not hold a reference to the activity.
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

}
