/*
 * Drives the photo viewer the way a user reaches it: NewGalleryTest.photos writes three white
 * PNGs, the gallery starts, and a click on its second grid cell yields the intent, with position
 * 1, that starts ImageViewPager. Each test then presses one control and checks the resulting
 * intent, static bitmap, dialog, file or pending transition. The dir field is set only by
 * openSecondPhoto, so tests read it after that call.
 */
package bramevia.photography.the_best_photo_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewPagerTest {
  File dir;

  /** Opens the viewer as the gallery does when its second photo is tapped. */
  ImageViewPager openSecondPhoto() throws Exception {
    dir = NewGalleryTest.photos();
    New_Gallery gallery = Robolectric.setupActivity(New_Gallery.class);
    ((GridView) gallery.findViewById(R.id.grid)).performItemClick(null, 1, 1);
    Intent intent = shadowOf(gallery).getNextStartedActivity();
    // setup takes the viewer through create, start, resume and visible, so its views are in place
    // before any click.
    return Robolectric.buildActivity(ImageViewPager.class, intent).setup().get();
  }

  static void assertGalleryReopened(ImageViewPager viewer) {
    Intent started = shadowOf(viewer).getNextStartedActivity();
    // Both must hold: a new gallery activity was started and the viewer is finishing.
    assertEquals(New_Gallery.class.getName(), started.getComponent().getClassName());
    assertTrue(viewer.isFinishing());
  }

  @Test
  public void pagesAllPhotosFromTheTappedOne() throws Exception {
    ViewPager pager = openSecondPhoto().findViewById(R.id.pager);
    assertEquals(3, pager.getAdapter().getCount());
    assertEquals(1, pager.getCurrentItem());
  }

  @Test
  public void shareSendsAWatermarkedCopyMarkedInsideThePhoto() throws Exception {
    ImageViewPager viewer = openSecondPhoto();
    viewer.findViewById(R.id.share).performClick();

    Intent chooser = shadowOf(viewer).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("image/png", send.getType());
    Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("content", stream.getScheme());

    // photo1 is 260 x 180 and all white: the mark's text, black at alpha 90, starts at (216, 150).
    Bitmap marked = ImageViewPager.watermarkedBitmap;
    int dark = 0;
    for (int x = 216; x < 236; x++) {
      for (int y = 138; y < 150; y++) {
        // The low byte of an ARGB pixel is blue; on a white photo, blue under 200 marks pixels
        // darkened by the text.
        if ((marked.getPixel(x, y) & 0xFF) < 200) dark++;
      }
    }
    assertTrue(dark > 10);

    // A photo that no longer decodes is not shared, and the viewer stays up.
    Files.write(new File(dir, "photo1.png").toPath(), new byte[] {1});
    viewer.findViewById(R.id.share).performClick();
    assertNull(shadowOf(viewer).getNextStartedActivity());
  }

  @Test
  public void setAsWallpaperHandsThePhotoToTheLiveWallpaper() throws Exception {
    ImageViewPager viewer = openSecondPhoto();
    shadowOf(viewer).clickMenuItem(R.id.set);

    // bgBitmap takes the shown photo at full size, and photo1 is 260 x 180.
    assertEquals(260, Create_Photo_Collage_Service.bgBitmap.getWidth());
    assertEquals(180, Create_Photo_Collage_Service.bgBitmap.getHeight());
    Intent picker = shadowOf(viewer).getNextStartedActivity();
    // The viewer opens the system live wallpaper picker with this app's service preselected.
    assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", picker.getAction());
    ComponentName service = picker.getParcelableExtra(
        "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
    assertEquals(Create_Photo_Collage_Service.class.getName(), service.getClassName());
  }

  @Test
  public void deleteAsksFirstAndYesDeletesTheShownPhoto() throws Exception {
    ImageViewPager viewer = openSecondPhoto();
    File shown = new File(dir, "photo1.png");

    shadowOf(viewer).clickMenuItem(R.id.delete);
    ShadowLooper.idleMainLooper();
    // In this dialog the positive button leaves the photo in place and the viewer stays open.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(shown.exists());
    assertFalse(viewer.isFinishing());

    shadowOf(viewer).clickMenuItem(R.id.delete);
    ShadowLooper.idleMainLooper();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Confirm Delete...", shadowOf(dialog).getTitle().toString());
    // The negative button is the one that deletes: only the shown photo goes, a media scan
    // broadcast names its file, and the gallery is reopened.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(shown.exists());
    assertTrue(new File(dir, "photo0.png").exists());
    // get(0) relies on the scan being the first broadcast the application sent during this test.
    Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
    assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    assertEquals(Uri.fromFile(shown), scan.getData());
    assertGalleryReopened(viewer);
  }

  @Test
  public void upArrowGoesBackToTheGalleryWithTheSlide() throws Exception {
    ImageViewPager viewer = openSecondPhoto();
    shadowOf(viewer).clickMenuItem(android.R.id.home);

    assertGalleryReopened(viewer);
    assertEquals(R.anim.left_in, shadowOf(viewer).getPendingTransitionEnterAnimationResourceId());
    assertEquals(R.anim.right_out, shadowOf(viewer).getPendingTransitionExitAnimationResourceId());
  }
}
