/*
 * Feeds YhTsjilu records to an Android list widget, one yhtsjilu_item row of five text fields per
 * record. setData replaces the data list and setAddData appends to it, and getCount, getItem and
 * getView read that list. Neither setter redraws it, so notifyDataSetChanged is left to the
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
import szg.usefull.entities.YhTsjilu;

public class YhTsjiluAdapter extends BaseAdapter {
	private LayoutInflater mInflater;  
	private Context context;
	ArrayList<YhTsjilu> data;
	public YhTsjiluAdapter(Context con){
		this.context=con;  
		this.mInflater=LayoutInflater.from(context);
		data=new ArrayList<YhTsjilu>();
	}
	/**
	 * Keeps the caller's list itself. Passing null makes getCount throw until setAddData starts a
	 * new list.
	 */
	public void setData(ArrayList<YhTsjilu> arrayList){
		this.data=arrayList;
	}
	public void setAddData(ArrayList<YhTsjilu> addArrayList) {
		if(this.data==null){
			this.data=new ArrayList<YhTsjilu>();
		}
		for(YhTsjilu tmp : addArrayList){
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
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			// The row is inflated with the parent only for layout parameters and is not attached,
			// because the list widget attaches the returned view. Its views are looked up once and
			// cached in the tag.
			convertView=mInflater.inflate(R.layout.yhtsjilu_item, parent,false);
			holder.kehuming=(TextView)convertView.findViewById(R.id.userExId);
			holder.kehuID=(TextView)convertView.findViewById(R.id.telExId);
			holder.tsshijian=(TextView)convertView.findViewById(R.id.feedBackTimeId);
			holder.clzhuangtai=(TextView)convertView.findViewById(R.id.treatmentStateId);
			holder.tsleixing=(TextView)convertView.findViewById(R.id.feedBackExId);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		holder.kehuming.setText(data.get(position).getKeHuming());
		holder.kehuID.setText(data.get(position).getKehuID());
		holder.tsshijian.setText(data.get(position).getTsshiJiang());
		holder.clzhuangtai.setText(data.get(position).getClZhuangtai());
		holder.tsleixing.setText(data.get(position).getTsLeiXing());
		return convertView;
	}
	static class ViewHolder {
		TextView kehuming;//用户名
		TextView kehuID;//电话
		TextView tsshijian;//反馈时间
		TextView clzhuangtai;//处理状态
		TextView tsleixing;//客户反馈
		}  
}
