/*
 * Lists payable records fetched page by page through a facade, using either a keyword query or a
 * date-range query chosen by two radio buttons. Each query resets paging with initValue, builds a
 * params string of comma-separated key:value pairs and requests page 1. Scrolling to the end of
 * the list calls loadMore, which appends the next page number to the same params. renderView, the
 * FacadeInterface callback, replaces or appends adapter rows by msg.what and updates the footer
 * from the server's total count. Date picking goes through a Handler to showDialog, and the chosen
 * dates live in six int fields that checkData compares.
 */
package szg.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import szg.adapter.WdYingfuzhangkuanAdapter;
import szg.ezcomp.SzgListView;
import szg.intface.FacadeInterface;
import szg.usefull.entities.WdYingfuzhangkuan;
import szg.usefull.entities.WdYingfuzhangkuanFacade;

@SuppressLint("NewApi")
public class WdYingfuzhangkuanListAct extends Activity implements FacadeInterface {

	/**
	 * Current query's key:value pairs without the page entry; loadMore appends the next page
	 * number to this.
	 */
	private String params;
	private static final String Tag = "WdYingfuzhangkuanListAct";
	private TextView titleView;
	private Button backButton;// 返回按钮

	private EditText ordinaryValue, fromDate, toDate;
	private Button querybutton1, querybutton2, pickFromDate, pickToDate;
	private LinearLayout ptQuery, timeQlayout;
	private RadioButton ordinaryquery, timequery;
	/**
	 * Picked dates with 0-based months, as Calendar and DatePicker use them, so March is stored as
	 * 2.
	 */
	private int fromYear, fromMonth, fromDay, toYear, toMonth, toDay;
 
	private static final int DATE_DIALOG_ID1 = 0;
	private static final int DATE_DIALOG_ID2 = 1;

	private WdYingfuzhangkuanFacade facade;
	private SzgListView listView;
	private WdYingfuzhangkuanAdapter mAdapter;
 
	/**
	 * 0 means the total has not been read yet, so renderView parses the server's count only on the
	 * first response after a reset.
	 */
	private int count = 0;// 查询结果总记录数
	/**
	 * 1-based number of the last page requested.
	 */
	private int pageNum = 1;// 查询的页数

	private static final int SHOW_DATAPICK1 = 0;
	private static final int SHOW_DATAPICK2 = 1;

	// 点击事件监听
	private View.OnClickListener mOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backButtonId:
				setResult(RESULT_OK);
				WdYingfuzhangkuanListAct.this.finish();
				break;
			case R.id.ordinaryQuery:
				ptQuery.setVisibility(View.VISIBLE);
				timeQlayout.setVisibility(View.GONE);
				break;
			case R.id.timeQuery:
				timeQlayout.setVisibility(View.VISIBLE);
				ptQuery.setVisibility(View.GONE);
				break;

			case R.id.queryButton:
				String queryValue = ordinaryValue.getText().toString().trim();
				Log.i(Tag, "queryValue1:  " + queryValue);
				// Reset before the request so a new query starts at page 1 and re-reads its total
				// count.
				initValue();
				params = "queryValue:" + queryValue;
				// Typing abc sends "queryValue:abc,page:1" with mode 0, which renderView handles
				// as a fresh list.
				facade.getGetServletContent().getRequest(params + ",page:" + pageNum, 0);
				break;
			case R.id.pickFromDate:
				// Date dialogs are opened by posting a message to dateandtimeHandler rather than
				// calling showDialog here.
				Message msg = new Message();
				msg.what = SHOW_DATAPICK1;
				dateandtimeHandler.sendMessage(msg);
				break;
			case R.id.pickToDate:
				Message msg2 = new Message();
				msg2.what = SHOW_DATAPICK2;
				dateandtimeHandler.sendMessage(msg2);
				break;

			case R.id.queryButton2:

				String fromDateV = fromDate.getText().toString().trim();
				String toDateV = toDate.getText().toString().trim();
				Log.i(Tag, "fromDateV:  " + fromDateV + "----" + toDateV);
				initValue();
				// checkData compares the picked int fields, while the request sends the text
				// currently in the two EditTexts.
				if (checkData()) {
					// Produces "fromDate:<from>,toDate:<to>,queryValue:time" followed by
					// ",page:1".
					params = "fromDate:"+fromDateV+",toDate:"+toDateV+",queryValue:time";
					facade.getGetServletContent().getRequest(params + ",page:" + pageNum, 0);
				} else {
					Toast.makeText(WdYingfuzhangkuanListAct.this, "终止日期不能早于起始日期!", Toast.LENGTH_SHORT).show();
				}
			default:

