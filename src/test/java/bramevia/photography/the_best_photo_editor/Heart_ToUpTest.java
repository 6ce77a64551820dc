/*
 * Checks Heart_ToUp's motion on its own, through its getters and setters, with a 100 px bitmap at
 * scale index 2 on a 300 x 400 area.
 */
package bramevia.photography.the_best_photo_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Heart_ToUpTest {
  /** A 20 px heart (scale 0.2 of 100 px) on a 300 x 400 canvas: its lower bound is 420. */
  static Heart_ToUp heart() {
    return new Heart_ToUp(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), 400, 300, 2);
  }

  @Test
  public void risesAndComesBackAtItsLowerBoundAfterLeavingTheTop() {
    Heart_ToUp heart = heart();
    // The first step leaves a fresh heart at 420, its lower bound.
    heart.handleFalling(true);
    assertEquals(420, heart.getY(), 0);
    heart.setY(100);
    heart.handleFalling(true);
    assertEquals(100 - heart.getSpeedY(), heart.getY(), 0.001);
    // At -19 the 20 px heart still shows one row; one step lifts it fully past the top, so it
    // comes back at 420.
    heart.setY(-19);
    heart.handleFalling(true);
    assertEquals(420, heart.getY(), 0);
    assertTrue(heart.getX() >= 100 && heart.getX() <= 200);
  }

  @Test
  public void bouncesAwayFromTheTouchUntilTheBounceDecays() {
    Heart_ToUp heart = heart();
    heart.setX(100);
    heart.setY(100);
    heart.setTouched(true);
    // A touch at (200, 200) pushes the heart 8 px up and left to 92; the next push, from (0, 0),
    // moves it 7.2 px back to 99.2.
    heart.handleTouched(200, 200);
    assertEquals(92, heart.getX(), 0);
    assertEquals(92, heart.getY(), 0);
    heart.handleTouched(0, 0);
    assertEquals(99.2, heart.getX(), 0.001);
    assertEquals(99.2, heart.getY(), 0.001);
    // With the two calls above this makes 19 calls that keep it touched; the 20th ends the bounce.
    for (int i = 2; i < 19; i++) heart.handleTouched(0, 0);
    assertTrue(heart.isTouched());
    heart.handleTouched(0, 0);
    assertFalse(heart.isTouched());
  }
}
