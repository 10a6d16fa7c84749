/*
 * Shows one complaint record passed in the intent as a JSON string under "jsons". The record is
 * wrapped in YhTsjilu and copied field by field into the abnormal_info layout's text views.
 * initMyView must run before Initialize, because it looks up the views that Initialize fills. The
 * back button finishes with RESULT_OK.
 */
package szg.main;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import szg.usefull.entities.YhTsjilu;

public class YhTsjiluInfo extends Activity {
	private TextView username;
	private TextView tel;
	private TextView jiXing;
	private TextView addr;
	private TextView clState;
	private TextView clTime;
	private TextView clresults;
	private TextView complaintContent;
	private YhTsjilu yhtsjilu;
	private TextView titleView;
	private Button backButton;
	private Bundle bundle;
	private String jsons;
	private final String TAG = "YhTsjiluInfo";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abnormal_info);
		initMyView();
		Initialize();
	}

	private void initMyView() {
		username = (TextView) findViewById(R.id.abnormal_userName);
		tel = (TextView) findViewById(R.id.abnormal_telId);
		jiXing = (TextView) findViewById(R.id.abnormal_jiXingId);
		addr = (TextView) findViewById(R.id.abnormal_addressId);
		clState = (TextView) findViewById(R.id.abnormalclStateId);
		clTime = (TextView) findViewById(R.id.abnormal_clTimeId);
		clresults = (TextView) findViewById(R.id.abnormal_clresults);
		complaintContent = (TextView) findViewById(R.id.complaintContentId);
		titleView = (TextView) this.findViewById(R.id.TextId);
		backButton = (Button) findViewById(R.id.backButtonId);
		backButton.setOnClickListener(new back());
	}

	private void Initialize() {
		titleView.setText(R.string.abnormal);
		// The activity must be started with extras holding "jsons"; getExtras returns null when
		// the intent carries none.
		bundle = getIntent().getExtras();
		jsons = bundle.getString("jsons");
		Log.i(TAG, "-异常单数据jsons==" + jsons);
		// Built from the raw string; each getter below fills exactly one label.
		yhtsjilu = new YhTsjilu(jsons);
		username.setText(yhtsjilu.getKeHuming());
		tel.setText(yhtsjilu.getKehuID());
		jiXing.setText(yhtsjilu.getJixingming());
		addr.setText(yhtsjilu.getAnzhuangdizhi());
		clState.setText(yhtsjilu.getClZhuangtai());
		clTime.setText(yhtsjilu.getClTime());
		clresults.setText(yhtsjilu.getClresults());
		complaintContent.setText(yhtsjilu.getTsneirong());
		Log.i(TAG, "--投诉内容===" + yhtsjilu.getTsneirong());

	}

	class back implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The caller receives RESULT_OK with no data.
			YhTsjiluInfo.this.setResult(RESULT_OK);
			YhTsjiluInfo.this.finish();
		}
	}
}
