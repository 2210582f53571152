// The start command's launcher, not a test: runs the app on the Robolectric device as a phone
// would. mvn test -Dtest=StartApp -Dpictures=<folder> [-Dgrant=false]
// Every image file under the folder goes into the media store stand-in; the storage permissions are
// granted as a user would grant them on the dialog, unless -Dgrant=false. It prints what the screen
// shows and writes a picture of it to target/start-screen.png.
package com.bramemex.digital_sign.device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramemex.digital_signature.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());

        MediaStoreStandIn.register();
        String pictures = System.getProperty("pictures");
        if (pictures != null) {
            try (Stream<Path> files = Files.walk(Paths.get(pictures))) {
                files.filter(p -> p.getFileName().toString().matches("(?i).*\\.(png|jpe?g|gif|webp|bmp)"))
                        .sorted()
                        .forEach(p -> MediaStoreStandIn.add(app, p.toFile()));
            }
        }
        if (!"false".equals(System.getProperty("grant"))) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ActivityInfo launcher = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
        launch.setClassName(launcher.packageName, launcher.name);
        Activity screen = Robolectric.buildActivity(
                Class.forName(launcher.name).asSubclass(Activity.class), launch).setup().get();
        System.out.println("screen: " + launcher.name);

        ListView list = screen.findViewById(R.id.ac_image_grid_gridview);
        waitForThumbnails(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.row_sign_list_tv);
            System.out.println("row: " + name.getText());
        }
        TextView empty = screen.findViewById(R.id.ac_image_grid_empty_lbl);
        if (empty.getVisibility() == View.VISIBLE) {
            System.out.println("empty label: " + empty.getText());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        screenshot(screen.getWindow().getDecorView(), new File("target/start-screen.png"));
    }

    /** Runs the main looper until ImageLoader has displayed every row's image, at most 20 s. */
    public static void waitForThumbnails(ListView list) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        boolean loading = true;
        while (loading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            loading = false;
            for (int i = 0; i < list.getChildCount(); i++) {
                ImageView image = list.getChildAt(i).findViewById(R.id.row_sign_list_img);
                loading |= ImageLoader.getInstance().getLoadingUriForView(image) != null;
            }
            Thread.sleep(20);
        }
        // lets the rows' fade-in run to its end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void screenshot(View window, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
