package szg.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static szg.main.AppDriver.*;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.GridView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu's six tiles, and the company page behind the last one. */
@RunWith(RobolectricTestRunner.class)
public class MenuActTest {
	@BeforeClass
	public static void backend() throws Exception {
		startBackend();
	}

	@Test
	public void tilesOpenTheirScreensAndBackAsksBeforeLeaving() {
		MenuAct menu = signIn("13800000001", "123456");
		GridView grid = (GridView) menu.findViewById(R.id.gridviews);
		Class<?>[] screens = { WdYingfuzhangkuanListAct.class, YhTsjiluListActivity.class, PcaLevelListAct.class,
				FindwhsListAct.class, ServerTableListAct.class, CompanyInfo.class };
		assertEquals(screens.length, grid.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), nextStarted(menu).getComponent().getClassName());
		}

		grid.performItemClick(null, 5, 5);
		CompanyInfo about = open(menu, CompanyInfo.class);
		assertTrue(shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("公司简介"));

		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog("系统提示").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(menu::isFinishing);
	}
}
