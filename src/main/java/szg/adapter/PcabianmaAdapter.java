/*
 * Shows PcaLevel records in an Android list widget with the same pcalevel_item layout and field
 * mapping as PcaLevelAdapter, four text fields per row. setData replaces the data list and
 * setAddData appends to it, and getCount, getItem and getView read that list. Neither setter
 * refreshes the list, so notifyDataSetChanged is left to the caller.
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

public class PcabianmaAdapter extends BaseAdapter {
	private LayoutInflater mInflater;  
	private Context context;
	ArrayList<PcaLevel> data;
	public PcabianmaAdapter(Context con){
		this.context=con;  
		this.mInflater=LayoutInflater.from(context);
		data=new ArrayList<PcaLevel>();
	}
	/**
	 * The list passed here is used directly, so changing it outside the adapter changes what the
	 * next redraw shows.
	 */
	public void setData(ArrayList<PcaLevel> arrayList){
		this.data=arrayList;
	}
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
		// Only a freshly inflated row runs the findViewById lookups, and recycled rows take the
		// cached ViewHolder from their tag. Every row then gets its text reset from the record at
		// position.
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
