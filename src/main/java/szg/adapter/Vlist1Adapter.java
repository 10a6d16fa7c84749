/*
 * Lists rows held as string maps in an Android list widget, each vlist1 row showing six labelled
 * fields and a button. A row's button packs that row's map into a MyBundle, adds the calling
 * context's class name under backContext, and starts TiaoXingMaEditAct. The list given to the
 * constructor is the only data source, and getCount and getView both read it.
 */
package szg.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import szg.main.R;
import szg.main.TiaoXingMaEditAct;
import szg.usefull.entities.MyBundle;

public class Vlist1Adapter extends BaseAdapter {
	private LayoutInflater mInflater;  
	private Context context;
	/**
	 * Rebuilt on each button click from the clicked row's map, so it holds only the most recently
	 * clicked row.
	 */
	private MyBundle bundle;
	private ArrayList<HashMap<String,String>> mData;
	public final class ViewHolder{    
		public TextView kehuID;    
		public TextView kehuming;
		public TextView jixing;  
		public TextView tiaoxingma;    
		public TextView anzhuangdizhi;    
		public TextView wuliuhao;
		public Button viewBtn;   
		}  
		/**
		 * Starts with no rows.
		 */
		public Vlist1Adapter(Context context) {    
		mInflater = LayoutInflater.from(context);  
		this.context=context;
		this.mData = new ArrayList<HashMap<String,String>>();
		}  
		/**
		 * Keeps the caller's list, not a copy, so rows added to it outside show up after
		 * notifyDataSetChanged.
		 */
		public Vlist1Adapter(Context context, ArrayList<HashMap<String,String>> mData) {    
		mInflater = LayoutInflater.from(context);    
		this.context=context;
		this.mData = mData;    
		}  
		
		public int getCount() {    
			return mData.size();    
			}    
			  
			public Object getItem(int position) {    
			// Returns null for every position, so row data is reached only through the button
			// handler in getView.
			return null;    
			}    
			  
			public long getItemId(int position) {    
			return 0;    
			}    
			  
		@Override
		@SuppressLint("ResourceAsColor")
		public View getView(final int position, View convertView, ViewGroup parent) {     
		ViewHolder holder = null;    
		if (convertView == null){     
		holder=new ViewHolder();    
		convertView = mInflater.inflate(R.layout.vlist1, null);    
		holder.kehuID = (TextView)convertView.findViewById(R.id.vlist1_kehuID);
		holder.viewBtn = (Button)convertView.findViewById(R.id.vlist1_btn); 
		holder.kehuming = (TextView)convertView.findViewById(R.id.vlist1_kehuming);
		holder.jixing = (TextView)convertView.findViewById(R.id.vlist1_jixing);
		holder.tiaoxingma = (TextView)convertView.findViewById(R.id.vlist1_tiaoxingma);
		holder.anzhuangdizhi = (TextView)convertView.findViewById(R.id.vlist1_anzhuangdizhi);
		holder.wuliuhao = (TextView)convertView.findViewById(R.id.vlist1_wuliuhao);
		convertView.setTag(holder);
		       
		}else {    
		    
		holder = (ViewHolder)convertView.getTag();   
		
		     
		}
		// Each label is a string resource, a full-width colon and the map value. A missing key
		// concatenates as the text null; for example, a row without wuliuhao shows its label
		// followed by null.
		holder.kehuID.setText(context.getString(R.string.kehuID)+"："+mData.get(position).get("kehuID"));
		holder.kehuming.setText(context.getString(R.string.kehuming)+"："+mData.get(position).get("kehuming"));
		holder.jixing.setText(context.getString(R.string.jixing)+"："+mData.get(position).get("jixing"));
		holder.tiaoxingma.setText(context.getString(R.string.tiaoxingma)+"："+mData.get(position).get("tiaoxingma"));
		holder.anzhuangdizhi.setText(context.getString(R.string.anzhuangdizhi)+"："+mData.get(position).get("anzhuangdizhi"));
		holder.wuliuhao.setText(context.getString(R.string.wuliuhao)+"："+mData.get(position).get("wuliuhao"));
			
		// The listener is set again on every call, so a recycled row's button uses the current
		// position rather than the one the row was first built for.
		holder.viewBtn.setOnClickListener(new View.OnClickListener() {    
			@Override
			public void onClick(View v) {   
				Intent intent=new Intent();
				bundle=new MyBundle(mData.get(position));
				intent.putExtras(bundle.getMyBundle());
				intent.putExtra("backContext", context.getClass().getName());
				intent.setClass(context, TiaoXingMaEditAct.class);
				context.startActivity(intent);
				}    
			    
			});  
			      
		return convertView;    
			   
		}
		
}
