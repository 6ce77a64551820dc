/*
 * Holds one static, package-visible Bitmap field shared through the class itself.
 */
package bramevia.photography.the_best_photo_editor;

import android.graphics.Bitmap;

public class Constants {
	static Bitmap setwallpaper;
}
