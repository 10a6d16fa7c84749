/*
 * Shows HxQuyubiao records in a paged SzgListView. init sends the first request with tag 0 and a
 * fixed "u" parameter; each load-more gesture shows a progress dialog and requests rows starting
 * at firstItem with tag 1. renderView parses the reply text carried in the message, replaces or
 * appends the adapter data according to the tag, sets firstItem to the adapter's row count and
 * dismisses the dialog. Item clicks only log the tapped record.
 */
package szg.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;

import szg.adapter.HxQuyubiaoAdapter;
import szg.ezcomp.SzgListView;
import szg.intface.FacadeInterface;
import szg.usefull.entities.HxQuyubiao;
import szg.usefull.entities.HxQuyubiaoFacade;

/**
 * 区域表列表页面,支持分页加载
 */
@SuppressLint("NewApi")
public class HxQuyubiaoListActivity extends Activity implements
		FacadeInterface {

	private SzgListView listView;
	private HxQuyubiaoFacade facade;

	/**
	 * Offset for the next page, equal to the number of rows in the adapter after the last reply,
	 * e.g. 20 rows loaded means the next request carries "firstItem:20".
	 */
	private int firstItem = 0;
	/**
	 * Running row total: set on a tag 0 reply and increased on each tag 1 reply.
	 */
	private int count = 0;

	private Button querybutton;
	private EditText editText;

	private HxQuyubiaoAdapter mAdapter;

	private ProgressDialog pBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wdyingfuzhangkuan_list);

		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		String params = "u:13000000000";
		facade = new HxQuyubiaoFacade(this);
		editText = (EditText) this.findViewById(R.id.editText1);

		querybutton = (Button) this.findViewById(R.id.queryButton);

		listView = (SzgListView) this.findViewById(R.id.yyOrderListView);

		mAdapter = new HxQuyubiaoAdapter(this);

		listView.setOnItemClickListener(new ItemClickListener());

		listView.setOnRefreshListener(new SzgListView.OnRefreshLoadingMoreListener() {
			@Override
			public void onRefresh() {
				Log.i("ret", "onRefresh");
			}

			@Override
			public void onLoadMore() {
				
				// pBar is created at the end of init, which runs in onCreate, so the dialog exists
				// before any load-more gesture can reach this listener.
				pBar.show();
				Log.i("ret", "onLoadMore");
				loadMore();
			}
		});
		facade.getGetServletContent().getRequest(params, 0);

		pBar = new ProgressDialog(this);
		pBar.setTitle("提示");
		pBar.setMessage("数据获取中，请稍后...");
		pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	private void initValue() {

	}

	/**
	 * 加载更多
	 */
	private void loadMore() {

		String params = "u:13000000000"+ ",firstItem:" + firstItem;
		facade.getGetServletContent().getRequest(
				params, 1);

	}
	@Override
	public void renderView(Message msg) {
	
		// Rows are parsed from the "requestMsg" string in the message bundle, not taken from a
		// list kept in the facade.
		ArrayList<HxQuyubiao> subList =facade.getData(msg.getData().getString("requestMsg"));
		 
		switch (msg.what) {
		case 0:
			mAdapter.setData(subList);
		    count = subList.size();
			listView.setAdapter(mAdapter);
			break;
		case 1:
		    count +=subList.size();
			mAdapter.setAddData(subList);
			mAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

		// After either tag, the adapter's total row count becomes the offset for the next
		// loadMore.
		firstItem = mAdapter.getCount();
		pBar.cancel();
	}
	
	// 列表点击事件
	private final class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			HxQuyubiao hxQuyubiao = (HxQuyubiao) parent.getItemAtPosition(position);

			Log.i("T", position + "=" + hxQuyubiao.toString());
		}
	}
}
