/*
 * Looks up Findwhs records filtered by region and product model, using chained spinners: province,
 * then city, then district, and brand, then model. pcaFacade fills the region spinners under tags
 * 10–12 and wdchanpinfacade fills the product spinners under tags 20–21. Each selection requests
 * the next level, and choosing a district, brand or model calls find(). find sends list requests
 * through findwhsFacade tagged with a negative counter, so renderView can drop replies from
 * earlier searches; loadMore asks for the next page with the same filters. Every reply comes back
 * through renderView, which routes it by msg.what.
 */
package szg.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import szg.adapter.FindwhsAdapter;
import szg.ezcomp.SzgListView;
import szg.intface.FacadeInterface;
import szg.usefull.entities.Findwhs;
import szg.usefull.entities.FindwhsFacade;
import szg.usefull.entities.Pcabianma;
import szg.usefull.entities.PcabianmaFacade;
import szg.usefull.entities.WdWdchanpin;
import szg.usefull.entities.WdWdchanpinFacade;

/**
 * 这是实现List控件和Adapter的例子
 */
public class FindwhsListAct extends Activity implements FacadeInterface{

	private SzgListView listView;
	private FindwhsAdapter mAdapter;
	private FindwhsFacade findwhsFacade;
	private WdWdchanpinFacade wdchanpinfacade;
	private PcabianmaFacade pcaFacade;
	/**
	 * Region filter sent with every list request; the province listener always replaces it, while
	 * the city and district listeners replace it only for IDs of the expected length.
	 */
	private String params = ""; // 请求查询的参数
	private String jixingID;
	private String shiID = "";
	private TextView titleView;
	private Spinner sheng,shi,qu,jixing,pinpai;
	
