/*
 * Runs the wallpaper engine under Robolectric against a SurfaceHolder proxy whose lockCanvas draws
 * into a 300 x 400 bitmap. It then checks the photo fill, the upward motion of the hearts and the
 * touch hit test. onSurfaceChanged is called before onVisibilityChanged(true) so that the holder
 * and hearts exist when the first frame draws. Idling the main looper runs the 40 ms frame loop.
 */
package bramevia.photography.the_best_photo_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreatePhotoCollageServiceTest {
  /** The lowest row that holds heart-red pixels, or -1. */
  static int lowestHeartRow(Bitmap screen) {
    // Scans from the bottom row up, so the first match found is the lowest heart edge on screen.
    for (int y = screen.getHeight() - 1; y >= 0; y--) {
      for (int x = 0; x < screen.getWidth(); x++) {
        int c = screen.getPixel(x, y);
        // The green and blue halves of the photo fail these thresholds, so only heart pixels
        // match.
        if (Color.red(c) > 150 && Color.green(c) < 60 && Color.blue(c) < 90) return y;
      }
    }
    return -1;
  }

  @Test
  public void drawsThePhotoWithHeartsRisingOverIt() {
    Bitmap photo = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
    photo.setPixel(0, 0, Color.GREEN);
    photo.setPixel(1, 0, Color.BLUE);
    Create_Photo_Collage_Service.bgBitmap = photo;
    Bitmap screen = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
    // Every method but lockCanvas returns null, so unlockCanvasAndPost does nothing and the drawn
    // pixels stay in screen.
    SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(
        SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class},
        (proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(screen) : null);
    Create_Photo_Collage_Service.HeartEngine engine = (Create_Photo_Collage_Service.HeartEngine)
        Robolectric.setupService(Create_Photo_Collage_Service.class).onCreateEngine();
    engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 300, 400);
    engine.onVisibilityChanged(true);

    // 50 frames: every heart (at most 40 px, 1 to 7 px a frame) is in sight, none past the top.
    ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
    // A 2 x 1 photo stretched to 300 x 400 puts green over the left half and blue over the right.
    assertEquals(Color.GREEN, screen.getPixel(5, 5));
    assertEquals(Color.BLUE, screen.getPixel(295, 5));
    int lowest = lowestHeartRow(screen);
    assertTrue(lowest > 0);
    // Five more frames at 40 ms each must lift the lowest heart edge.
    ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    assertTrue(lowestHeartRow(screen) < lowest);

    Heart_ToUp heart = engine.hearts.get(0);
    engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, heart.getX() + 1, heart.getY() + 1, 0));
    assertTrue(heart.isTouched());
  }
}
