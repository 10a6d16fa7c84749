/*
 * Detail screen for one record passed as a JSON string under the WdYingfuzhangkuan extra. It
 * parses the record into WdYingfuzhangkuan and fills the text views. It then shows either a button
 * to file an abnormal report, or a marker plus a button to view the existing one. Attached images
 * are listed in the inherited grid listView through ImageAdapter, which asks realUrl for the full
 * URLs, and tapping one opens ImagePagerActivity at that position. The raw JSON is forwarded
 * unchanged, and SubmitAbnormal parses that same string as YhTsjilu.
 */
package szg.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import szg.usefull.constans.SzgService;
import szg.usefull.entities.WdYingfuzhangkuan;

public class WdYingfuzhangkuanInfo extends AbsListViewBaseActivity {
	private static final String Tag="WdYingfuzhangkuanInfo";
	private TextView username;//客户名
	private TextView tel;//客户ID
	private TextView jiXing;//机型
	private TextView model;//型号
	private TextView addr;//地址
	private TextView submitTime;//提交时间
	private TextView fwState;//服务状态
	private TextView paiGongQk;//派工情况
	private TextView markAbnormal;//标志有无异常单  
	private Button submitycButton;//提交异常单
	private Button abnormalinfoButton;//查看异常单信息
	private Bundle bundle;
	private String jsons;//接收传过来的json参数
	private String tFbnormal;//是否有异常单 1:有
	private String imgs="";
	private String urls="";
	public String[] images;
	private String[]imgsV;
	private WdYingfuzhangkuan wdYfzk;
	private Button backButton;
	private TextView titleView;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.client_info);
        initMyView();
        Initialize();
    }
	private void initMyView() {
		username=(TextView) findViewById(R.id.single_userNameId);
		tel=(TextView) findViewById(R.id.single_telId);
		jiXing=(TextView) findViewById(R.id.single_jiXingId);
		model=(TextView) findViewById(R.id.single_mobleId);
		addr=(TextView) findViewById(R.id.single_addressId);
		submitTime=(TextView) findViewById(R.id.submitTimeId);
		
		fwState=(TextView) findViewById(R.id.fwStateId);
		paiGongQk=(TextView) findViewById(R.id.paiGongQk);
		
		markAbnormal=(TextView) findViewById(R.id.markAbnormalId);
		submitycButton=(Button) findViewById(R.id.goYiCdButton);
		submitycButton.setOnClickListener(myOnclick);
		abnormalinfoButton=(Button) findViewById(R.id.abnormalInfoButton);
		abnormalinfoButton.setOnClickListener(myOnclick);
		backButton=(Button) findViewById(R.id.backButtonId);
		backButton.setOnClickListener(myOnclick);
		
		//标题
		titleView = (TextView) findViewById(R.id.TextId);
		
		// listView and imageLoader are inherited from AbsListViewBaseActivity; here listView holds
		// a GridView.
		listView = (GridView) findViewById(R.id.gridview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				startImagePagerActivity(position);
			}
		});
	}
	private void Initialize() {
		titleView.setText(R.string.kehuinfo);
		bundle=getIntent().getExtras();
		jsons=bundle.getString("WdYingfuzhangkuan");
		wdYfzk=new WdYingfuzhangkuan(jsons);
		tFbnormal=wdYfzk.getYiChangStata();
		//如果没有异常，则有提交异常按钮.否则不显示
		if(tFbnormal.equals("1")){//表示有异常
			submitycButton.setVisibility(View.GONE);
			abnormalinfoButton.setVisibility(View.VISIBLE);
			markAbnormal.setVisibility(View.VISIBLE);
		}else {//表示无异常
			submitycButton.setVisibility(View.VISIBLE);
			abnormalinfoButton.setVisibility(View.GONE);
			markAbnormal.setVisibility(View.GONE);
		}
		username.setText(wdYfzk.getKehuming());
		tel.setText(wdYfzk.getKehuID());
		jiXing.setText(wdYfzk.getJixingming());
		model.setText(wdYfzk.getXingHao());
		addr.setText(wdYfzk.getAnzhuangdizhi());
		submitTime.setText(wdYfzk.getTjRqshijian());
		fwState.setText(wdYfzk.getFwzhuangtai());
		paiGongQk.setText(wdYfzk.getHuiFangbeizhu());
		//获取图片的url
		urls=wdYfzk.getUrl();
		imgs=wdYfzk.getImages();
		// The loader and options must be ready before the adapter is attached below, since getView
		// uses both.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// The same placeholder covers loading, an empty URI and failure. Images are cached in
		// memory and on disk and decoded as RGB_565, which uses two bytes per pixel with no alpha.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.img_load_ico)
		.showImageForEmptyUri(R.drawable.img_load_ico)
		.showImageOnFail(R.drawable.img_load_ico).cacheInMemory()
		.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		// The adapter is attached only for a non-empty image list. realUrl relies on this, because
		// it calls equals on imgs and returns the still-null images array when imgs is empty.
		if (imgs != null && !imgs.equals("")) {
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(new ImageAdapter());
		}
	}
	DisplayImageOptions options;
	public class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// realUrl rebuilds the whole URL array on each call, so getCount and every getView
			// split imgs again.
			return realUrl().length;
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) {
				// The recycled view is reused when the grid passes one. item_grid_image must have
				// an ImageView as its root for this cast to work.
				imageView = (ImageView) getLayoutInflater().inflate(
						R.layout.item_grid_image, parent, false);
			} else {
				imageView = (ImageView) convertView;
			}
			imageLoader.displayImage(realUrl()[position], imageView,
					options);
			return imageView;
		}
	}
	public String[] realUrl(){
		if(!imgs.equals("")){
			imgsV=imgs.split(",");
			images=new String[imgsV.length];
			for(int i=0;i<imgsV.length;i++){
				// Each URL is serviceUpload + urls + the name with its folder prefix. For imgs
				// YYD1.jpg,PGD2.jpg,a.jpg, the three entries end in yuyuedan/YYD1.jpg,
				// secpaigongdan/PGD2.jpg and a.jpg.
				images[i]=SzgService.serviceUpload+urls+addImgName(imgsV[i]);
			}
		}
		return images;
	}
	/**
	 * 预约单图片和派工单图片加上所在目录。
	 * @param imgName
	 * @return
	 */
	private String addImgName(String imgName){
		if(imgName.startsWith("YYD")){//带有预约单照片的
			imgName="yuyuedan/"+imgName;
		}else if(imgName.startsWith("PGD")){//带有派工单照片的
			imgName="secpaigongdan/"+imgName;
		}
		return imgName;
	}
	private void startImagePagerActivity(int position) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		// The pager receives the full URL array plus the tapped index as imgsItem.
		intent.putExtra("imgs", realUrl());
		intent.putExtra("imgsItem", position);
		startActivity(intent);
	}
	private View.OnClickListener myOnclick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.backButtonId:
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.goYiCdButton://提交异常单
				Intent intent=new Intent(WdYingfuzhangkuanInfo.this, SubmitAbnormal.class);
				// This local bundle shadows the field holding the incoming extras, and that field
				// stays untouched.
				Bundle bundle=new Bundle();
				bundle.putString("xiaoshoudanID", wdYfzk.getXiaoshoudanID());
				bundle.putString("jsons", jsons);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.abnormalInfoButton://查看异常单详情
				Intent intent2=new Intent(WdYingfuzhangkuanInfo.this, YhTsjiluInfo.class);
				Bundle bundle2=new Bundle();
				bundle2.putString("jsons", jsons);
				intent2.putExtras(bundle2);
				startActivity(intent2);
				break;
			}
		}
	};
}
