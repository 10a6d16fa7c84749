/*
 * Screen for filing an abnormal report against one sales order. It shows customer fields parsed
 * from the JSON extra, fills two linked category spinners from the server, and sends the typed
 * details. All server traffic goes through one SubmitYhTsjiluFacade created in loadSpinner.
 * Requests are tagged 0, 1 and 2, the same values renderView switches on, so replies for the first
 * level, the second level and the submission are told apart by msg.what. Choosing a first-level
 * item requests its second level, and choosing a second-level item sets the code that submission
 * sends.
 */
package szg.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import szg.intface.FacadeInterface;
import szg.usefull.entities.Abnormal;
import szg.usefull.entities.SubmitYhTsjiluFacade;
import szg.usefull.entities.YhTsjilu;

public class SubmitAbnormal extends Activity implements FacadeInterface{
	private TextView username;//客户名
	private TextView tel;//客户ID
	private TextView jiXing;//机型
	private TextView addr;//地址
	private EditText kehuIphone;//客户手机号码
	private EditText wdJibanren;//现经办人
	private EditText jibanrenIphone;//现经办人号码
	private EditText abnormalContent;//异常内容
	private Spinner abnormalSpinner1;//异常类型一级
	private Spinner abnormalSpinner2;//异常类型二级
	private Button submitYcButton;//提交异常
	private Button backButton;//返回
	private SubmitYhTsjiluFacade submitYhTsjiluFacade;
	private String strAbnormal1;
	private String strAbnormal2;
	private Bundle bundle;
	private String xiaoshoudanID;
	private String jsons;
	private YhTsjilu yhtsjilu;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_abnormal);
        initMyView();
        // The extras must carry xiaoshoudanID and jsons. initMyView has to run before Initialize,
        // because Initialize writes into the views that initMyView looks up.
        bundle = getIntent().getExtras();
        xiaoshoudanID = bundle.getString("xiaoshoudanID");
        jsons = bundle.getString("jsons");
        yhtsjilu = new YhTsjilu(jsons);
        Initialize();
    }
	/**
	 * 初始化界面配件
	 */
	private void initMyView() {
		username=(TextView) findViewById(R.id.single_userNameId);
		tel=(TextView) findViewById(R.id.single_telId);
		jiXing=(TextView) findViewById(R.id.single_jiXingId);
		addr=(TextView) findViewById(R.id.single_addressId);
		kehuIphone=(EditText) findViewById(R.id.newIpNumber);
		wdJibanren=(EditText)findViewById(R.id.WdOperator);
		jibanrenIphone=(EditText)findViewById(R.id.OperatorTel);
		abnormalContent=(EditText)findViewById(R.id.abnormalContentId);
		
		abnormalSpinner1=(Spinner) findViewById(R.id.spinner1);
		abnormalSpinner1.setPrompt("请选择异常类型");
		abnormalSpinner2=(Spinner) findViewById(R.id.spinner2);
		abnormalSpinner2.setPrompt("请选择异常类型");
		
		submitYcButton=(Button) findViewById(R.id.submitYcButtonId);
		submitYcButton.setOnClickListener(myOnClick);
		backButton=(Button) findViewById(R.id.backButtonId);
		backButton.setOnClickListener(myOnClick);
	}
	private void Initialize() {
		username.setText(yhtsjilu.getKeHuming());
		tel.setText(yhtsjilu.getKehuID());
		jiXing.setText(yhtsjilu.getJixingming());
		addr.setText(yhtsjilu.getAnzhuangdizhi());
		loadSpinner();
	}
	/**
	 *加载两个异常类型，二级
	 */
	private void loadSpinner() {
		// This facade is created with this activity as its FacadeInterface. The spinner listeners
		// below and the submit click all reuse this one instance, so loadSpinner must run before
		// any of them.
		submitYhTsjiluFacade=new SubmitYhTsjiluFacade(this);
		String params = "tousuDalei:tsleixing";
		submitYhTsjiluFacade.getGetServletContent().getRequest(params, 0);
		//监听一级
		abnormalSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// Setting an adapter on a Spinner normally fires onItemSelected for its first
				// item, so loading level one also triggers a level-two request. For a tsType of X,
				// the request string is tousuDalei:X, tagged 1.
				strAbnormal1 = ((Abnormal) abnormalSpinner1.getSelectedItem()).getTsType();
				String value2 = "tousuDalei:" + strAbnormal1;
				submitYhTsjiluFacade.getGetServletContent().getRequest(value2, 1);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		abnormalSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// This stores the code (getBianMa), not the type name, because it is the value
				// sent as tsleixing on submit. It stays null until a second-level item has been
				// selected.
				strAbnormal2 = ((Abnormal) abnormalSpinner2.getSelectedItem()).getBianMa();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	@Override
	public void renderView(Message msg) {
		// Tags 0 and 1 are list replies, and any larger tag is treated as the submission reply.
		// Both list cases build the adapter from the facade's current getAbnormalList, so that
		// list must reflect the reply just received.
		if(msg.what<2){
			ArrayList<Abnormal> subList = submitYhTsjiluFacade.getAbnormalList();
		    ArrayAdapter<Abnormal> adapter = new ArrayAdapter<Abnormal>(this,android.R.layout.simple_spinner_item, subList);
		    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    switch(msg.what){
		    case 0:
				abnormalSpinner1.setAdapter(adapter);
				break;
		    case 1:
				abnormalSpinner2.setAdapter(adapter);
				break;
		    }
		}else{
			String state=submitYhTsjiluFacade.getValue("state");
			String reson=submitYhTsjiluFacade.getValue("reson");
			if(state.equals("success")){
				Intent intent = new Intent( );
				intent.setClass( this, WdYingfuzhangkuanListAct.class );
				startActivity(intent);
				finish();
			}
			// The toast is shown for success and failure alike. On success it follows finish(), so
			// it is raised through the application context rather than through this closing
			// activity.
			Toast.makeText(getApplicationContext(), reson, Toast.LENGTH_SHORT).show();
		}
	}
	private View.OnClickListener myOnClick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.backButtonId:
				// Back reports RESULT_OK to whoever started this screen and submits nothing.
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.submitYcButtonId:
				String kehIphone=kehuIphone.getText().toString().trim();//客户手机号码
				String wdjbr=wdJibanren.getText().toString().trim();//现经办人
				String wdjbrIphone=jibanrenIphone.getText().toString().trim();//现经办人手机号码
				String abnormalContents=abnormalContent.getText().toString().trim();//异常内容
				// Fields are joined as comma-separated key:value pairs, for example
				// xsdID:12,jingbanrendianhua:...,jingbanren:..., with strAbnormal2 supplying
				// tsleixing. Values are only trimmed; nothing is validated before sending.
				String params = "xsdID:" + xiaoshoudanID + ",jingbanrendianhua:" + wdjbrIphone + ",jingbanren:" + wdjbr +
				",dianhua:" + kehIphone + ",tsleixing:" + strAbnormal2 + ",tsneirong:"+abnormalContents;
				submitYhTsjiluFacade.getGetServletContent().getRequest(params, 2);
				break;
			}
		}
	};
}
