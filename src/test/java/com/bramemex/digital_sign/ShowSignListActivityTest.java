/*
 * Robolectric tests of the signature list screen. Each test writes small PNG files into a
 * temporary folder, records them in a fresh MediaStoreStandIn provider and then builds
 * ShowSignListActivity through its lifecycle, with or without the storage permissions. The checks
 * look at the list rows, the empty label, toasts, the permission request, started intents and the
 * PrefManager visit count. Thumbnails load asynchronously through ImageLoader, so row images are
 * only checked after StartApp.waitForThumbnails has idled the main looper until no row is still
 * loading.
 */
package com.bramemex.digital_sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramemex.digital_sign.device.MediaStoreStandIn;
import com.bramemex.digital_sign.device.StartApp;
import com.bramemex.digital_sign.helper.PrefManager;
import com.bramemex.digital_signature.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShowSignListActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A new provider with an empty in-memory table is registered for the media store authority
        // before each test, so rows from earlier tests never show up.
        MediaStoreStandIn.register();
    }

    /**
     * Writes a blank ARGB PNG of the given size at the path under the temporary folder, creating
     * its folders, and records its absolute path and file name as a media store row. The distinct
     * sizes (30x12, 20x10) let a test tell from a thumbnail which file a row shows.
     */
    private File image(String path, int width, int height) throws IOException {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreStandIn.add(app, file);
        return file;
    }

    private ShowSignListActivity open(boolean granted) {
        // Both storage permissions are granted to the application; without them the screen asks
        // for them when it is created.
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(ShowSignListActivity.class).setup().get();
    }

    @Test
    public void startCreatesTheApplicationAndOpensTheLauncherScreen() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);

        assertTrue(app instanceof UILApplication);
        // Nothing in the test starts ImageLoader, so it must already be initialised when the
        // application is created.
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals(ShowSignListActivity.class.getName(), launcher.activityInfo.name);
    }

    @Test
    public void listsSignatureImagesWithThumbnailAndName() throws Exception {
        image("Pictures/DigitalSignature/first.png", 30, 12);
        image("Pictures/DigitalSignature/second.png", 20, 10);
        // This image sits outside the DigitalSignature folder; the expected count of 2 shows that
        // the screen lists only that folder.
        image("Pictures/Holiday/beach.png", 40, 40);

        ListView list = open(true).findViewById(R.id.ac_image_grid_gridview);
        StartApp.waitForThumbnails(list);

        assertEquals(2, list.getCount());
        View row = list.getChildAt(0);
        assertEquals("first.png", ((TextView) row.findViewById(R.id.row_sign_list_tv)).getText());
        assertEquals("second.png", ((TextView) list.getChildAt(1).findViewById(R.id.row_sign_list_tv)).getText());
        Bitmap thumbnail = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.row_sign_list_img))
                .getDrawable()).getBitmap();
        // The thumbnail keeps the 30x12 size of first.png, so the image is shown at its own size.
        assertEquals(30, thumbnail.getWidth());
        assertEquals(12, thumbnail.getHeight());
    }

    @Test
    public void noSignatureShowsTheEmptyLabel() throws Exception {
        image("Pictures/Holiday/beach.png", 40, 40);
        ShowSignListActivity screen = open(true);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.ac_image_grid_empty_lbl).getVisibility());
        // Having the permissions but no matching image shows the label and raises no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPermissionItAsksAndListsNothing() throws Exception {
        image("Pictures/DigitalSignature/first.png", 30, 12);
        ShowSignListActivity screen = open(false);

        // Without the permissions, the screen requests them with code 1339, toasts
        // permission_error and keeps the list empty under the empty label.
        assertEquals(1339, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertEquals(app.getString(R.string.permission_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) screen.findViewById(R.id.ac_image_grid_gridview)).getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ac_image_grid_empty_lbl).getVisibility());
    }

    @Test
    public void tappingARowOpensTheImageInAViewer() throws Exception {
        File file = image("Pictures/DigitalSignature/first.png", 30, 12);
        Intent view = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse("file://" + file.getAbsolutePath()), "image/*");
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new android.content.pm.ActivityInfo();
        viewer.activityInfo.packageName = "viewer";
        viewer.activityInfo.name = "viewer.View";
        // Without this matching entry the view intent would not resolve and the screen would toast
        // instead (see the next test).
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, viewer);
        ShowSignListActivity screen = open(true);

        shadowOf((ListView) screen.findViewById(R.id.ac_image_grid_gridview)).performItemClick(0);

        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("file://" + file.getAbsolutePath(), sent.getDataString());
        assertEquals("image/*", sent.getType());
    }

    @Test
    public void tappingARowWithNoViewerToasts() throws Exception {
        image("Pictures/DigitalSignature/first.png", 30, 12);
        ShowSignListActivity screen = open(true);

        shadowOf((ListView) screen.findViewById(R.id.ac_image_grid_gridview)).performItemClick(0);

        // With no viewer installed, nothing is started and the screen shows its own toast.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("No action found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeGoesBack() {
        ShowSignListActivity screen = open(true);

        // clickMenuItem returns true once the home item is handled, and handling it finishes the
        // screen.
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachVisitIsCounted() {
        open(true);
        open(true);

        // Both creations use the same application preferences, so each visit adds one.
        assertEquals(2, new PrefManager(app).getSignListCount());
    }
}
