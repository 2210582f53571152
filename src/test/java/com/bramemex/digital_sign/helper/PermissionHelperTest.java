/*
 * Robolectric tests of PermissionHelper against a created activity, with grants and rationale
 * flags set through Robolectric's shadows. The checks cover the status codes of checkPermission,
 * which permissions are requested and with which request code, the boolean each request method
 * returns, and how many calls pass before checkPermanentDenial reports a permanent denial.
 */
package com.bramemex.digital_sign.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final PermissionHelper helper = new PermissionHelper(activity);

    @Test
    public void checkPermissionTellsGrantedRationaleAndDenied() {
        shadowOf(activity).grantPermissions(WRITE);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);

        // The codes are 0 for granted, 1 for denied with a rationale to show, and 2 for denied
        // with none (CAMERA here).
        assertEquals(0, PermissionHelper.checkPermission(activity, WRITE));
        assertEquals(1, PermissionHelper.checkPermission(activity, READ));
        assertEquals(2, PermissionHelper.checkPermission(activity, Manifest.permission.CAMERA));
    }

    @Test
    public void aMissingPermissionIsRequestedWithCode1339() {
        shadowOf(activity).grantPermissions(WRITE);

        assertFalse(helper.hasAllPermissions());
        // With WRITE granted and READ not, the request returns false and asks for both
        // permissions, WRITE then READ, not just the missing one.
        assertFalse(helper.requestMissingPermissions());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1339, request.requestCode);
        assertArrayEquals(new String[]{WRITE, READ}, request.requestedPermissions);
        assertFalse(helper.requestPermissionsFor(new String[]{WRITE, READ}));
        // The result is the same whatever the order of the array.
        assertFalse(helper.requestPermissionsFor(new String[]{READ, WRITE}));
    }

    @Test
    public void nothingIsRequestedWhenAllAreGranted() {
        shadowOf(activity).grantPermissions(WRITE, READ);

        assertTrue(helper.hasAllPermissions());
        assertTrue(helper.requestMissingPermissions());
        assertTrue(helper.requestPermissionsFor(new String[]{WRITE, READ}));
        // When every permission is granted, each method returns true and no request is made.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void permanentDenialIsReportedFromTheSixthCall() {
        // With nothing granted and no rationale, the first five calls return false while
        // requesting again with code 1339.
        for (int call = 1; call <= 5; call++) {
            assertFalse(helper.checkPermanentDenial());
        }
        assertEquals(1339, shadowOf(activity).getLastRequestedPermission().requestCode);

        // The sixth call reports the denial as permanent.
        assertTrue(helper.checkPermanentDenial());
    }

    @Test
    public void aDenialWithRationaleIsNotPermanent() {
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        // With a rationale for both permissions, even a sixth call does not report a permanent
        // denial.
        for (int call = 1; call <= 5; call++) {
            helper.checkPermanentDenial();
        }

        assertFalse(helper.checkPermanentDenial());
    }
}
