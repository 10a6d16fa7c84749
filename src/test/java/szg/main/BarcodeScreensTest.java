/*
 * Robolectric tests for the barcode screens, run against the local HTTP backend that AppDriver
 * starts once. Each test signs in first, so that the account the later requests carry is stored,
 * then opens the barcode menu directly and drives it by clicks. A scan is simulated in three
 * steps. The test takes the screen's pending start-for-result request and builds the real capture
 * activity from it. It then feeds that activity's camera a frame encoding the wanted text, and
 * hands the scanner's result back to the requesting screen.
 */
package szg.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static szg.main.AppDriver.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The barcode menu, customers without barcode, find by logistics number, barcode edit. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScreensTest {
	@BeforeClass
	public static void backend() throws Exception {
		startBackend();
	}

	/** Signs in (which saves the outlet's account) and opens the barcode menu. */
	static MainMenu barcodeMenu(String account, String password) {
		signIn(account, password);
		// The menu is started on its own, because the login screen itself goes on to MenuAct.
		return Robolectric.setupActivity(MainMenu.class);
	}

	/** Answers the scanner that the activity started with a camera frame showing the text. */
	static void scan(Activity activity, String text) throws Exception {
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MipcaActivityCapture.class.getName(), request.intent.getComponent().getClassName());
		Activity scanner = Robolectric.buildActivity(MipcaActivityCapture.class, request.intent).setup().get();
		Camera camera = MipcaActivityCaptureTest.startPreview(scanner);
		shadowOf(camera).invokePreviewCallback(MipcaActivityCaptureTest.frame(camera, text));
		// Passing the scanner's own result code and intent reproduces what the screen receives
		// when the scanner finishes.
		shadowOf(activity).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
	}

	@Test
	public void barcodeMenuOpensBothListsAndBackAsksBeforeLeaving() {
		MainMenu menu = barcodeMenu("13800000001", "123456");
		click(menu, R.id.wutiaomakehu);
		assertEquals(WuTiaoMaListAct.class.getName(), nextStarted(menu).getComponent().getClassName());
		click(menu, R.id.wuliusaomiao);
		Intent find = nextStarted(menu);
		assertEquals(FindByWuLiuListAct.class.getName(), find.getComponent().getClassName());
		// Opened from the menu, the find screen gets an empty logistics number.
		assertEquals("", find.getStringExtra("wuliuhao"));
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back only asks for confirmation, and the screen finishes after the dialog's positive
		// button.
		dialog("系统提示").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(menu::isFinishing);
	}

	@Test
	public void customersWithoutBarcodePageByThree() {
		MainMenu menu = barcodeMenu("13800000001", "123456");
		click(menu, R.id.wutiaomakehu);
		WuTiaoMaListAct list = open(menu, WuTiaoMaListAct.class);
		ListView rows = (ListView) list.findViewById(R.id.yhcpwh13_list);
		// Five customers without barcode at three per page give two pages, and the first page
		// holds three rows.
		assertEquals("无条形码共2页，共5记录，当前处于第1页！", text(list, R.id.yhcpwh13_list_pageInfo));
		assertEquals(3, rows.getAdapter().getCount());
		// Paging past either end shows a toast instead of moving, as the page-2 text after the
		// next click confirms.
		assertEquals("当前已是第一页", toastAfter(() -> click(list, R.id.yhcpwh13_list_previousPage)));
		click(list, R.id.yhcpwh13_list_nextPage);
		assertEquals("无条形码共2页，共5记录，当前处于第2页！", text(list, R.id.yhcpwh13_list_pageInfo));
		// The second page holds the remaining 5 - 3 = 2 rows.
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("当前已是最后一页", toastAfter(() -> click(list, R.id.yhcpwh13_list_nextPage)));

		click(list, R.id.yhcpwh13_list_youtiaoma);
		// Switching the filter restarts at page 1. Two records with a barcode fit on one page, and
		// all seven need three pages (3 + 3 + 1).
		assertEquals("有条形码共1页，共2记录，当前处于第1页！", text(list, R.id.yhcpwh13_list_pageInfo));
		click(list, R.id.yhcpwh13_list_all);
		assertEquals("全部共3页，共7记录，当前处于第1页！", text(list, R.id.yhcpwh13_list_pageInfo));
		click(list, R.id.yhcpwh13_list_wutiaoma);
		assertEquals("无条形码共2页，共5记录，当前处于第1页！", text(list, R.id.yhcpwh13_list_pageInfo));
	}

	@Test
	public void findByScannedOrTypedLogisticsNumber() throws Exception {
		MainMenu menu = barcodeMenu("13800000001", "123456");
		click(menu, R.id.wuliusaomiao);
		FindByWuLiuListAct find = open(menu, FindByWuLiuListAct.class);
		// The scan fills the number field and runs the search at once, with no query click.
		scan(find, "WL20261101");
		assertEquals("WL20261101", text(find, R.id.findbywuliuhao));
		// Three matches give two pages with one row left for the second, which is only consistent
		// with two rows per page.
		assertEquals("共2页，共3记录，当前处于第1页！", text(find, R.id.findbywuliu_list_pageInfo));
		click(find, R.id.findbywuliu_list_nextPage);
		assertEquals(1, ((ListView) find.findViewById(R.id.findbywuliu_list)).getAdapter().getCount());

		// A number containing a quote still reaches the backend and matches one record.
		type(find, R.id.findbywuliuhao, "WL'O2");
		clickText(find, "查询");
		assertEquals("共1页，共1记录，当前处于第1页！", text(find, R.id.findbywuliu_list_pageInfo));
	}

	@Test
	public void barcodeEditScansSavesAndReturnsToTheList() throws Exception {
		MainMenu menu = barcodeMenu("13800000003", "abc123");
		click(menu, R.id.wutiaomakehu);
		WuTiaoMaListAct list = open(menu, WuTiaoMaListAct.class);
		ListView rows = (ListView) list.findViewById(R.id.yhcpwh13_list);
		// This account has two customers without barcode.
		assertEquals(2, rows.getAdapter().getCount());
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.vlist1_btn).performClick();
		TiaoXingMaEditAct edit = open(list, TiaoXingMaEditAct.class);
		scan(edit, "TM-3001"); // no barcode yet: the scanner starts at once
		// After the scan, the screen shows the customer's name, the scanned code and the scanner's
		// thumbnail.
		assertEquals("吴静", text(edit, R.id.txmEdit_kehuming));
		assertEquals("TM-3001", text(edit, R.id.txmEdit_tiaoxingma));
		assertNotNull(((ImageView) edit.findViewById(R.id.qrcode_bitmap)).getDrawable());
		// A separate button scans the logistics number into its own field.
		click(edit, R.id.txmEdit_saoMiaoWuLiu);
		scan(edit, "WL-NEW-1");
		assertEquals("WL-NEW-1", text(edit, R.id.txmEdit_wuliuhao));

		type(edit, R.id.txmEdit_tiaoxingma, "12");
		// Save refuses a malformed code and then a code already in use, each with a toast, before
		// it accepts the scanned one.
		assertEquals("请输入正确的条形码！", toastAfter(() -> click(edit, R.id.txmEdit_btn)));
		type(edit, R.id.txmEdit_tiaoxingma, "TM0004");
		assertEquals("此条形码已存在！", toastAfter(() -> click(edit, R.id.txmEdit_btn)));
		type(edit, R.id.txmEdit_tiaoxingma, "TM-3001");
		assertEquals("条形码保存成功！", toastAfter(() -> click(edit, R.id.txmEdit_btn)));

		// A successful save returns to the list, which now has one customer left without barcode
		// and shows the saved row under the with-barcode filter.
		WuTiaoMaListAct back = open(edit, WuTiaoMaListAct.class);
		assertEquals("无条形码共1页，共1记录，当前处于第1页！", text(back, R.id.yhcpwh13_list_pageInfo));
		click(back, R.id.yhcpwh13_list_youtiaoma);
		ListView saved = (ListView) back.findViewById(R.id.yhcpwh13_list);
		android.view.View row = saved.getAdapter().getView(0, null, saved);
		assertEquals("条形码：TM-3001", ((android.widget.TextView) row.findViewById(R.id.vlist1_tiaoxingma)).getText().toString());
		assertEquals("物流号：WL-NEW-1", ((android.widget.TextView) row.findViewById(R.id.vlist1_wuliuhao)).getText().toString());
	}
}
