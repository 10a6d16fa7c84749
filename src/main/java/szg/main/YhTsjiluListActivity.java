/*
 * Shows a paged, filterable list of YhTsjilu records loaded through YhTsjiluFacade, and opens
 * YhTsjiluInfo when a row is tapped. init wires up the views and requests page 1. Requests are
 * built as comma-separated key:value strings from params, pageNum and clzhuangtai. renderView
 * handles each response: it reads the total once, rebuilds the status grid, and either replaces or
 * appends the list rows depending on msg.what. The free-text, date-range and status-grid queries
 * each reset paging through initValue, while loadMore keeps the current params and status and only
 * advances pageNum.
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import szg.adapter.YhTsjiluAdapter;
import szg.ezcomp.SzgListView;
import szg.intface.FacadeInterface;
import szg.usefull.entities.YhTsjilu;
import szg.usefull.entities.YhTsjiluFacade;

@SuppressLint("NewApi")
public class YhTsjiluListActivity extends Activity implements FacadeInterface {
	private final static String Tag = "ycDan";
	private LinearLayout ptQuery, timeQlayout;
	private EditText ordinaryValue, fromDate, toDate;
	private Button querybutton1, querybutton2, pickFromDate, pickToDate;
	private TextView titleView;
	private Button backButton;
	private GridView gridView;
	private YhTsjiluAdapter mAdapter;
	
	private SzgListView listView;
	
	SimpleAdapter adapter;
	List<Map<String, Object>> list;

	/**
	 * Labels taken from the last response's clzhuangtaiAll value, one per grid cell; the last cell
	 * stands for no status filter.
	 */
	private String[] clzhuangtais;
	/**
	 * Total record count reported by the server; 0 means it is not yet known for the current
	 * query.
	 */
	private int count = 0;
	/**
	 * 1-based page of the last request; loadMore increments it and renderView rolls it back when a
	 * page comes back empty.
	 */
	private int pageNum = 1;
	private int clzhuangtai = -2; // 处理状态没有的先设置为-2
	private String params;// 查询参数
	private RadioButton ordinaryquery, timequery;

	private YhTsjiluFacade facade;

	private static final int DATE_DIALOG_ID1 = 0;
	private static final int DATE_DIALOG_ID2 = 1;
	private static final int SHOW_DATAPICK1 = 0;
	private static final int SHOW_DATAPICK2 = 1;
	/**
	 * Month fields are 0-based, as Calendar and DatePicker supply them; updateDateDisplay adds 1
	 * for display.
	 */
	private int fromYear;
	private int fromMonth;
	private int fromDay;
	private int toYear;
	private int toMonth;
	private int toDay;

	private View.OnClickListener mOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backButtonId:
				// Reports RESULT_OK to the calling activity before closing.
				YhTsjiluListActivity.this.setResult(RESULT_OK);
				YhTsjiluListActivity.this.finish();
				break;
			case R.id.ordinaryQuery:
				ptQuery.setVisibility(View.VISIBLE);
				timeQlayout.setVisibility(View.GONE);
				break;
			case R.id.timeQuery:
				timeQlayout.setVisibility(View.VISIBLE);
				ptQuery.setVisibility(View.GONE);
				break;
			case R.id.pickFromDate:
				// The picker is not shown here; dateandtimeHandler calls showDialog when it
				// handles this message.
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
				// Each new query starts again from page 1 with no known total and no status filter.
				initValue();

				// checkData compares the stored picker fields, while the request sends the text of
				// fromDate and toDate.
				if (checkData()) {
					params = "fromDate:" + fromDateV + ",toDate:" + toDateV
							+ ",queryValue:time";
					// Flag 0 matches renderView's replace case; loadMore passes 1 to append
					// instead.
					facade.getGetServletContent().getRequest(
							params + ",page:" + pageNum, 0);
				} else {
					Toast.makeText(YhTsjiluListActivity.this, "终止日期不能早于起始日期!",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.queryButton1:
				String queryValue = ordinaryValue.getText().toString().trim();
				Log.i(Tag, "queryValue1:  " + queryValue);
				initValue();
				params = "queryValue:" + queryValue;
				facade.getGetServletContent().getRequest(
						params + ",page:" + pageNum, 0);
				// Clears the visible rows at once; the response later fills them again through
				// renderView case 0.
				mAdapter.setData(new ArrayList<YhTsjilu>());
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yhtousu_list);
		init();

		// Runs after init because it writes into the date fields found there; both start at
		// today's date.
		setDateTime();
	}

	private void init() {
		facade = new YhTsjiluFacade(this);

		titleView = (TextView) findViewById(R.id.TextId);
		titleView.setText(R.string.yichangdan);
		ptQuery = (LinearLayout) findViewById(R.id.ptID);
		timeQlayout = (LinearLayout) findViewById(R.id.tqID);
		ordinaryValue = (EditText) findViewById(R.id.editText1);
		querybutton1 = (Button) findViewById(R.id.queryButton1);
		querybutton1.setOnClickListener(mOnClick);
		querybutton2 = (Button) findViewById(R.id.queryButton2);
		querybutton2.setOnClickListener(mOnClick);
		ordinaryquery = (RadioButton) findViewById(R.id.ordinaryQuery);
		ordinaryquery.setOnClickListener(mOnClick);
		timequery = (RadioButton) findViewById(R.id.timeQuery);
		timequery.setOnClickListener(mOnClick);

		fromDate = (EditText) findViewById(R.id.fromDate);
		toDate = (EditText) findViewById(R.id.toDate);
		pickFromDate = (Button) findViewById(R.id.pickFromDate);
		pickFromDate.setOnClickListener(mOnClick);
		pickToDate = (Button) findViewById(R.id.pickToDate);
		pickToDate.setOnClickListener(mOnClick);

		gridView = (GridView) findViewById(R.id.gridview);
		// A status cell starts a fresh query that drops any typed text and date range.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				initValue();
				params = "";
				ordinaryValue.setText("");
				Log.i(Tag, "position=========" + position + "\n"
						+ (clzhuangtais.length - 1));
				// Every cell except the last filters by status position - 1, so position 0 sends
				// -1 and position 3 sends 2; the last cell clears the filter back to -2.
				if (position != clzhuangtais.length - 1) {
					clzhuangtai = position - 1;
					facade.getGetServletContent().getRequest(
							"page:" + pageNum + ",clzhuangtai:" + clzhuangtai,
							0);
				} else {
					clzhuangtai = -2;
					facade.getGetServletContent()
							.getRequest("page:" + pageNum, 0);
				}
			}
		});

		listView = (SzgListView) findViewById(R.id.yyOrderListView);

		mAdapter = new YhTsjiluAdapter(this);
		listView.setAdapter(mAdapter);
		backButton = (Button) findViewById(R.id.backButtonId);
		backButton.setOnClickListener(mOnClick);
		
		listView.setOnItemClickListener(new ItemClickListener());
		
		// Pull-to-refresh does nothing; only load-more triggers a request.
		listView.setOnRefreshListener(new SzgListView.OnRefreshLoadingMoreListener() {

			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {

				loadMore();
			}
		});
		
		// Unfiltered first page, sent once at startup; its response also fills the status grid.
		facade.getGetServletContent().getRequest("page:" + pageNum, 0);
	}

	/**
	 * Returns false only when the end date falls before the start date, comparing year, then
	 * month, then day; equal dates pass. For example, months 4 and 4 with days 10 and 9 give
	 * false.
	 */
	protected boolean checkData() {
		boolean reVal = true;
		if (fromYear < toYear) {

		} else if (fromYear == toYear) {
			if (fromMonth < toMonth) {

			} else if (fromMonth == toMonth) {
				if (fromDay > toDay) {
					reVal = false;
				} else {

				}

			} else {
				reVal = false;

			}

		} else {
			reVal = false;

		}
		return reVal;

	}

	/**
	 * Resets paging, total and status for a new query; params is left for the caller to replace.
	 */
	private void initValue() {
		pageNum = 1;
		count = 0;
		clzhuangtai = -2;
	}

	/**
	 * 更多按钮 加载下一页
	 */
	private void loadMore() {
		pageNum++;
		// -2 means no status filter, so the clzhuangtai key is added only for -1 and above.
		if (clzhuangtai > -2) {
			facade.getGetServletContent().getRequest(
					params + ",page:" + pageNum + ",clzhuangtai:" + clzhuangtai,
					1);
		} else
			facade.getGetServletContent().getRequest(params + ",page:" + pageNum, 1);
	}

	@Override
	public void renderView(Message msg) {
		ArrayList<YhTsjilu> subList = facade.getList();
		String countStr = facade.getValue("count");
		// The total is read only while count is 0. initValue clears it for each new query, so
		// later pages keep the first total.
		if (count == 0 && countStr != null && countStr.length() > 0) {
			count = Integer.parseInt(countStr);
		}

		// The grid is rebuilt from every response, so its labels follow the most recent server
		// value.
		setGridViewValue(facade.getValue("clzhuangtaiAll"));
		switch (msg.what) {
		case 0:
			mAdapter.setData(subList);
			// Setting the adapter again shows the replaced list from the top.
			listView.setAdapter(mAdapter);
			break;
		case 1:
			mAdapter.setAddData(subList);
			break;
		}
		// With count 25 and 20 rows loaded, the footer offers more; at 25 rows it says the last
		// record is shown; count 0 shows the no-match message.
		if (count > 0 && mAdapter!=null) {
			if(count > mAdapter.getCount())
				listView.updateFooterMsg("共" + count + "条记录，点击查看更多");
			else
				listView.updateFooterMsg("共" + count + "条记录，已是最后一条记录");
		} else {
			listView.updateFooterMsg("没有符合条件的记录！");
		}
		// An empty page undoes loadMore's increment, so the next load asks for the same page
		// again; the floor keeps pageNum at 1 or above.
		if (subList.size() == 0) {
			pageNum--;
			pageNum = pageNum >= 1 ? pageNum : 1;
		}
	}


	private void setGridViewValue(String clzts) {
		// Each comma-separated label becomes one map keyed item_text, which the text_item layout
		// binds to its text view.
		clzhuangtais = clzts.split(",");
		list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < clzhuangtais.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("item_text", clzhuangtais[i]);
			list.add(map);
		}
		adapter = new SimpleAdapter(this, list, R.layout.text_item,
				new String[] { "item_text" }, new int[] { R.id.text_item });
		gridView.setAdapter(adapter);
	}

	private void setDateTime() {
		// 取得当前日期
		final Calendar c = Calendar.getInstance();
		fromYear = c.get(Calendar.YEAR);
		fromMonth = c.get(Calendar.MONTH);
		fromDay = c.get(Calendar.DAY_OF_MONTH);

		toYear = c.get(Calendar.YEAR);
		toMonth = c.get(Calendar.MONTH);
		toDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay();
	}

	private void updateDateDisplay() {
		// Formats as year-month-day with zero padding; because the month is stored 0-based, month
		// 2 and day 5 appear as -03-05.
		fromDate.setText(new StringBuilder().append(fromYear).append("-")
				.append((fromMonth + 1) < 10 ? "0" + (fromMonth + 1) : (fromMonth + 1))
				.append("-").append((fromDay < 10) ? "0" + fromDay : fromDay));
		toDate.setText(new StringBuilder().append(toYear).append("-")
				.append((toMonth + 1) < 10 ? "0" + (toMonth + 1) : (toMonth + 1))
				.append("-").append((toDay < 10) ? "0" + toDay : toDay));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Android creates each managed dialog once per ID; onPrepareDialog then resets the shown
		// date before each later display.
		switch (id) {
		case DATE_DIALOG_ID1:
			dialog = new DatePickerDialog(this, fromDateSetListener, fromYear,
					fromMonth, fromDay);
			break;
		case DATE_DIALOG_ID2:
			dialog = new DatePickerDialog(this, toDateSetListener, toYear,
					toMonth, toDay);
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID1:
			((DatePickerDialog) dialog).updateDate(fromYear, fromMonth, fromDay);
			break;
		case DATE_DIALOG_ID2:
			((DatePickerDialog) dialog).updateDate(toYear, toMonth, toDay);
			break;
		}
	}

	private DatePickerDialog.OnDateSetListener fromDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Stores the chosen date and rewrites both text fields; checkData reads these stored
			// values.
			fromYear = year;
			fromMonth = monthOfYear;
			fromDay = dayOfMonth;
			updateDateDisplay();
		}
	};
	private DatePickerDialog.OnDateSetListener toDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			toYear = year;
			toMonth = monthOfYear;
			toDay = dayOfMonth;
			updateDateDisplay();
		}
	};
	Handler dateandtimeHandler = new Handler() {
		// Runs on the main thread's looper and opens the managed date dialog for the requested
		// field.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DATAPICK1:
				showDialog(DATE_DIALOG_ID1);
				break;
			case SHOW_DATAPICK2:
				showDialog(DATE_DIALOG_ID2);
				break;
			}
		}
	};
	
	/**
	 * Opens YhTsjiluInfo, passing the tapped record's toString() value under the key jsons.
	 */
	private final class ItemClickListener implements
	AdapterView.OnItemClickListener {
public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
	YhTsjilu yhtsjilu = (YhTsjilu) parent
			.getItemAtPosition(position);
	Intent intent = new Intent();
	Bundle bundle = new Bundle();
	bundle.putString("jsons", yhtsjilu.toString());
	intent.putExtras(bundle);
	intent.setClass(YhTsjiluListActivity.this,
			YhTsjiluInfo.class);
	YhTsjiluListActivity.this.startActivity(intent);
}
}
}
