/*
 * Checks and requests the two external-storage permissions for one activity. checkPermission
 * encodes a permission's state as 0 (granted), 1 (denied, with a rationale to show) or 2 (denied,
 * with no rationale). State 2 covers both a permission never asked for and one denied for good.
 * Requests are made only on API 23 and above, and the request methods return true below that
 * level. Results arrive through the activity's own callback with request code 1339.
 */
package com.bramemex.digital_sign.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
    @SuppressLint("InlinedApi")
    public final String[] permissions = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private Activity activity;
    /**
     * Counts calls to checkPermanentDenial on this instance only; each new helper starts again at
     * 0.
     */
    int requestCount = 0;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static int checkPermission(Activity activity, String permission) {
        int r = ContextCompat.checkSelfPermission(activity, permission);
        if (r != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return 2;
            } else {
                return 1;
            }
        }
        return 0;
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public boolean hasAllPermissions() {
        boolean hasAll = true;
        for (int i = 0; i < permissions.length; i++) {
            if (!hasPermission(permissions[i])) {
                hasAll = false;
            }
        }
        return hasAll;
    }

    public boolean requestMissingPermissions() {
        boolean hasAll = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasAllPermissions()) {
                hasAll = false;
                activity.requestPermissions(permissions, 1339);
            }
        }
        return hasAll;
    }

    /**
     * The result follows each permission checked so far. The loop requests the whole array and
     * stops at the first missing entry, so it returns true only when every entry is granted.
     */
    public boolean requestPermissionsFor(String[] permissions) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                int p = checkPermission(activity, permissions[i]);
                if (p == 0) result = true;
                else if (p == 1 || p == 2) result = false;

                if (!hasPermission(permissions[i])) {
                    activity.requestPermissions(permissions, 1339);
                    break;
                }
            }
        }
        return result;
    }


    /**
     * On API 23 and above, the first five calls only re-request missing permissions and return
     * false. From the sixth call on, it returns true when any permission reports state 2 and makes
     * no new request.
     */
    public boolean checkPermanentDenial() {
        boolean neverAskPermanent = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCount++;
            if (requestCount >= 6) {
                for (int i = 0; i < permissions.length; i++) {
                    int r = checkPermission(activity, permissions[i]);
                    if (r == 0) {//granted
                    } else if (r == 1) {//denied
                    } else if (r == 2) {//denied permanently

                        neverAskPermanent = true;
                    }
                }
                return neverAskPermanent;
            }


            if (!hasAllPermissions()) {
                neverAskPermanent = false;
                requestMissingPermissions();
            }

        }
        return neverAskPermanent;
    }
}
