/*
 * Shows a paged list of area service scores filtered through province, city and district spinners.
 * Area codes come from PcabianmaFacade and list pages from PcaLevelFacade; both reply through
 * renderView, where what 10, 11 and 12 carry province, city and district lists and 0 or 1 carry a
 * first or appended page. Setting a spinner's adapter leads to a selection, whose listener
 * requests the next level, so the chain runs province, city, district, then list. quyuID holds the
 * current area filter and pageNum the last page requested.
 */
package szg.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import szg.adapter.PcaLevelAdapter;
import szg.ezcomp.SzgListView;
import szg.intface.FacadeInterface;
import szg.usefull.entities.PcaLevel;
import szg.usefull.entities.PcaLevelFacade;
import szg.usefull.entities.Pcabianma;
import szg.usefull.entities.PcabianmaFacade;

public class PcaLevelListAct extends Activity implements FacadeInterface
{
	private final String TAG = "PcaLevelListAct";
	
	private SzgListView listView;
	private TextView titleView;
	private Button backButton;

	private Spinner sheng;
	private Spinner shi;
	private Spinner qu;

	private PcabianmaFacade pcaFacade;
	private PcaLevelFacade pcalevelfacade;
	private PcaLevelAdapter mAdapter;

	/**
	 * Empty until a province is chosen; afterwards it has the form "quyuID:" plus an area code.
	 */
	private String quyuID="";
	private int pageNum =1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pcalevel_list);
		initMyView();

		init();
	}


	private void initMyView() 
	{
		titleView = (TextView)findViewById(R.id.TextId);
		titleView.setText(R.string.quYuFuWuZhiShu);//区域服务指数
		
		sheng = (Spinner) findViewById(R.id.province_spinner);
		sheng.setPrompt("省");
		shi = (Spinner) findViewById(R.id.city_spinner);
		shi.setPrompt("市");
		qu = (Spinner) findViewById(R.id.county_spinner);
		qu.setPrompt("区");
		listView = (SzgListView)findViewById(R.id.pcalevelListView);
		
		backButton=(Button)findViewById(R.id.backButtonId);
		backButton.setOnClickListener(new back());
	}

	private void init() 
	{
		pcaFacade = new PcabianmaFacade(this);
		// An empty body with tag 10 asks for the province list.
		pcaFacade.getGetServletContent().getRequest(quyuID,10);//地区省
		
		pcalevelfacade = new PcaLevelFacade(this);
		mAdapter = new PcaLevelAdapter(this); // ListView 的适配器
		
		sheng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id)
			{
				String shengID = ((Pcabianma)sheng.getSelectedItem()).getPcaID();
				// A province choice always replaces the filter, then the city list is requested
				// with tag 11.
				quyuID="quyuID:"+shengID;
				pcaFacade.getGetServletContent().getRequest(quyuID,11);//地区市
			}

			public void onNothingSelected(AdapterView<?> arg0)
			{

			}
		});

		shi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id)
			{
				String shiID = ((Pcabianma)shi.getSelectedItem()).getPcaID();

				// Only a 4-character city code replaces the filter; otherwise the province filter
				// is kept for the district request.
				if(shiID.length()==4)quyuID="quyuID:"+shiID;

				pcaFacade.getGetServletContent().getRequest(quyuID,12);//地区区
			}

			public void onNothingSelected(AdapterView<?> arg0)
			{

			}
		});
		
		qu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id)
			{
				String quID = ((Pcabianma)qu.getSelectedItem()).getPcaID();
				// Only a 6-character code replaces the filter; the page resets to 1, giving a
				// request such as "page:1,quyuID:" plus the code.
				if(quID.length()==6)quyuID="quyuID:"+quID;
				pageNum=1;
				
				pcalevelfacade.getGetServletContent().getRequest("page:"+pageNum+","+quyuID,0);//获取列表数据
			}

			public void onNothingSelected(AdapterView<?> arg0)
			{
			}
		});
		
		listView.setOnRefreshListener(new SzgListView.OnRefreshLoadingMoreListener()
		{
			@Override
			public void onRefresh()
			{
			}
			@Override
			public void onLoadMore()
			{
				loadMore();
			}
		});
	}


	private void loadMore()
	{
		pageNum++;
		// Asks for the next page with tag 1; the body here puts quyuID before the page, e.g.
		// "quyuID:xxx,page:2".
		pcalevelfacade.getGetServletContent().getRequest(quyuID+",page:"+pageNum, 1);//获取列表
	}
	
	public void renderView(Message msg)
	{
		// Tags 10 and above come from the area facade; lower tags are list pages.
		if(msg.what>=10)
		{
			listView.updateFooterMsg("更多");
			renderQuYu(msg.what);//地区
		}
		else
		{
			ArrayList<PcaLevel> subList = pcalevelfacade.getList();
			// An empty page steps pageNum back, with 1 as the floor: if page 3 comes back empty,
			// pageNum becomes 2, so the next load more asks for 3 again. Tag 1 then returns with
			// the list unchanged, while tag 0 goes on and shows the empty list.
			if (subList.size() == 0)
			{
				listView.updateFooterMsg("当前已是最后一条记录！");
				pageNum--;
				pageNum=(pageNum>=1)?pageNum:1;
				if (msg.what == 1) return;
			}

			switch (msg.what)
			{
			case 0:
				mAdapter.setData(subList);
				listView.setAdapter(mAdapter);// 利用适配器显示有基本数据的列表
				break;
			case 1:
				mAdapter.setAddData(subList);
				mAdapter.notifyDataSetChanged();
				break;
			}

		}
	}
	
	public void renderQuYu(int what)
	{
		// One adapter is built from the area facade's current list and attached to the spinner
		// that matches the tag.
		ArrayList<Pcabianma> subList = pcaFacade.getList();
		ArrayAdapter<Pcabianma> adapter = new ArrayAdapter<Pcabianma>(this,
				android.R.layout.simple_spinner_item, subList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		switch(what)
		{
		case 10:
			sheng.setAdapter(adapter);
			break;
		case 11:
			shi.setAdapter(adapter);
			break;
		case 12:
			qu.setAdapter(adapter);
				break;
		}

		// The list adapter is attached again after each area reply.
		listView.setAdapter(mAdapter);
	}
	
	class back implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// RESULT_OK is set before finishing so a caller waiting for a result receives it.
			setResult(RESULT_OK);
			finish();
		}
	}


}