				break;
			}
		}
	};

	// Handler消息中心
	Handler dateandtimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 opens dialog id 0 (start date) and 1 opens dialog id 1 (end date).
			switch (msg.what) {
			case SHOW_DATAPICK1: // 起始日期
				showDialog(DATE_DIALOG_ID1);
				break;
			case SHOW_DATAPICK2: // 终止日期
				showDialog(DATE_DIALOG_ID2);
				break;
			}
		}
	};

	// 日期对话框的设置监听器
	private DatePickerDialog.OnDateSetListener fromDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int pFromYear, int pFromMonth, int pFromDay) {
			// Only the fields and the text boxes change here; no request is sent until
			// queryButton2 is pressed.
			fromYear = pFromYear;
			fromMonth = pFromMonth;
			fromDay = pFromDay;
			updateDateDisplay();
		}
	};

	private DatePickerDialog.OnDateSetListener toDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int pToYear, int pToMonth, int pToDay) {
			toYear = pToYear;
			toMonth = pToMonth;
			toDay = pToDay;
			updateDateDisplay();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wdyingfuzhangkuan_list);
		init();
		// Must follow init, because updateDateDisplay writes into the fromDate and toDate views
		// that init looks up.
		setDateTime();
	}

	private void init() {
		titleView = (TextView) this.findViewById(R.id.TextId);
		titleView.setText(R.string.myClients);
		ptQuery = (LinearLayout) findViewById(R.id.ptID);
		timeQlayout = (LinearLayout) findViewById(R.id.tqID);
		facade = new WdYingfuzhangkuanFacade(this);
		ordinaryValue = (EditText) findViewById(R.id.editText1);
		fromDate = (EditText) findViewById(R.id.fromDate);
		toDate = (EditText) findViewById(R.id.toDate);
		querybutton1 = (Button) findViewById(R.id.queryButton);
		querybutton1.setOnClickListener(mOnClick);
		querybutton2 = (Button) findViewById(R.id.queryButton2);
		querybutton2.setOnClickListener(mOnClick);
		ordinaryquery = (RadioButton) findViewById(R.id.ordinaryQuery);
		ordinaryquery.setOnClickListener(mOnClick);
		timequery = (RadioButton) findViewById(R.id.timeQuery);
		timequery.setOnClickListener(mOnClick);
		pickFromDate = (Button) this.findViewById(R.id.pickFromDate);
		pickFromDate.setOnClickListener(mOnClick);
		pickToDate = (Button) this.findViewById(R.id.pickToDate);
		pickToDate.setOnClickListener(mOnClick);
		listView = (SzgListView) findViewById(R.id.yyOrderListView); // 可上拉加载更多的自定义ListView
		mAdapter = new WdYingfuzhangkuanAdapter(this);
		listView.setAdapter(mAdapter);
		backButton = (Button) findViewById(R.id.backButtonId);
		backButton.setOnClickListener(mOnClick);
		listView.setOnItemClickListener(new ItemClickListener());
		listView.setOnRefreshListener(new SzgListView.OnRefreshLoadingMoreListener() {
			@Override
			public void onRefresh() {
				Log.i("ret", "onRefresh");
			}

			@Override
			public void onLoadMore() {
				Log.i("ret", "onLoadMore");
				loadMore();
			}
		});
		// Unfiltered first page in mode 0, so the list shows data before any query is made.
		facade.getGetServletContent().getRequest("page:"+pageNum, 0); 
	}

	private void initValue() {
		pageNum = 1;
		count = 0;
	}
	
	/**
	 * Returns true when the start date is on or before the end date, comparing year, then month,
	 * then day; within one year and month, day 10 against day 9 gives false, and equal dates give
	 * true.
	 */
	protected boolean checkData() { // 判断提交信息的合法性的方法
		boolean flag = true;
		if (fromYear < toYear) {
			flag = true;
		} else {
			if (fromYear == toYear) {
				if (fromMonth < toMonth) {
					flag = true;
				} else {
					if (fromMonth == toMonth) {
						if (fromDay <= toDay) {
							flag = true;
						} else {
							flag = false;
						}
					} else {
						flag = false;
					}

				}
			} else {
				flag = false;
			}
		}
		return flag;
	}

	private void loadMore() {
		// Incremented before the request; if that page comes back empty, renderView steps it back
		// so the next load asks for it again.
		pageNum++;
		facade.getGetServletContent().getRequest(params + ",page:" + pageNum, 1); 
	}

	@Override
	public void renderView(Message msg) {

		ArrayList<WdYingfuzhangkuan> list = facade.getList();
		
		String countStr = facade.getValue("count"); 
		
		// Parsed only while count is still 0, so later pages of the same query keep the first
		// total.
		if (count == 0 && countStr != null && countStr.length() > 0) {
			count = Integer.parseInt(countStr);
		}

		// Empty page undoes loadMore's increment, floored at 1: pageNum 4 becomes 3, and an empty
		// first page goes from 0 back to 1.
		if (list.size() == 0) {
			pageNum--;
			pageNum = pageNum >= 1 ? pageNum : 1;
		} 
		switch (msg.what) {
		case 0: // 第一次第一页加载
			// Mode 0 replaces all rows; the adapter is set again after the data change.
			mAdapter.setData(list);
			listView.setAdapter(mAdapter);
			break;
		case 1: // 加载更多
			mAdapter.setAddData(list);
			break;
		} 

		// With count 25 and 20 rows shown, the footer offers more; once the rows reach 25 it says
		// the last record is shown.
		if (count > 0) {
			if (count > mAdapter.getCount()) {
				listView.updateFooterMsg("共" + count + "条记录，点击查看更多");
			} else {
				listView.updateFooterMsg("共" + count + "条记录，已是最后一条记录");
			}
		} else {
			listView.updateFooterMsg("没有符合条件的记录！");
		}
	}
 

	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		fromYear = c.get(Calendar.YEAR);
		fromMonth = c.get(Calendar.MONTH);
		fromDay = c.get(Calendar.DAY_OF_MONTH);

		toYear = c.get(Calendar.YEAR);
		toMonth = c.get(Calendar.MONTH);
		toDay = c.get(Calendar.DAY_OF_MONTH);

		updateDateDisplay();
	}

	private void updateDateDisplay() { // 显示出用户设置过的日期于文本框中
		// Formats as year-month-day, adding 1 to the 0-based month and zero-padding, so month 0
		// and day 5 give "-01-05".
		fromDate.setText(new StringBuilder().append(fromYear).append("-").append((fromMonth + 1 < 10) ? ("0" + (fromMonth + 1)) : (fromMonth + 1)).append("-").append((fromDay < 10) ? ("0" + fromDay) : fromDay));

		toDate.setText(new StringBuilder().append(toYear).append("-").append((toMonth + 1 < 10) ? ("0" + (toMonth + 1)) : (toMonth + 1)).append("-").append((toDay < 10) ? ("0" + toDay) : toDay));
	}

	// 创建日期对话框
	@Override
	protected Dialog onCreateDialog(int id) {
		// Unknown ids return null, so no dialog is shown.
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID1:
			dialog = new DatePickerDialog(this, fromDateSetListener, fromYear, fromMonth, fromDay);
			break;
		case DATE_DIALOG_ID2:
			dialog = new DatePickerDialog(this, toDateSetListener, toYear, toMonth, toDay);
			break;

		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Managed dialogs are built once per id by onCreateDialog and reused, so each showing
		// resets the picker to the current fields here.
		switch (id) {
		case DATE_DIALOG_ID1: // 日期对话框
			((DatePickerDialog) dialog).updateDate(fromYear, fromMonth, fromDay);
			break;
		case DATE_DIALOG_ID2: // 日期对话框
			((DatePickerDialog) dialog).updateDate(toYear, toMonth, toDay);
	
		}
	}

	private final class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

			// Passes the row's toString under the key "WdYingfuzhangkuan" to
			// WdYingfuzhangkuanInfo.
			WdYingfuzhangkuan yfzk = (WdYingfuzhangkuan) parent.getItemAtPosition(position);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("WdYingfuzhangkuan", yfzk.toString());
			intent.putExtras(bundle);
			intent.setClass(WdYingfuzhangkuanListAct.this, WdYingfuzhangkuanInfo.class);
			startActivity(intent);
		}
	}
}
