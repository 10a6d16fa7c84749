/*
 * Base for the request facades. Subclasses pass its handler to a request helper. When a reply
 * Message arrives, the handler stores its "requestMsg" text as the current JSON and checks
 * "state". On "error" it shows a network-failure toast; otherwise it calls the subclass's handMsg.
 * A static counter shared by all facades tracks the progress dialog: showDialogProgress raises it
 * from zero to one, each reply lowers it, and the dialog is cancelled at zero.
 */
package szg.usefull.entities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用门面抽象
 */
public abstract class AbstractFacade {

	/**
	 * Static, so one count covers every facade instance; only showDialogProgress raises it, and
	 * only from 0 to 1.
	 */
	private static short dialogCount = 0;// 弹框次数
	private Context context;// 上下文
	private String json;// json格式接收的参数
	private ProgressDialog progress;

	/**
	 * 接收servlet返回消息通用方法
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Must run before getValue so that "state", and any later lookups by the subclass,
			// read this reply.
			setJson(msg.getData().getString("requestMsg")); // 获取servlet数据
			String state = getValue("state"); // 获取请求状态
			Log.i("ret", "state=" + state + "/" + json);
			// getValue returns "" when "state" cannot be read, so such a reply still goes to
			// handMsg.
			if (state.equals("error")) {
				Toast.makeText(context.getApplicationContext(), "与服务器连接失败，请检查网络！",
						Toast.LENGTH_SHORT).show();
			} else {
				handMsg(msg); // 业务自己实现
			}

			// Decrements but clamps at zero, because replies also arrive for requests that showed
			// the dialog without counting.
			if (dialogCount > 0) {
				dialogCount -= 1;
			} else {
				dialogCount = 0;
			}
			Log.i("AbstractFacade", "弹框次数===" + dialogCount);

			// The dialog is closed only once the count is back to zero.
			if (dialogCount == 0 && getProgress() != null) {
				getProgress().cancel();
			}
		}
	};

	public AbstractFacade(Context c) {
		context = c;
		initProgressDialog();// 初始化弹窗
	}





	private void initProgressDialog() {

		// A dialog is built only when no other is counted; otherwise progress stays null.
		if (getDialogCount() == 0) {
			progress = new ProgressDialog(context);
			progress.setMessage("数据获取中，请稍后...");
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
	}

	/**
	 * 处理handler中json数据，抽象方法
	 * 
	 * @param msg
	 */
	public abstract void handMsg(Message msg);

	public void setJson(String json) {
		this.json = json;
	}

	public String getJson() {
		return json;
	}

	public Context getContext() {
		return context;
	}

	public ProgressDialog getProgress() {
		return progress;
	}

	public void showDialogProgress() {
		// Only the call made while the count is zero shows the dialog and counts it; later calls
		// do nothing until a reply brings the count back to zero.
		if (getDialogCount() == 0) {
			dialogCount++;
			getProgress().setCanceledOnTouchOutside(false);
			getProgress().show();
		}
	}

	/**
	 * Parses the stored json again on every call; malformed text or a missing key gives "".
	 */
	public String getValue(String key) {
		String string;
		try {
			JSONObject obj = new JSONObject(json);
			string = obj.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
			string = "";
		}
		return string;
	}

	public short getDialogCount() {
		return dialogCount;
	}

}
