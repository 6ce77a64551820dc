/*
 * Starts the app headlessly. It copies image files from the directory named by the photos system
 * property, which defaults to the working directory, into the app's external pictures folder. It
 * then starts whichever activity the manifest marks as launcher, idles the main looper and renders
 * the window's decor view into target/screen.png. Running as a JUnit test lets Robolectric supply
 * the application, the package manager and native graphics.
 */
package bramevia.photography.the_best_photo_editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, with Robolectric as the phone: copies the images of -Dphotos=DIR into the gallery's
 * folder, opens the manifest's launcher activity and saves the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    File gallery = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    for (File photo : new File(System.getProperty("photos", ".")).listFiles()) {
      // The match ignores case and covers the whole name, so PHOTO.JPG and b.jpeg are copied and
      // notes.txt is skipped.
      if (photo.getName().matches("(?i).*\\.(png|jpe?g|gif|bmp|webp)")) {
        // Without a copy option, Files.copy throws if the folder already holds a file of that
        // name.
        Files.copy(photo.toPath(), new File(gallery, photo.getName()).toPath());
      }
    }
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<? extends Activity> first =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(first, launch).setup().get();
    // Runs any queued main-thread work so the screen reflects it before the decor view is measured
    // and drawn.
    shadowOf(Looper.getMainLooper()).idle();

    View root = activity.getWindow().getDecorView();
    Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(screen));
    // The target directory must already exist, since FileOutputStream does not create parent
    // directories.
    File file = new File("target/screen.png").getAbsoluteFile();
    try (OutputStream out = new FileOutputStream(file)) {
      screen.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println(app.getClass().getSimpleName() + " started " + first.getSimpleName() + ": " + file);
  }
}