	/**
	 * 1-based page number: find resets it to 1, loadMore increments it, and an empty reply steps
	 * it back.
	 */
	private int page = 1;
	private int query = 0; // 第几次查询：其回复的msg.what为0（查询）或1（加载更多）减去2*query，旧查询的回复不显示
	private Button backButton;
	private final String TAG = FindwhsListAct.class.getSimpleName();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.findwhs_list);
		titleView = (TextView) this.findViewById(R.id.TextId);	
		titleView.setText(R.string.quYuQuery);
		
		sheng = (Spinner) this.findViewById(R.id.province_spinner);
		sheng.setPrompt("省");
		shi = (Spinner) this.findViewById(R.id.city_spinner);
		shi.setPrompt("市");
		qu = (Spinner) this.findViewById(R.id.county_spinner);
		qu.setPrompt("区");
		pinpai = (Spinner) this.findViewById(R.id.pinpai_spinner);
		pinpai.setPrompt("品牌");
		jixing = (Spinner) this.findViewById(R.id.jixing_spinner);
		jixing.setPrompt("机型");
		
		listView = (SzgListView) this.findViewById(R.id.quyufindListView);
		backButton = (Button) this.findViewById(R.id.backButtonId);
		backButton.setOnClickListener(new back());
		
		init();

	}
	
	private void init() {
		
		wdchanpinfacade = new WdWdchanpinFacade(this);
		findwhsFacade = new FindwhsFacade(this);
		pcaFacade = new PcabianmaFacade(this);
		// Startup loads: empty params with tag 10 fill the province spinner and tag 20 fills the
		// brand spinner.
		pcaFacade.getGetServletContent().getRequest("",10);
		wdchanpinfacade.getGetServletContent().getRequest("",20);
		mAdapter =new FindwhsAdapter(this);
		
		sheng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String shengID = ((Pcabianma)sheng.getSelectedItem()).getPcaID();
				// A province selection makes its ID the filter and requests that province's cities
				// under tag 11.
				params = "quyuID:" + shengID;
				pcaFacade.getGetServletContent().getRequest(params, 11);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		shi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				shiID = ((Pcabianma)shi.getSelectedItem()).getPcaID();
				// Only a 4-character city ID replaces params; otherwise the province filter stays
				// in place, but the district list is still requested under tag 12.
				if(shiID.length()==4)
				params = "quyuID:" + shiID;
				pcaFacade.getGetServletContent().getRequest(params, 12);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		qu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				page = 1;
				String quyuID = ((Pcabianma)qu.getSelectedItem()).getPcaID();
				// Only a 6-character district ID replaces params; find() runs either way, using
				// whatever params then holds.
				if(quyuID.length()==6)
				params = "quyuID:" + quyuID;
				find();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		pinpai.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String pinpaiID = ((WdWdchanpin)pinpai.getSelectedItem()).getID();
				// Asks for the brand's models under tag 21 and searches right away; jixingID still
				// holds the previous model, or null before any model is chosen, which
				// concatenation writes as "null".
				wdchanpinfacade.getGetServletContent().getRequest("pinpaiID:"+pinpaiID,21);
				find();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		jixing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				jixingID = ((WdWdchanpin)jixing.getSelectedItem()).getID();
				find();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		listView.setOnRefreshListener(new SzgListView.OnRefreshLoadingMoreListener() {
			@Override
			public void onRefresh() {
			}
			@Override
			public void onLoadMore() {
				loadMore();
			}
		});
		
	}

	public void find() {
		Log.i(TAG, "-选中机型品牌--shiID.length()=="+shiID.length());
		// A city must have been chosen (ID of 4 or more characters) before any list request is
		// sent.
		if(shiID.length()<4){
			Toast.makeText(getBaseContext(), "请选择区域", Toast.LENGTH_SHORT).show();
		}else{
			page = 1;
			// query is incremented before the tag is built, e.g. on the third search query becomes
			// 3 and the tag is -6; renderView adds 6 back to get 0, which replaces the list.
			findwhsFacade.getGetServletContent().getRequest(
					params + ",page:" + page+",chanpinID:"+jixingID, -2 * ++query);
		}
		
	}

	/**
	 * 加载更多
	 */
	private void loadMore() {

		Log.i(TAG, "-加载更多--shiID.length()=="+shiID.length());
		if(shiID.length()<4){
			Toast.makeText(getBaseContext(), "请选择区域", Toast.LENGTH_SHORT).show();
		}else{
			page++;
			// Reuses the current query, e.g. query 3 gives tag -5, which maps to 1 (append); if a
			// new search raises query to 4, this reply maps to 3 and is dropped.
			findwhsFacade.getGetServletContent().getRequest(
					params + ",page:" + page+",chanpinID:"+jixingID, 1 - 2 * query);
		}
	}
		
	@Override
	public void renderView(Message msg) {
		// Tags 10–19 carry region lists and 20 and above carry product lists; anything below 10 is
		// a result page.
		if (msg.what >=10&&msg.what < 20) { 
			listView.updateFooterMsg("更多");		
			renderQuYu(msg.what);
		} else if(msg.what >=20) { 
			renderChanPin(msg.what);
			listView.updateFooterMsg("更多");		
		} else if (msg.what + 2 * query < 2) {//List列表，只有最后一次查询的回复
		// 0 means a fresh-search reply and 1 a load-more reply of the current query; stale replies
		// map to 2 or more and fail the check above.
		int what = msg.what + 2 * query;
		ArrayList<Findwhs> subList =findwhsFacade.getList();
		// On an empty page the footer reports the end and page steps back (never below 1), so the
		// next loadMore asks for the same page again.
		if (subList.size()==0) {
			listView.updateFooterMsg("当前已是最后一条记录！");
			page--;
			page = page >= 1 ? page : 1;
		}
		// An empty reply to a new search still replaces the adapter data, clearing old rows; an
		// empty load-more reply leaves the list as it is.
		if (subList.size() > 0 || what == 0) {
			switch (what) {
			case 0:
				mAdapter.setData(subList);
				listView.setAdapter(mAdapter);
				break;
			case 1:
				mAdapter.setAddData(subList);
				mAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}
	}
	
	public void renderQuYu(int what){
		// Builds a new ArrayAdapter from whatever pcaFacade parsed last, then assigns it to the
		// spinner that matches the tag.
		ArrayList<Pcabianma> subList =pcaFacade.getList();
		ArrayAdapter<Pcabianma> adapter = new ArrayAdapter<Pcabianma>(
				this, android.R.layout.simple_spinner_item, subList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			switch (what) {
			case 10://加载省spinner
				sheng.setAdapter(adapter);
				break;
			case 11://加载市spinner
				shi.setAdapter(adapter);
				break;
			case 12://加载区spinner
				qu.setAdapter(adapter);
				break;
			default:
				break;
		}
		// mAdapter is attached to the list again after every region reply.
		listView.setAdapter(mAdapter);
	}
	
	public void renderChanPin(int what){
		ArrayList<WdWdchanpin> subList =wdchanpinfacade.getList();
		ArrayAdapter<WdWdchanpin> adapter = new ArrayAdapter<WdWdchanpin>(
				this, android.R.layout.simple_spinner_item, subList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			switch (what) {
			case 20:
				pinpai.setAdapter(adapter);
				break;
			case 21:
				jixing.setAdapter(adapter);
				break;
			default:
				break;
		}
	}

	class back implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Returns RESULT_OK to the calling activity before closing.
			FindwhsListAct.this.setResult(RESULT_OK);
			FindwhsListAct.this.finish();
		}
	}

}
