/*
 * Feeds WdYingfuzhangkuan records to an Android list widget, one wdyingfuzhangkuan_item row of
 * seven text fields per record. setData replaces the data list, while setAddData appends to it and
 * logs the new size, and getCount, getItem and getView read that list. Neither setter calls
 * notifyDataSetChanged, so redrawing is left to the caller.
 */
package szg.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import szg.main.R;
import szg.usefull.entities.WdYingfuzhangkuan;

public class WdYingfuzhangkuanAdapter extends BaseAdapter {
	private LayoutInflater mInflater;  
	private Context context;
	ArrayList<WdYingfuzhangkuan> data;
	public WdYingfuzhangkuanAdapter(Context con){
		this.context=con;  
		this.mInflater=LayoutInflater.from(context);
		data=new ArrayList<WdYingfuzhangkuan>();
	}
	public void setData(ArrayList<WdYingfuzhangkuan> arrayList){
		this.data=arrayList;
	}
	public void setAddData(ArrayList<WdYingfuzhangkuan> addArrayList) {
		if(this.data==null){
			this.data=new ArrayList<WdYingfuzhangkuan>();
		}
		for(WdYingfuzhangkuan tmp : addArrayList){
			data.add(tmp);
		}
		// Logs the size after appending, at info level under tag ret. For example, 20 rows plus 10
		// more logs size=30.
		Log.i("ret", "size="+data.size());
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
		if(convertView==null){
			holder=new ViewHolder();
			// View ids and holder fields do not share names: KHpingfen fills paiGongTimeId, kehuID
			// fills telId, and so on. Changing the layout therefore means matching each id to its
			// holder field here.
			convertView=mInflater.inflate(R.layout.wdyingfuzhangkuan_item, parent,false);
			holder.kehuming=(TextView)convertView.findViewById(R.id.userNameId);
			holder.kehuID=(TextView)convertView.findViewById(R.id.telId);
			holder.jixingming=(TextView)convertView.findViewById(R.id.modelsId);
			holder.anzhuangdizhi=(TextView)convertView.findViewById(R.id.addressId);
			holder.KHpingfen=(TextView)convertView.findViewById(R.id.paiGongTimeId);
			holder.submitTime=(TextView)convertView.findViewById(R.id.submitTimeId);
			holder.imgNum=(TextView)convertView.findViewById(R.id.imgNum);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		holder.kehuming.setText(data.get(position).getKehuming());
		holder.kehuID.setText(data.get(position).getKehuID());
		holder.jixingming.setText(data.get(position).getJixingming());
		holder.anzhuangdizhi.setText(data.get(position).getAnzhuangdizhi());
		holder.KHpingfen.setText(data.get(position).getKHpingfen());
		holder.submitTime.setText(data.get(position).getTjRqshijian());
		// getImageLenth feeds the imgNum view. Like the others, it is set on every call so
		// recycled rows show the current record.
		holder.imgNum.setText(data.get(position).getImageLenth());
		return convertView;
	}
	static class ViewHolder {
		TextView kehuming;//用户名
		TextView kehuID;//电话
		TextView jixingming;//机型
		TextView anzhuangdizhi;//安装地址
		TextView KHpingfen;//客户评分
		TextView submitTime;//提交时间
		TextView imgNum;//图片数
		}  
}
