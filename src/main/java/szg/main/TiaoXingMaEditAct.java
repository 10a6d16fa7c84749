/*
 * Edits the barcode and logistics number of one record. The fields come from the launching
 * intent's extras, and either value can be filled by a scan from MipcaActivityCapture. Saving
 * posts both values to SaveTiaoMaServlet and then opens a screen named by the caller. The extras
 * bundle acts as the working copy: scan results are written into it, and the views are then
 * refreshed from it.
 */
package szg.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import szg.usefull.util.GetServletContent;

public class TiaoXingMaEditAct extends Activity {
	/**
	 * These request codes tell onActivityResult whether a scan result is the barcode (1) or the
	 * logistics number (2).
	 */
	private static final int SCANNING_REQUEST_CODE = 1;
	private static final int SCANNIN_WULIU_CODE = 2;
	private TextView kehuID, kehuming, jixing;
	private ImageView mImageView;
	private EditText tiaoxingma;
	private EditText wuliuhao;
	private Bundle bundle;
	private Button saoMiao;
	private Button saveTiaoMa;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tiao_xing_ma_edit);
		bundle=getIntent().getExtras();
		findViews();
		String tm = bundle.getString("tiaoxingma");
		// With no barcode yet, the scanner opens at once. The customer fields stay blank until the
		// scan returns and onActivityResult calls setViewValue.
		if(tm==null || tm.trim().length()==0){
			startSaoMiao();
		}else{
			setViewValue();
		}
	}
	private void findViews() {
		kehuID = (TextView) findViewById(R.id.txmEdit_kehuID);
		kehuming = (TextView) findViewById(R.id.txmEdit_kehuming);
		jixing = (TextView) findViewById(R.id.txmEdit_jixing);

		mImageView = (ImageView) findViewById(R.id.qrcode_bitmap);
		tiaoxingma = (EditText) findViewById(R.id.txmEdit_tiaoxingma);
		wuliuhao = (EditText) findViewById(R.id.txmEdit_wuliuhao);
		saoMiao=(Button)findViewById(R.id.txmEdit_saoMiao);
		saveTiaoMa = (Button)findViewById(R.id.txmEdit_btn);
	}
	private void setViewValue(){
		kehuID.setText(bundle.getString("kehuID"));
		kehuming.setText(bundle.getString("kehuming"));
		jixing.setText(bundle.getString("jixing"));
		tiaoxingma.setText(bundle.getString("tiaoxingma"));
		wuliuhao.setText(bundle.getString("wuliuhao"));
	}
	/**
	 * 保存条形码
	 * @param v
	 */
	public void saveTiaoXingMa(View v){
		String tiaoMa = tiaoxingma.getText().toString();
		// Only the length is checked, and without trimming, so 12 is rejected while 123 or three
		// spaces pass.
		if(tiaoMa==null || tiaoMa.length()<=2){
			Toast.makeText(getApplicationContext(), "请输入正确的条形码！", Toast.LENGTH_SHORT).show();
			return;
		}
		String wuliu = wuliuhao.getText().toString();//物流号
		String params = "yhcpwhID:"+bundle.getString("yhcpwhID")+",tiaoXingMa:"+tiaoMa;
		params+=",wuliuhao:"+wuliu;
		// The reply is read as a status: 1 means saved and 2 means the barcode already exists. Any
		// other reply leaves the screen unchanged and shows no message.
		String ret = GetServletContent.getRequest("SaveTiaoMaServlet", params);
		if(ret.equals("1")){
			//跳转到调用方传入的页面
			Intent intent=new Intent();
			String backContext=getIntent().getStringExtra("backContext");
			intent.putExtra("wuliuhao", wuliu);
			try {
				// backContext must be a fully qualified class name. If no such class is found, the
				// list screen WuTiaoMaListAct is opened instead.
				intent.setClass(this, Class.forName(backContext));
			} catch (ClassNotFoundException e) {
				intent.setClass(this, WuTiaoMaListAct.class );
			}
			startActivity(intent);
			Toast.makeText(getApplicationContext(), "条形码保存成功！", Toast.LENGTH_SHORT).show();
			finish();
		}else if(ret.equals("2")){
			Toast.makeText(getApplicationContext(), "此条形码已存在！", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 扫描设备二维码
	 * @param v
	 */
	public void saoMiao(View v){
		startSaoMiao();
	}
	/**
	 * 扫描物流二维码
	 * @param v
	 */
	public void saoMiaoWuLiu(View v){
		Intent intent = new Intent();
		intent.setClass(this, MipcaActivityCapture.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, SCANNIN_WULIU_CODE);
	}
	public void startSaoMiao(){
		Intent intent = new Intent();
		intent.setClass(this, MipcaActivityCapture.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, SCANNING_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNING_REQUEST_CODE://二维码回调
			if (resultCode == RESULT_OK) {
				// The result is written into bundle rather than into the view because setViewValue
				// rewrites every field from bundle. As a result, text typed into either EditText
				// is replaced by what bundle holds. That refresh also runs after a cancelled scan.
				bundle.putString("tiaoxingma", data.getExtras().getString("result"));
				mImageView.setImageBitmap(data
						.getParcelableExtra("bitmap"));
			}
			break;
		case SCANNIN_WULIU_CODE:
			if (resultCode == RESULT_OK) {
				bundle.putString("wuliuhao", data.getExtras().getString("result"));
			}
			break;
		}
		setViewValue();
	}
}
