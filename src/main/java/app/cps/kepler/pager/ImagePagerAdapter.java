/*
 * Shows a list of image URLs as swipeable pages, one zoomable PhotoView per page, and closes the
 * host activity when any image is tapped. The pager creates each page in instantiateItem and
 * removes it in destroyItem, and the view itself serves as the page key, so isViewFromObject is a
 * plain identity check.
 */
package app.cps.kepler.pager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

import app.pet.core.aop.SingleClick;
import app.pet.core.http.glide.GlideApp;

/**
 * 图片预览Adapter
 */
public final class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener {
	private final Activity activity;
	private final List<String> pageUrls;

	public ImagePagerAdapter(Activity activity, List<String> pageUrls) {
		this.activity = activity;
		this.pageUrls = pageUrls;
	}

	@Override
	public int getCount() {
		return pageUrls.size();
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup view, int position) {
		// A new view is built every time a page is instantiated and nothing is cached, so a page
		// the pager destroyed is rebuilt and its image reloaded when scrolled back into range.
		PhotoView photoView = new PhotoView(activity);
		photoView.setOnClickListener(this);
		// 加载图片
		GlideApp.with(view.getContext())
				.load(pageUrls.get(position))
				.into(photoView);
		view.addView(photoView);
		return photoView;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup view, int position, @NonNull Object object) {
		view.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

	/**
	 * 图片点击事件
	 */
	@SingleClick
	@Override
	public void onClick(View v) {
		// Skips finish when the activity is already closing, so further taps during the close do
		// nothing.
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}
