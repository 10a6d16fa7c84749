/*
 * Shows a two-button menu: one opens WuTiaoMaListAct, the other opens FindByWuLiuListAct with an
 * empty "wuliuhao" extra. The back key raises a confirm dialog whose shared listener finishes the
 * activity on the first button.
 */
package szg.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public class MainMenu extends Activity
{
	private Button wuliusaomiaoBtn;
	private Button wutiaomakehuBtn;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);
		findViews();
	}
	
	/**
	 * Button references are only stored; no listeners are set here, and clicks reach the public
	 * methods below that take a View.
	 */
	private void findViews()
	{
		wutiaomakehuBtn = (Button)findViewById(R.id.wutiaomakehu);//无条码客户
		wuliusaomiaoBtn = (Button)findViewById(R.id.wuliusaomiao);//物流扫描
	}
	/**
	 * 无条码客户的点击事件
	 * @param view
	 */
	public void wuTiaoMaKeHuBtnClik(View view)
	{
		Intent intent = new Intent(MainMenu.this, WuTiaoMaListAct.class);
		startActivity(intent);
	}
	/**
	 * 物流扫描的点击事件
	 * @param view
	 */
	public void wuLiuSaoMiaoBtnClik(View view)
	{
		Intent intent = new Intent(MainMenu.this, FindByWuLiuListAct.class);
		// An empty "wuliuhao" is passed, so the next screen gets a blank logistics number.
		intent.putExtra("wuliuhao", "");
		startActivity(intent);
	}

	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
	{
		public void onClick(DialogInterface dialog, int which)
		{
			switch (which)
			{
			// BUTTON1 is the button added with setButton and BUTTON2 the one added with
			// setButton2.
			case AlertDialog.BUTTON1:// "确认"按钮退出程序

				finish();
				break;

			case AlertDialog.BUTTON2:// "取消"第二个按钮取消对话框
				break;

			default:
				break;
			}

		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			AlertDialog isExit = new AlertDialog.Builder(MainMenu.this)
					.create();
			isExit.setTitle("系统提示");
			isExit.setMessage("确定退出？");
			isExit.setButton("确定", listener);
			isExit.setButton2("取消", listener);
			isExit.show();

		}
		return false;
	}
}
