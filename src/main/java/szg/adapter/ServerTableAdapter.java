/*
 * Feeds ServerTable records to an Android list widget, one servertable_item row of six text fields
 * per record. Records come in through setData, which replaces the data list, or setAddData, which
 * appends to it, and getCount, getItem and getView all read that list. Neither setter calls
 * notifyDataSetChanged, so redrawing is left to the caller.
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
import szg.usefull.entities.ServerTable;

public class ServerTableAdapter extends BaseAdapter {
	private LayoutInflater mInflater;  
	private Context context;
	ArrayList<ServerTable> data;
	public ServerTableAdapter(Context con){
		this.context=con;  
		this.mInflater=LayoutInflater.from(context);
		data=new ArrayList<ServerTable>();
	}
	public void setData(ArrayList<ServerTable> arrayList){
		this.data=arrayList;
	}
	/**
	 * Appends in the incoming order. addArrayList must not be null, while a null data list from
	 * setData(null) is replaced with an empty one first.
	 */
	public void setAddData(ArrayList<ServerTable> addArrayList) {
		if(this.data==null){
			this.data=new ArrayList<ServerTable>();
		}
		for(ServerTable tmp : addArrayList){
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
		// Every row reports id 0, so ids do not distinguish rows.
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.servertable_item, parent,false);
			holder.monthserviceId=(TextView)convertView.findViewById(R.id.monthserviceId);
			holder.complaintlvId=(TextView)convertView.findViewById(R.id.complaintlvId);
			holder.ordersNum=(TextView)convertView.findViewById(R.id.ordersNum);
			holder.reminderId=(TextView)convertView.findViewById(R.id.reminderId);
			holder.complaintId=(TextView)convertView.findViewById(R.id.complaintId);
			holder.evaluationProduct=(TextView)convertView.findViewById(R.id.evaluationProduct);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		// The six views get, in order, the record's getYuefen, getTousulv, getDingdanshu,
		// getCuidanshu, getTousushu and getPjcp values. Text is set on every call, so a recycled
		// row never keeps an earlier record's values.
		holder.monthserviceId.setText(data.get(position).getYuefen());
		holder.complaintlvId.setText(data.get(position).getTousulv());
		holder.ordersNum.setText(data.get(position).getDingdanshu());
		holder.reminderId.setText(data.get(position).getCuidanshu());
		holder.complaintId.setText(data.get(position).getTousushu());
		holder.evaluationProduct.setText(data.get(position).getPjcp());
		return convertView;
	}
	static class ViewHolder {
		TextView monthserviceId;
		TextView complaintlvId;
		TextView ordersNum;
		TextView reminderId;
		TextView complaintId;
		TextView evaluationProduct;
		}  
}
