/*
 * Base activity that hands subclasses the shared ImageLoader singleton and an AbsListView field
 * for them to set.
 */
package szg.main;

import android.app.Activity;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 带图片加载器和图片列表的Activity基类
 */
public abstract class AbsListViewBaseActivity extends Activity {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected AbsListView listView;
}
