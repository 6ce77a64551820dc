/*
 * Pages over a fixed list of prebuilt ImageViews: instantiateItem attaches the view at a position
 * and returns that view as the page key, isViewFromObject matches it by identity, and destroyItem
 * detaches it again.
 */
package bramevia.photography.the_best_photo_editor;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/** One page a photo: the pager shows the views that ImageViewPager made. */
public class ImagePagerAdapter extends PagerAdapter {
	List<ImageView> views;

	public ImagePagerAdapter(List<ImageView> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so destroyItem must remove it before it is added again.
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
