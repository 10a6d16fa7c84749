/*
 * Shows the main menu as a six-cell grid of image and label pairs and opens a different list or
 * info activity for each cell. The grid data is built from two parallel arrays, and the clicked
 * position chooses the target in gridView_ItemClickListener. The back key raises a confirm dialog
 * whose first button finishes the activity.
 */
package szg.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主菜单
 */
public class MenuAct extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		GridView gridview = (GridView) findViewById(R.id.gridviews);
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

		// stringItem and imgs are parallel: index i pairs a label with an image, and the loop
		// reads imgs[i] for every label, so a label without an image throws
		// ArrayIndexOutOfBoundsException.
		String[] stringItem = {
				getResources().getString(R.string.myClients),
				getResources().getString(R.string.yichangdan),
				getResources().getString(R.string.quYuFuWuZhiShu),
				getResources().getString(R.string.quYuQuery),
				getResources().getString(R.string.fuwuzhibiao),
				"关于我们"  };
		int [] imgs={
				R.drawable.main_bg_01
				,R.drawable.main_bg_02
				,R.drawable.main_bg_03
				,R.drawable.main_bg_04
				,R.drawable.main_bg_05
				,R.drawable.aboutwe
				};

		for (int i = 0; i < stringItem.length; i++)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", imgs[i]);
			map.put("ItemText", stringItem[i]);
			lstImageItem.add(map);
		}

		// Each map's "ItemImage" and "ItemText" values are bound to the R.id.ItemImage and
		// R.id.ItemText views of every cell.
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,
				R.layout.gridmenu_item, new String[]
				{ "ItemImage", "ItemText" }, new int[]
				{ R.id.ItemImage, R.id.ItemText });

		gridview.setAdapter(saImageItems);
		gridview.setOnItemClickListener(gridView_ItemClickListener);
	}

	AdapterView.OnItemClickListener gridView_ItemClickListener = new AdapterView.OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3)
		{
			Intent intent = new Intent();
			// arg2 is the cell position, in the same order as the arrays; for example position 2
			// is the third label and opens PcaLevelListAct.
			switch (arg2)
			{
			case 0:// 我的客户

				intent.setClass(MenuAct.this, WdYingfuzhangkuanListAct.class);
				MenuAct.this.startActivity(intent);

				break;
			case 1:// 异常单
				
				intent.setClass(MenuAct.this, YhTsjiluListActivity.class);
				MenuAct.this.startActivity(intent);
				
				break;
			case 2:// 区域服务指数

				intent.setClass(MenuAct.this, PcaLevelListAct.class);
				MenuAct.this.startActivity(intent);

				break;

			case 3:// 区域查询
				
				intent.setClass(MenuAct.this, FindwhsListAct.class);
				MenuAct.this.startActivity(intent);
				
				break;

			case 4:// 服务指标
			
				intent.setClass(MenuAct.this, ServerTableListAct.class);
				MenuAct.this.startActivity(intent);
				
				break;
				
				
			case 5:// 关于我们
				
				intent.setClass(MenuAct.this, CompanyInfo.class);
				MenuAct.this.startActivity(intent);
				
				break;

			}

		}
	};
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
	{
		public void onClick(DialogInterface dialog, int which)
		{
			switch (which)
			{
			// BUTTON1 is the button added with setButton ("确定"), BUTTON2 the one added with
			// setButton2.
			case AlertDialog.BUTTON1:// "确认"按钮退出程序

				MenuAct.this.finish();
				break;

			case AlertDialog.BUTTON2:// "取消"第二个按钮取消对话框
				break;

			default:
				break;
			}

		}

	};

	/**
	 * 返回键退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			AlertDialog isExit = new AlertDialog.Builder(this).create();
			isExit.setTitle("系统提示");
			isExit.setMessage("确定退出？");
			isExit.setButton("确定", listener);
			isExit.setButton2("取消", listener);
			isExit.show();

		}
		return false;
	}
}
