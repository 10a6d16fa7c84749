/*
 * Activity that lists, one page at a time, rows whose sales order carries a given logistics number
 * and belongs to the current user. The number comes from the launching intent. If that is empty,
 * it comes from a barcode scan started by startSaoMiao and returned in onActivityResult. Every
 * load goes through createView: it asks Pagination for the current page with the query from
 * getQueryParams, binds the rows to a new Vlist1Adapter and shows the page text. Each button
 * handler shows the progress dialog, moves or resets the page, then calls createView, which
 * cancels the dialog.
 */
package szg.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import szg.adapter.Vlist1Adapter;
import szg.usefull.util.Pagination;
import szg.usefull.util.SharedPreferencesUtils;

/**
 * 通过物流号查询销售单列表
 */
public class FindByWuLiuListAct extends Activity {

	private EditText wuliuhao;

	private TextView pageInfo;

	private ListView listView;

	private Button prePageBtn;

	private Button nextPageBtn;

	private Pagination pagination;

	private ProgressDialog progressDialog;

	private ArrayList<HashMap<String, String>> list;

	private Vlist1Adapter vlist1Adapter;

	private static final int SCANNING_REQUEST_CODE = 1;

	private LinearLayout listViewLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_by_wuliulist);
		pageInfo = (TextView) findViewById(R.id.findbywuliu_list_pageInfo);
		listView = (ListView) findViewById(R.id.findbywuliu_list);
		prePageBtn = (Button) findViewById(R.id.findbywuliu_list_previousPage);
		nextPageBtn = (Button) findViewById(R.id.findbywuliu_list_nextPage);
		wuliuhao = (EditText) findViewById(R.id.findbywuliuhao);

		// 进度条配置
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("数据连接中，请稍候...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIcon(R.drawable.logoico);

		// Created once, so the current page persists across next, previous and query taps.
		pagination = new Pagination(this, "WuTiaoMaListServlet", 2);

		wuliuhao.setText(getIntent().getStringExtra("wuliuhao"));
		// A missing or empty extra leaves nothing to search for, so the scanner opens first and
		// the list loads later in onActivityResult.
		if (wuliuhao.getText().toString().length() < 1)
			this.startSaoMiao();
		else {
			progressDialog.show();
			createView();
		}
	}

	/*
	 * 获取查询参数
	 */
	private String getQueryParams() {
		// Limits rows to the outlet id read through SharedPreferencesUtils under key u.
		String conditions = "where s.xiaoshoudanID.wangdianID.wangdianID='"
				+ SharedPreferencesUtils.getParam(this, "u", "user")
				+ "'";
		// 单引号转义，防止查询条件被篡改
		conditions += " and s.xiaoshoudanID.wuliuhao is not null"
				+ " and s.xiaoshoudanID.wuliuhao != ''"
				+ " and s.xiaoshoudanID.wuliuhao = '"
				+ wuliuhao.getText().toString().replace("'", "''")
				+ "'";
		// For a typed number ab'c, the clause ends with wuliuhao = 'ab''c'; the query: prefix is
		// part of the string handed to Pagination.
		return "query:" + conditions;
	}

	/*
	 * 下一页点击事件
	 */
	public void findbywuliuListNextPage(View v) {
		progressDialog.show();
		// After the move, createView reloads whatever page Pagination now holds.
		pagination.nextPage();
		createView();
	}

	/*
	 * 上一页点击事件
	 */
	public void findbywuliuListPreviousPage(View v) {
		progressDialog.show();
		pagination.previousPage();
		createView();
	}

	/**
	 * 创建页面视图
	 */
	public void createView() {
		// getDataList is called directly here, so the page is fetched before the dialog is
		// cancelled; each page gets a fresh adapter instead of updating the old one.
		list = pagination.getDataList(this.getQueryParams());
		vlist1Adapter = new Vlist1Adapter(this, list);
		listView.setAdapter(vlist1Adapter);
		pageInfo.setText(pagination.getPageInfo());
		progressDialog.cancel();
	}

	/**
	 * 继续扫描
	 * 
	 * @param v
	 */
	public void jiXuSaoMiao(View v) {
		this.startSaoMiao();
	}

	/**
	 * 查询结果
	 * 
	 * @param v
	 */
	public void query(View v) {
		progressDialog.show();
		// A new search always restarts at page 1, so an old page number does not carry over to a
		// different logistics number.
		pagination.setPage(1);
		createView();
	}

	/**
	 * 开始扫描物流号
	 */
	public void startSaoMiao() {
		Intent intent = new Intent();
		intent.setClass(FindByWuLiuListAct.this, MipcaActivityCapture.class);
		// FLAG_ACTIVITY_CLEAR_TOP reuses an existing scanner instance in the task by removing the
		// activities above it, instead of stacking another one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, SCANNING_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNING_REQUEST_CODE:
			// Only a successful scan overwrites the field; the scanned text arrives in the extras
			// under result.
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				wuliuhao.setText(bundle.getString("result"));
			}
			break;
		}
		// Runs for every result, including a cancelled scan, and reloads page 1 with whatever
		// number is in the field at that moment.
		progressDialog.show();
		pagination.setPage(1);
		createView();
	}
}
