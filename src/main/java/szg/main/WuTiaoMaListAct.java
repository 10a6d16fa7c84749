/*
 * Shows this outlet's sales rows a page at a time, filtered by whether the product's jiqima field
 * is empty, set, or either. The public methods that take a View serve as click handlers. Each one
 * shows the progress dialog, changes the filter index or the page, and calls createView.
 * createView builds the query in getQueryParams, gets the rows from Pagination, sets a new
 * adapter, writes the header and closes the dialog.
 */
package szg.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import szg.adapter.Vlist1Adapter;
import szg.usefull.util.Pagination;
import szg.usefull.util.SharedPreferencesUtils;

public class WuTiaoMaListAct extends Activity {
	private ArrayList<HashMap<String, String>> list;
	private LinearLayout listViewLayout;
	private ListView listView;
	private Vlist1Adapter vlist1Adapter;
	private Button nextPageBtn;
	private Button prePageBtn;
	private TextView pageInfo;
	private Pagination pagination;
	private ProgressDialog progressDialog = null;
	/**
	 * Filter: 0 is empty jiqima, 1 is non-empty, and -1 adds no clause and shows all.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wutiaomalist);
		pageInfo = (TextView) findViewById(R.id.yhcpwh13_list_pageInfo);
		listView = (ListView) findViewById(R.id.yhcpwh13_list);
		prePageBtn = (Button) findViewById(R.id.yhcpwh13_list_previousPage);
		nextPageBtn = (Button) findViewById(R.id.yhcpwh13_list_nextPage);
		progressDialog = new ProgressDialog(this);// 生成Dialog对象
		progressDialog.setTitle("提示");
		progressDialog.setMessage("数据连接中，请稍候...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIcon(R.drawable.logoico);
		progressDialog.show();
		pagination = new Pagination(this, "WuTiaoMaListServlet",
				3);
		createView();
	}

	/**
	 * The outlet id comes from the shared preference "u", defaulting to "user". Index 0 yields
	 * "query:where ...wangdianID='<id>' and (...jiqima is null or ...jiqima = '')".
	 */
	private String getQueryParams() {
		String params = "where s.xiaoshoudanID.wangdianID.wangdianID='"
				+ SharedPreferencesUtils.getParam(WuTiaoMaListAct.this, "u",
						"user") + "'";
		switch (index) {
		case 0:// 无条形码
			params += " and (s.yhcpwhID.jiqima is null or s.yhcpwhID.jiqima = '')";
			break;
		case 1://有条形码
			params += " and s.yhcpwhID.jiqima is not null and s.yhcpwhID.jiqima != ''";
			
		default:
			break;
		}
		return "query:" + params;
	}

	public void yhcpwh13ListNextPage(View v) {
		progressDialog.show();
		pagination.nextPage();
		createView();
	}

	public void yhcpwh13ListPreviousPage(View v) {
		progressDialog.show();
		pagination.previousPage();
		createView();
	}
	
	public void yhcpwh13ListYouTiaoMa(View v){
		progressDialog.show();
		index = 1;
		// Changing the filter returns to page 1 so an old page number is not applied to a
		// different result set.
		pagination.setPage(1);
		createView();
	}
	public void yhcpwh13ListWuTiaoMa(View v){
		progressDialog.show();
		index = 0;
		pagination.setPage(1);
		createView();
	}
	public void yhcpwh13ListAll(View v){
		progressDialog.show();
		index = -1;
		pagination.setPage(1);
		createView();
	}

	public void createView() {
		list = pagination.getDataList(getQueryParams());
		vlist1Adapter = new Vlist1Adapter(WuTiaoMaListAct.this, list);
		listView.setAdapter(vlist1Adapter);
      // Header prefix names the active filter; any index other than 0 or 1 shows "全部".
      String headInfo = "";
		switch (index) {
		case 0:
			headInfo="无条形码";
			break;
		case 1:
			headInfo="有条形码";
			break;
		default:
			headInfo="全部";
			break;
		}
		pageInfo.setText(headInfo+pagination.getPageInfo());
		// Closes the dialog that each caller or onCreate showed before loading.
		progressDialog.cancel();
	}
}
