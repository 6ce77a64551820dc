package bramevia.photography.the_best_photo_editor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The first screen: a grid of the photos in the app's picture folder. */
public class New_Gallery extends AppCompatActivity {
	// The folder's files and their paths, in the same order: ImageViewPager pages f and deletes
	// from listFile by the same index.
	static File[] listFile;
	static ArrayList<String> f = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_gallery);

		listFile = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
		Arrays.sort(listFile);
		f.clear();
		for (File file : listFile) {
			f.add(file.getAbsolutePath());
		}

		final int size = (int) (100 * getResources().getDisplayMetrics().density);
		GridView grid = findViewById(R.id.grid);
		grid.setAdapter(new BaseAdapter() {
			public int getCount() {
				return f.size();
			}

			public Object getItem(int position) {
				return f.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView imageView = new ImageView(New_Gallery.this);
				imageView.setLayoutParams(new GridView.LayoutParams(size, size));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Subsampled so that the shorter side stays at least the cell's size.
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(f.get(position), o);
				o.inSampleSize = Math.max(1, Math.min(o.outWidth, o.outHeight) / size);
				o.inJustDecodeBounds = false;
				imageView.setImageBitmap(BitmapFactory.decodeFile(f.get(position), o));
				return imageView;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(New_Gallery.this, ImageViewPager.class)
						.putExtra("position", position));
			}
		});
	}
}
