/*
 * Full-screen image browser. onCreate reads the URL array from extra "imgs", attaches an inner
 * pager adapter over it, and jumps to the page given by extra "imgsItem", which defaults to 0. The
 * adapter inflates one ImageView per page and has the shared ImageLoader fill it from the matching
 * URL. It removes that view again when the pager drops the page.
 */
package szg.main;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 图片浏览：extra imgs为图片地址，imgsItem为打开时显示的序号
 */
public class ImagePagerActivity extends AbsListViewBaseActivity {
	private String[] imageUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_pager);
		// Read before the pager gets its adapter, because the adapter counts and loads pages from
		// this array.
		imageUrls = getIntent().getStringArrayExtra("imgs");
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter());
		pager.setCurrentItem(getIntent().getIntExtra("imgsItem", 0));
	}

	private class ImagePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageUrls.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = (ImageView) getLayoutInflater().inflate(R.layout.item_pager_image, container, false);
			imageLoader.displayImage(imageUrls[position], imageView);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the ImageView itself, so an identity comparison pairs a page
			// with its view.
			return view == object;
		}
	}
}
