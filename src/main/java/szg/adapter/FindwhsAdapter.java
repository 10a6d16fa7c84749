/*
 * Feeds Findwhs records to an Android list widget, one findwhs_item row of five text fields per
 * record. setData swaps in a whole list and setAddData appends to it, and getCount, getItem and
 * getView all read that same data list. Neither setter calls notifyDataSetChanged, so redrawing
 * after a change is left to the caller.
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
import szg.usefull.entities.Findwhs;

public class FindwhsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;  
	private Context context;
	ArrayList<Findwhs> data;
	public FindwhsAdapter(Context con){
		this.context=con;  
		this.mInflater=LayoutInflater.from(context);
		data=new ArrayList<Findwhs>();
	}
	public void setData(ArrayList<Findwhs> arrayList){
		this.data=arrayList;
	}
	/**
	 * Appends in the given order. A null argument throws in the loop, and if setData(null) left no
	 * list, a new empty one is started first.
	 */
	public void setAddData(ArrayList<Findwhs> addArrayList) {
		if(this.data==null){
			this.data=new ArrayList<Findwhs>();
		}
		for(Findwhs tmp : addArrayList){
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
		// With no view to recycle, the row is inflated and its views are looked up once into a
		// ViewHolder stored as the tag. Recycled rows reuse that holder and only get new text.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.findwhs_item, parent,false);
			holder.whsming=(TextView)convertView.findViewById(R.id.whsming);
			holder.rzzhuangtaiId=(TextView)convertView.findViewById(R.id.rzzhuangtaiId);
			holder.anzhuangfee=(TextView)convertView.findViewById(R.id.anzhuangfee);
			holder.latelyNum=(TextView)convertView.findViewById(R.id.latelyNum);
			holder.rych=(TextView)convertView.findViewById(R.id.rychId);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		holder.whsming.setText(data.get(position).getWhshangming());
		holder.rzzhuangtaiId.setText(data.get(position).getRzzhuangtai());
		holder.anzhuangfee.setText(data.get(position).getAnzhuangfei());
		holder.latelyNum.setText(data.get(position).getInstalledNumber());
		holder.rych.setText(data.get(position).getRychenghao());
		return convertView;
	}
	static class ViewHolder {
		TextView whsming;
		TextView rzzhuangtaiId;
		TextView anzhuangfee;
		TextView latelyNum;
		TextView rych;
		}  
}
