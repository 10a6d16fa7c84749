/*
 * Feeds PcaLevel records to an Android list widget, one pcalevel_item row of four text fields per
 * record. setData replaces the data list, setAddData appends to it, and getCount, getItem and
 * getView read it. Neither setter calls notifyDataSetChanged, so redrawing is left to the caller.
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
import szg.usefull.entities.PcaLevel;

public class PcaLevelAdapter extends BaseAdapter {
	private LayoutInflater mInflater;  
	private Context context;
	ArrayList<PcaLevel> data;
	public PcaLevelAdapter(Context con){
		this.context=con;  
		this.mInflater=LayoutInflater.from(context);
		data=new ArrayList<PcaLevel>();
	}
	public void setData(ArrayList<PcaLevel> arrayList){
		this.data=arrayList;
	}
	/**
	 * Keeps the order of the incoming records. A null argument throws in the for-each, and a null
	 * list left by setData(null) is replaced with an empty one before appending.
	 */
	public void setAddData(ArrayList<PcaLevel> addArrayList) {
		if(this.data==null){
			this.data=new ArrayList<PcaLevel>();
		}
		for(PcaLevel tmp : addArrayList){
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
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// The row is inflated with the parent only for layout parameters and is not attached,
		// since the list widget attaches the returned view itself. The four views are found once
		// and cached in the tag.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.pcalevel_item, parent,false);
			holder.areaId=(TextView)convertView.findViewById(R.id.areaId);
			holder.levelId=(TextView)convertView.findViewById(R.id.levelId);
			holder.areWhsNum=(TextView)convertView.findViewById(R.id.areWhsNum);
			holder.latelyNum=(TextView)convertView.findViewById(R.id.latelyNum);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		holder.areaId.setText(data.get(position).getQuyuMing());
		holder.levelId.setText(data.get(position).getManualLevel());
		holder.areWhsNum.setText(data.get(position).getWhsNum());
		holder.latelyNum.setText(data.get(position).getInstalledNum());
		return convertView;
	}
	static class ViewHolder {
		TextView areaId;//区域
		TextView levelId;//等级
		TextView areWhsNum;
		TextView latelyNum;
		}  
}
