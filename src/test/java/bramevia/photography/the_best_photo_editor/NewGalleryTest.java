/*
 * Tests the gallery screen against real PNG files written into the folder the activity lists. The
 * static photos method, which ImageViewPagerTest reuses, provides that setup.
 */
package bramevia.photography.the_best_photo_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewGalleryTest {
  /** Puts three white photos in the gallery's folder: photoN.png is (240 + 20 N) x 180. */
  static File photos() throws Exception {
    File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    for (int i = 0; i < 3; i++) {
      // Distinct widths of 240, 260 and 280 let tests tell the photos apart; all are 180 high.
      Bitmap photo = Bitmap.createBitmap(240 + 20 * i, 180, Bitmap.Config.ARGB_8888);
      photo.eraseColor(Color.WHITE);
      // FileOutputStream overwrites an existing photoN.png, so a second call rewrites the same
      // three names.
      try (OutputStream out = new FileOutputStream(new File(dir, "photo" + i + ".png"))) {
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
    }
    return dir;
  }

  @Test
  public void showsThePhotosAndOpensTheTappedOne() throws Exception {
    photos();
    New_Gallery gallery = Robolectric.setupActivity(New_Gallery.class);
    GridView grid = gallery.findViewById(R.id.grid);
    // One grid child per photo file, three in all.
    assertEquals(3, grid.getChildCount());
    // A drawable here shows that the subsampled decode of the last photo produced a bitmap.
    assertNotNull(((ImageView) grid.getChildAt(2)).getDrawable());

    grid.performItemClick(grid.getChildAt(1), 1, 1);
    Intent started = shadowOf(gallery).getNextStartedActivity();
    assertEquals(ImageViewPager.class.getName(), started.getComponent().getClassName());
    // The tapped index travels as the "position" extra, which sets the page the viewer opens at.
    assertEquals(1, started.getIntExtra("position", -1));
  }
}
