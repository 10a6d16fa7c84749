/*
 * Shows ServerTable records in a list: init builds a ServerTableFacade with this activity as its
 * FacadeInterface and sends a request, and renderView puts the facade's list and allTslv value on
 * screen. The back button closes it with RESULT_OK.
 */
package szg.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import szg.adapter.ServerTableAdapter;
import szg.intface.FacadeInterface;
import szg.usefull.entities.ServerTable;
import szg.usefull.entities.ServerTableFacade;

public class ServerTableListAct extends Activity implements FacadeInterface{
	private Button backButton;
	private ServerTableAdapter mAdapter;
	private ListView listView;
	private ServerTableFacade facade;
	private TextView listTitle;
	private TextView titleView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servertable_list);
		titleView = (TextView)findViewById(R.id.TextId);
		titleView.setText(R.string.fuwuzhibiao);
		init();
	}
	/**
	 * The list view, header and adapter are looked up before the request is sent, so renderView
	 * finds them assigned.
	 */
	private void init(){
		facade = new ServerTableFacade(this);
		listView = (ListView)findViewById(R.id.fwzltjListView);
		listTitle = (TextView)findViewById(R.id.fwzltjListTitle);
		mAdapter = new ServerTableAdapter(this);
		facade.getGetServletContent().getRequest("",0);
		backButton = (Button)findViewById(R.id.backButtonId);
		backButton.setOnClickListener(new back());
	}
	@Override
	public void renderView(Message msg) {
		ArrayList<ServerTable> subList = facade.getList();
		listTitle.setText("全网(近三个月)投诉率:"+facade.getValue("allTslv"));
		// The adapter is refilled and attached on each call, so the list shows what the facade
		// holds now.
		mAdapter.setData(subList);
		listView.setAdapter(mAdapter);
	}
	class back implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			// The caller gets RESULT_OK whenever the screen is left through this button.
			ServerTableListAct.this.setResult(RESULT_OK);
			ServerTableListAct.this.finish();
		}
		
	}
}
