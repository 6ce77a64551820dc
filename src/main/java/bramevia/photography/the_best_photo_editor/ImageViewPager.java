/*
 * A full-screen pager of gallery photos whose paths come from New_Gallery.f, opened at the index
 * passed as the "position" extra. Each page holds a downsampled bitmap from decodeFile. The share
 * and menu actions reread the current file at full size by the pager's current index. Sharing
 * stamps a text watermark with waterMark, inserts the result into MediaStore and offers it through
 * a send chooser. The menu hands the photo to the live wallpaper service through static fields, or
 * deletes the file after confirmation. Leaving by back, up or delete relaunches New_Gallery and
 * finishes this activity.
 */
package bramevia.photography.the_best_photo_editor;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageViewPager extends AppCompatActivity {
	/**
	 * This holds the last page bitmap decoded in onCreate and is shared through the class.
	 */
	static Bitmap myBitmap;
	Drawable drawable1;
	Button shareButton, edit;
	int width, height;
	ViewPager viewpager;
	Point watermarkLocation;
	/**
	 * This holds the last shared, watermarked bitmap. It is static, so it outlives this activity
	 * instance.
	 */
	static Bitmap watermarkedBitmap;
	ImageView imageView;
	DisplayMetrics metrics;
	Bitmap bitmap;
	AlertDialog.Builder alertDialog;
	int position;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("App Gallery");
		setContentView(R.layout.view_pager);

		setToolbar();

		shareButton = findViewById(R.id.share);

		metrics = this.getApplicationContext().getResources()
				.getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;

		watermarkLocation = new Point();

		// The launching intent must carry extras with "position", or getExtras() returns null and
		// this throws.
		position = getIntent().getExtras().getInt("position");

		List<ImageView> imgLst = new ArrayList<ImageView>();

		// Every page is decoded up front, one ImageView per path. Page indices therefore match
		// indices in New_Gallery.f, which the share and set actions rely on.
		for (int loop = 0; loop < New_Gallery.f.size(); loop++) {
			imageView = new ImageView(this);

			myBitmap = decodeFile(new File(New_Gallery.f.get(loop)));

			imageView.setImageBitmap(myBitmap);

			imgLst.add(imageView);

		}

		ImagePagerAdapter pageradapter = new ImagePagerAdapter(imgLst);
		viewpager = findViewById(R.id.pager);
		viewpager.setAdapter(pageradapter);
		viewpager.setCurrentItem(position);

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This decode has no sample size, so the shared photo keeps its full resolution,
				// unlike the pager previews.
				Bitmap photo = BitmapFactory.decodeFile(New_Gallery.f
						.get(viewpager.getCurrentItem()));
				if (photo == null) {
					return;
				}
				// The mark goes at 5/6 of the photo's own size, e.g. (900, 1600) on 1080x1920.
				watermarkLocation.set((int) (photo.getWidth() / 1.2), (int) (photo.getHeight() / 1.2));

				// This gives alpha 90 of 255, so the fill is partly transparent, at text size 15
				// px.
				watermarkedBitmap = waterMark(
						photo, "BrameVia",
						watermarkLocation, Color.BLACK, 90, 15, true);

				// insertImage returns the new image's content URI as a string, which becomes the
				// stream shared below.
				String path = MediaStore.Images.Media.insertImage(
						getContentResolver(), watermarkedBitmap,
						"Photo Grid Builder", null);
				Uri screenshotUri = Uri.parse(path);
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				share.setType("image/png");
				share.putExtra(Intent.EXTRA_SUBJECT,
						"You will definitely have Good Images");
				share.putExtra(Intent.EXTRA_STREAM, screenshotUri);
				startActivity(Intent.createChooser(share, "Send via"));
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.camimage, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(getApplicationContext(), New_Gallery.class));
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
		case R.id.set:
			Bitmap decodedBitmap = BitmapFactory.decodeFile(New_Gallery.f
					.get(viewpager.getCurrentItem()));

			// The decoded bitmap is passed on through static fields rather than intent extras.
			// These are Constants.setwallpaper here and Create_Photo_Collage_Service.bgBitmap
			// below.
			Constants.setwallpaper = decodedBitmap;

			// If the decode failed, decodedBitmap is null here, and the catch leaves without opening
			// the wallpaper picker.
			try {
				bitmap = Bitmap.createBitmap(decodedBitmap.getWidth(),
						decodedBitmap.getHeight(), Bitmap.Config.ARGB_8888);

				Canvas cs = new Canvas(bitmap);
				drawable1 = new BitmapDrawable(decodedBitmap);
				drawable1.setBounds(0, 0, decodedBitmap.getWidth(),
						decodedBitmap.getHeight());
				drawable1.draw(cs);
				Create_Photo_Collage_Service.bgBitmap = decodedBitmap;

			} catch (Exception e) {
				break;
			}

			Intent intent = new Intent();
			// On API 16 and up, the CHANGE_LIVE_WALLPAPER action with a component extra opens the
			// preview for Create_Photo_Collage_Service directly. Older versions get the general
			// chooser plus a custom toast.
			if (Build.VERSION.SDK_INT > 15) {

				intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");

				String pkg = Create_Photo_Collage_Service.class.getPackage()
						.getName();
				String cls = Create_Photo_Collage_Service.class
						.getCanonicalName();

				intent.putExtra(
						"android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
						new ComponentName(pkg, cls));
			} else {

				intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");

				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.photo_toast,
						findViewById(R.id.custom_toast_layout));

				Toast toast = new Toast(getApplicationContext());
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setView(layout);
				toast.show();

			}
			startActivityForResult(intent, 0);

			break;

		case R.id.delete:
			alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("Confirm Delete...");
			alertDialog
					.setMessage("Are you sure you want to permanently delete this file?");
			alertDialog.setIcon(android.R.drawable.ic_delete);
			// The YES label sits on the negative button, so the delete runs from that callback and
			// NO only dismisses.
			alertDialog.setNegativeButton("YES",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();

							File file = new File(
									New_Gallery.listFile[viewpager
											.getCurrentItem()]
											.getAbsolutePath());
							file.delete();
							// The scan broadcast on the deleted path lets the media store drop its
							// entry for the file.
							sendBroadcast(new Intent(
									Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
											.fromFile(file)));

							// The gallery is restarted so its file list is rebuilt without the
							// deleted photo.
							startActivity(new Intent(getApplicationContext(),
									New_Gallery.class));
							finish();
						}
					});
			alertDialog.setPositiveButton("NO",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

			alertDialog.show();
			break;
		case android.R.id.home:
			onBackPressed();
			break;
		}

		// Every handled case still reaches the superclass call.
		return super.onOptionsItemSelected(item);
	}

	private Bitmap decodeFile(File f) {
		Bitmap b = null;
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;

			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			// Halve the sample size while both halved dimensions stay at least 300
			int IMAGE_MAX_SIZE = 300;
			// For example, a 4000x3000 image doubles the scale to 8 (500x375). Going to 16 would
			// give 250, which is below 300.
			int scale = 1;
			while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE
					&& o.outHeight / scale / 2 >= IMAGE_MAX_SIZE) {
				scale *= 2;
			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			fis = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis, null, o2);
			fis.close();
		} catch (IOException e) {
		}
		// Null when the file cannot be opened or read.
		return b;
	}

	public Bitmap waterMark(Bitmap src, String watermark, Point location,
			int color, int alpha, int size, boolean underline) {
		int w = src.getWidth();
		int h = src.getHeight();
		// The result has the same size and config as src. Drawing src onto it at the origin leaves
		// src itself unchanged.
		Bitmap result = Bitmap.createBitmap(w, h, src.getConfig());
		Canvas canvas = new Canvas(result);

		// Outline paint
		Paint bckpaint = new Paint();
		bckpaint.setARGB(255, 255, 255, 255);
		bckpaint.setTextSize(size);
		bckpaint.setTypeface(Typeface.DEFAULT_BOLD);
		bckpaint.setStyle(Paint.Style.STROKE);
		bckpaint.setStrokeWidth(2);

		Paint paint = new Paint();
		paint.setColor(color);
		paint.setAlpha(alpha);
		paint.setTextSize(size);
		paint.setUnderlineText(underline);
		paint.setTypeface(Typeface.DEFAULT_BOLD);

		canvas.drawBitmap(src, 0, 0, null);

		// The white 2 px stroke goes first and the fill, in the given color and alpha, over it, so
		// the text stays readable on light and dark areas.
		canvas.drawText(watermark, location.x, location.y, bckpaint);
		canvas.drawText(watermark, location.x, location.y, paint);

		return result;
	}

	/**
	 * The toolbar becomes the action bar with home-as-up shown. onOptionsItemSelected routes that
	 * up button to onBackPressed.
	 */
	private void setToolbar() {
		setContentView(R.layout.view_pager);
		setSupportActionBar(findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_HOME
						| ActionBar.DISPLAY_HOME_AS_UP
						| ActionBar.DISPLAY_SHOW_TITLE);
	}

	@Override
	public ActionBar getSupportActionBar() {
		// Both overrides only forward to the AppCompat delegate.
		return getDelegate().getSupportActionBar();
	}

	@Override
	public void setSupportActionBar(@Nullable Toolbar toolbar) {
		getDelegate().setSupportActionBar(toolbar);
	}
}
