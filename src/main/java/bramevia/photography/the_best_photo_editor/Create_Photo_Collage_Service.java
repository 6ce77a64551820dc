/*
 * Runs a live wallpaper whose engine paints the static bgBitmap stretched over the surface, or
 * plain black while it is null, then steps and draws Heart_ToUp sprites on top. Frames come from a
 * Handler loop: draw reposts itself 40 ms later, and hiding the wallpaper or destroying the
 * surface cancels the pending frame. onSurfaceChanged has to come first, because it stores the
 * holder, sets the frame bounds and builds the heart list that draw and onTouchEvent walk. A touch
 * marks each heart whose bitmap box holds the point, and later frames move marked hearts with
 * handleTouched instead of handleFalling.
 */
package bramevia.photography.the_best_photo_editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

/** Live wallpaper: the photo that ImageViewPager set, with hearts rising over it. */
public class Create_Photo_Collage_Service extends WallpaperService {
	static Bitmap bgBitmap;

	@Override
	public Engine onCreateEngine() {
		return new HeartEngine();
	}

	class HeartEngine extends Engine {
		final Handler handler = new Handler();
		/**
		 * Decoded once per engine; every heart is built from this same bitmap.
		 */
		final Bitmap heart = BitmapFactory.decodeResource(getResources(), R.drawable.heart);
		final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		List<Heart_ToUp> hearts;
		SurfaceHolder holder;
		boolean visible;
		// The surface's bounds, which the photo is scaled to fill.
		final Rect frame = new Rect();
		float touchX, touchY;
		final Runnable drawRunner = new Runnable() {
			public void run() {
				draw();
			}
		};

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) {
				draw();
			} else {
				handler.removeCallbacks(drawRunner);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			this.holder = holder;
			frame.set(0, 0, width, height);
			// Built only on the first surface change, so later size changes keep the same hearts,
			// made with the first width and height.
			if (hearts == null) {
				hearts = new ArrayList<Heart_ToUp>();
				for (int i = 0; i < Create_Photo_Collage_Settings_Activity.bubblecount1; i++) {
					// scaleIndex 0 to 3 gives each heart one of four sizes.
					hearts.add(new Heart_ToUp(heart, height, width, i % 4));
				}
			}
			draw();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			visible = false;
			handler.removeCallbacks(drawRunner);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			touchX = event.getX();
			touchY = event.getY();
			for (Heart_ToUp h : hearts) {
				if (touchX >= h.getX() && touchX <= h.getX() + h.getBitmap().getWidth()
						&& touchY >= h.getY() && touchY <= h.getY() + h.getBitmap().getHeight()) {
					h.setTouched(true);
				}
			}
		}

		void draw() {
			// Cleared first so that a draw called from a callback never leaves two frame loops
			// queued.
			handler.removeCallbacks(drawRunner);
			if (!visible || holder == null) {
				return;
			}
			Canvas canvas = holder.lockCanvas();
			// With a null canvas this frame is skipped, yet the next one is still posted below.
			if (canvas != null) {
				if (bgBitmap != null) {
					canvas.drawBitmap(bgBitmap, null, frame, paint);
				} else {
					canvas.drawColor(Color.BLACK);
				}
				for (Heart_ToUp h : hearts) {
					if (h.isTouched()) {
						h.handleTouched(touchX, touchY);
					} else {
						h.handleFalling(true);
					}
					h.drawLeaf(canvas, paint);
				}
				holder.unlockCanvasAndPost(canvas);
			}
			// About 25 frames a second.
			handler.postDelayed(drawRunner, 40);
		}
	}
}
