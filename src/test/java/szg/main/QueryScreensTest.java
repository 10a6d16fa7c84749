package szg.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static szg.main.AppDriver.*;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import szg.usefull.entities.Findwhs;
import szg.usefull.entities.FindwhsFacade;
import szg.usefull.entities.HxQuyubiao;
import szg.usefull.entities.PcaLevel;
import szg.usefull.entities.ServerTable;

/** Region service index, outlet query, indicators, web page, region table. */
@RunWith(RobolectricTestRunner.class)
public class QueryScreensTest {
	@BeforeClass
	public static void backend() throws Exception {
		startBackend();
	}

	static String first(ListView list) {
		Object row = list.getAdapter().getItem(0);
		return row instanceof PcaLevel ? ((PcaLevel) row).getQuyuMing() : ((Findwhs) row).getWhshangming();
	}

	@Test
	public void regionServiceIndexByProvinceCityCounty() {
		PcaLevelListAct levels = CustomerScreensTest.fromMenu("13800000001", "123456", 2, PcaLevelListAct.class);
		Spinner province = (Spinner) levels.findViewById(R.id.province_spinner);
		Spinner county = (Spinner) levels.findViewById(R.id.county_spinner);
		ListView list = (ListView) levels.findViewById(R.id.pcalevelListView);
		waitFor(() -> rows(list) == 4);
		settle(); // a spinner may report one selection twice; let the second reply arrive
		assertEquals("广东省", province.getSelectedItem().toString());
		assertEquals("天河区", county.getSelectedItem().toString());
		assertEquals("天河南街道", first(list));
		list.setSelection(3);
		loadMore(list);
		waitFor(() -> rows(list) == 7);
		assertEquals(3, list.getSelectedItemPosition()); // loading more keeps the place

		province.setSelection(1);
		waitFor(() -> rows(list) == 1 && "东华门街道".equals(first(list)));
		assertEquals("东城区", county.getSelectedItem().toString());
		settle();
		county.setSelection(1); // 西城区 has no levels
		waitFor(() -> rows(list) == 0);
	}

	@Test
	public void outletQueryByRegionBrandAndModel() {
		ActivityController<FindwhsListAct> controller = Robolectric.buildActivity(FindwhsListAct.class).create();
		FindwhsListAct outlets = controller.get();
		ListView list = (ListView) outlets.findViewById(R.id.quyufindListView);
		assertEquals("请选择区域", toastAfter(() -> loadMore(list))); // before the regions arrive
		controller.start().resume().visible();

		Spinner county = (Spinner) outlets.findViewById(R.id.county_spinner);
		Spinner brand = (Spinner) outlets.findViewById(R.id.pinpai_spinner);
		Spinner model = (Spinner) outlets.findViewById(R.id.jixing_spinner);
		waitFor(() -> rows(list) == 4 && "天河一号网点".equals(first(list)));
		settle();
		assertEquals("天河区", county.getSelectedItem().toString());
		assertEquals("RO-100", model.getSelectedItem().toString());
		assertEquals(4, rows(list));

		// the query sent with the brand, before its models, still carries RO-100: its reply (林和网点 serves RO-100 alone) comes 2 s late
		FindwhsFacade facade = ReflectionHelpers.getField(outlets, "findwhsFacade");
		Object servlet = ReflectionHelpers.getField(facade, "getServletContent");
		ReflectionHelpers.setField(servlet, "handler", new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				facade.handler.sendMessageDelayed(Message.obtain(msg), msg.getData().getString("requestMsg").contains("林和网点") ? 2000 : 0);
			}
		});
		brand.setSelection(1); // 清泉
		waitFor(() -> rows(list) == 3 && "UF-50".equals(model.getSelectedItem().toString()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(3, rows(list));
		assertEquals("天河一号网点", first(list));
		ReflectionHelpers.setField(servlet, "handler", facade.handler);
		brand.setSelection(0);
		waitFor(() -> rows(list) == 4 && "RO-100".equals(model.getSelectedItem().toString()));
		settle();
		county.setSelection(1);
		waitFor(() -> rows(list) == 1 && "越秀网点".equals(first(list)));
		settle();
		county.setSelection(0);
		waitFor(() -> rows(list) == 4 && "天河一号网点".equals(first(list)));
		settle();
		list.setSelection(3);
		loadMore(list);
		waitFor(() -> rows(list) == 7);
		assertEquals(3, list.getSelectedItemPosition());
		model.setSelection(1); // RO-200
		waitFor(() -> rows(list) == 2);
		settle();
		((Spinner) outlets.findViewById(R.id.city_spinner)).setSelection(1); // 深圳市: no RO-200 outlet in 南山区
		waitFor(() -> rows(list) == 0);
	}

	@Test
	public void serviceIndicatorsShowMonthsAndNetworkRate() {
		ServerTableListAct table = CustomerScreensTest.fromMenu("13800000001", "123456", 4, ServerTableListAct.class);
		ListView list = (ListView) table.findViewById(R.id.fwzltjListView);
		waitFor(() -> rows(list) == 3);
		ServerTable november = (ServerTable) list.getAdapter().getItem(2);
		assertEquals("2026-11", november.getYuefen());
		assertEquals("5.00%", november.getTousulv());
		assertEquals("全网(近三个月)投诉率:3.75%", text(table, R.id.fwzltjListTitle));
	}

	@Test
	public void webPageShowsWhatTheBackendServes() {
		WebViewAct page = Robolectric.setupActivity(WebViewAct.class);
		WebView web = (WebView) page.findViewById(R.id.webview);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null
				&& shadowOf(web).getLastLoadDataWithBaseURL().data.contains("网点服务价格表"));
	}

	@Test
	public void regionTableLoadsMoreWithoutRepeatingRows() {
		HxQuyubiaoListActivity table = Robolectric.setupActivity(HxQuyubiaoListActivity.class);
		ListView list = (ListView) table.findViewById(R.id.yyOrderListView);
		waitFor(() -> rows(list) == 4);
		list.setSelection(3);
		loadMore(list);
		waitFor(() -> rows(list) == 7);
		assertEquals(3, list.getSelectedItemPosition());
		Set<String> customers = new HashSet<String>();
		for (int i = 0; i < 7; i++) {
			customers.add(((HxQuyubiao) list.getAdapter().getItem(i)).getKehuID());
		}
		assertEquals(7, customers.size());
		tapRow(list, 6);
		assertTrue(!table.isFinishing());
	}
}
