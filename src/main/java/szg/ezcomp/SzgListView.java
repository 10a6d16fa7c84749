/*
 * A ListView that adds a footer for loading more rows and passes footer taps to a registered
 * OnRefreshLoadingMoreListener. Each constructor runs initDragListView. That method inflates a
 * header view with its title text and arrow rotation animations, inflates and attaches the footer,
 * and registers the view as its own scroll listener. Touch events are sent by action to the
 * doAction hooks before normal ListView handling. onScroll records the first visible position.
 * Callers change the header and footer captions through updateHeaderMsg and updateFooterMsg, and
 * set the listener with setOnRefreshListener.
 */
package szg.ezcomp;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import szg.main.R;

public class SzgListView extends ListView implements AbsListView.OnScrollListener,
		View.OnClickListener {

	// ListView逻辑处理判断条件
	private boolean isScroller = true;
	/**
	 * Holds the adapter position of the first visible row, updated by onScroll; it is -1 until
	 * onScroll first runs.
	 */
	private int mFirstItemIndex = -1;
	private boolean mIsRecord = false;
	private boolean mBack = false;

	// 项目位数计算因子
	private static final int RATIO = 2;
	// 头部项目局部变量定义
	private View mHeadView;
	private TextView mRefreshTextview;
	// 底部项目局部变量定义
	private View mFootView;
	private View mLoadMoreView;
	private TextView mLoadMoreTextView;
	private View mLoadingView;
	// 刷新回调接口
	private OnRefreshLoadingMoreListener onRefreshLoadingMoreListener;

	// 动画实例
	private Animation animation;
	private Animation reverseAnimation;

	// 上下拉动效果
	public interface OnRefreshLoadingMoreListener {
		public void onRefresh();

		public void onLoadMore();
	}

	// ListView构造函数
	public SzgListView(Context context) {
		// Every constructor ends with the same setup, so the header, footer and scroll listener
		// exist whether the view is built in code or inflated from XML.
		super(context);
		initDragListView(context);
	}

	public SzgListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDragListView(context);
	}

	public SzgListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDragListView(context);
	}

	// 初始化自定义拖拽
	public void initDragListView(Context context) {
		Date date = new Date();
		// The pattern puts hyphens inside both the date part and the time part and joins the two
		// with a comma; the result is handed to initHeadView.
		SimpleDateFormat timeF = new SimpleDateFormat("yyyy-MM-dd,HH-mm-ss");
		String time = timeF.format(date);
		initHeadView(context, time);
		initLoadMoreView(context);
		// Registering itself keeps mFirstItemIndex current; if another scroll listener is set from
		// outside, this tracking stops.
		setOnScrollListener(this);
	}

	// 头部布局资源定义
	public void initHeadView(Context context, String time) {
		// The view is inflated with a null parent, so the layout params of the layout root are not
		// applied until the view is attached somewhere.
		mHeadView = LayoutInflater.from(context).inflate(R.layout.list_view_head, null);// 布局实例化
		mRefreshTextview = (TextView) mHeadView.findViewById(R.id.head_tipsTextView);
		// 标题显示
		mRefreshTextview.setText("表的标题");
		initAnimation();
	}

	// 初始化动画代码
	private void initAnimation() {
		// Rotates the view from 0 to -180 degrees around its own centre at constant speed over 250
		// ms; setFillAfter keeps the final angle after the animation ends.
		animation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(250);
		animation.setFillAfter(true);

		// Mirror of the forward rotation: it turns the view back from -180 to 0 degrees with the
		// same timing and fill behaviour.
		reverseAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(250);
		reverseAnimation.setFillAfter(true);
	}

	// 底部布局资源定义
	private void initLoadMoreView(Context context) {
		mFootView = LayoutInflater.from(context)
				.inflate(R.layout.list_view_footer, null);// 布局实例化
		mLoadMoreView = mFootView.findViewById(R.id.load_more_on_net);
		mLoadMoreTextView = (TextView) mFootView.findViewById(R.id.load_more_text_view);
		mLoadingView = mFootView.findViewById(R.id.loading_more_on_net);
		// Load-more taps come from this inner view, not from the list's item click handling.
		mLoadMoreView.setOnClickListener(this);
		// Passing false for isSelectable keeps the footer row from acting as a selectable list
		// item, so the listener set above is what reacts to taps.
		addFooterView(mFootView, null, false);// 添加底部项目
	}

	// 拖拽Touch项目事件定义
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Down, up and move each reach their own hook before the default handling below; any other
		// action, such as ACTION_CANCEL, reaches no hook.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			doActionDown(ev);
			break;
		case MotionEvent.ACTION_UP:
			doActionUp(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			doActionMove(ev);
			break;
		default:
			break;
		}
		// While isScroller is true, ListView scrolls and handles taps as usual; when it is false,
		// the event is consumed here and nothing scrolls.
		return isScroller ? super.onTouchEvent(ev) : true;
	}

	void doActionDown(MotionEvent event) {
		// do nothing
	}

	void doActionMove(MotionEvent event) {
		// do nothing
	}

	public void doActionUp(MotionEvent event) {
		// do nothing
	}

	// 刷新方法
	private void onRefresh() {
		// The null check makes the callback optional.
		if (onRefreshLoadingMoreListener != null) {
			onRefreshLoadingMoreListener.onRefresh();
		}
	}

	// 刷新响应
	public void onRefreshComplete() {
		// do nothing
	}

	// 底部更新响应
	public void onLoadMoreComplete(boolean success) {
		// do nothing
	}

	// 更新底部信息
	public void updateFooterMsg(String msg) {
		// mLoadMoreTextView is assigned during construction, so this can be called as soon as the
		// view exists.
		mLoadMoreTextView.setText(msg);
	}

	// 更新头部信息
	public void updateHeaderMsg(String msg) {
		mRefreshTextview.setText(msg);
	}

	// 项目点击UI响应事件
	@Override
	public void onClick(View view) {
		Log.i("ret", "onClick");
		// A footer tap asks the listener to load more; with no listener set, the tap only logs.
		if (onRefreshLoadingMoreListener != null) {
			onRefreshLoadingMoreListener.onLoadMore();// 调用底部刷新方法
		}
	}

	// ListView滑动事件
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		mFirstItemIndex = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// do nothing
	}

	public void setOnRefreshListener(
			OnRefreshLoadingMoreListener onRefreshLoadingMoreListener) {
		// Replaces any earlier listener; passing null turns off both callbacks.
		this.onRefreshLoadingMoreListener = onRefreshLoadingMoreListener;
	}
}
