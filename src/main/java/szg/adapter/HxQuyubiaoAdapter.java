/*
 * Feeds HxQuyubiao records to an Android list widget, one hxquyubiao_item row of four text fields
 * per record. setData replaces the data list and setAddData appends to it, and getCount, getItem
 * and getView read that list. Neither setter redraws, so calling notifyDataSetChanged is up to the
 * caller.
 */
package szg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import szg.main.R;
import szg.usefull.entities.HxQuyubiao;

public class HxQuyubiaoAdapter extends BaseAdapter {
	private LayoutInflater mInflater;  
	private Context context;
	ArrayList<HxQuyubiao> data;
	public HxQuyubiaoAdapter(Context con){
		this.context=con;  
		this.mInflater=LayoutInflater.from(context);
		data=new ArrayList<HxQuyubiao>();
	}
	/**
	 * Keeps the caller's list itself rather than a copy, so later outside edits show up on the
	 * next redraw.
	 */
	public void setData(ArrayList<HxQuyubiao> arrayList){
		this.data=arrayList;
	}
	public void setAddData(ArrayList<HxQuyubiao> addArrayList) {
		if(this.data==null){
			this.data=new ArrayList<HxQuyubiao>();
		}
		for(HxQuyubiao tmp : addArrayList){
			data.add(tmp);
		}
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public Object getItem(int position) {
		return data.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot be used to tell rows apart.
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.hxquyubiao_item, parent,false);
			holder.areaId=(TextView)convertView.findViewById(R.id.areaId);
			holder.level=(TextView)convertView.findViewById(R.id.levelId);
			holder.whsNum=(TextView)convertView.findViewById(R.id.areWhsNum);
			holder.latelyNum=(TextView)convertView.findViewById(R.id.latelyNum);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		// The views named areaId, level, whsNum and latelyNum show the record's getKeHuming,
		// getKehuID, getTsshiJiang and getClZhuangtai values, in that order.
		holder.areaId.setText(data.get(position).getKeHuming());
		holder.level.setText(data.get(position).getKehuID());
		holder.whsNum.setText(data.get(position).getTsshiJiang());
		holder.latelyNum.setText(data.get(position).getClZhuangtai());
		return convertView;
	}
	static class ViewHolder {
		TextView areaId;
		TextView level;
		TextView whsNum;
		TextView latelyNum;
		}  
}
