package szg.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static szg.main.AppDriver.startBackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import szg.usefull.util.GetServletContent;
import szg.usefull.util.Pagination;
import zalbedor.parsejson.JsonParseTool;

/** The rules the screens rest on: request arguments, the list parser, paging and the date checks. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@BeforeClass
	public static void backend() throws Exception {
		startBackend();
	}

	@Test
	public void argumentsBecomeAMap() {
		Map<String, String> map = GetServletContent.conversionToMap("userName:demo,password:123456,query:a:b,x,y:,z:1,z:2");
		assertEquals("demo", map.get("userName"));
		assertEquals("123456", map.get("password"));
		assertEquals("a:b", map.get("query"));
		assertEquals("2", map.get("z"));
		assertEquals(4, map.size());
		assertTrue(GetServletContent.conversionToMap("").isEmpty());
	}

	@Test
	public void jsonListsBecomeMaps() {
		ArrayList<HashMap<String, String>> rows = JsonParseTool.parseToMapList("[{\"a\":\"1\",\"t\":\"10:30\"},{\"a\":\"2\",\"b\":\"\"}]");
		assertEquals(2, rows.size());
		assertEquals("1", rows.get(0).get("a"));
		assertEquals("10:30", rows.get(0).get("t"));
		assertEquals("2", rows.get(1).get("a"));
		assertEquals("", rows.get(1).get("b"));
		assertEquals("2", JsonParseTool.parseToMapList("[{\"a\":\"1\"},\n {\"a\":\"2\"}]").get(1).get("a"));
		assertNull(JsonParseTool.parseToArray("[]"));
		assertTrue(JsonParseTool.parseToList("").isEmpty());
	}

	@Test
	public void paginationCountsPagesAndOffsets() {
		Pagination pagination = new Pagination(RuntimeEnvironment.getApplication(), "WuTiaoMaListServlet", 3);
		String all = "query:where s.xiaoshoudanID.wangdianID.wangdianID='13800000001'";
		assertEquals(all + ",firstItem:0,pageSize:3", pagination.getParams(all));
		assertEquals(3, pagination.getDataList(all).size());
		assertEquals("共3页，共7记录，当前处于第1页！", pagination.getPageInfo());
		pagination.nextPage();
		pagination.nextPage();
		assertEquals(6, pagination.getFirstItem());
		assertEquals(1, pagination.getDataList(all).size());
		pagination.nextPage();
		assertEquals("当前已是最后一页", ShadowToast.getTextOfLatestToast());
		assertEquals(3, pagination.getPage());
		pagination.previousPage();
		assertEquals(3, pagination.getFirstItem());
		pagination.setPage(1);
		assertEquals(0, pagination.getFirstItem());

		Pagination missing = new Pagination(RuntimeEnvironment.getApplication(), "NoSuchServlet", 3);
		assertTrue(missing.getDataList(all).isEmpty());
		assertEquals("与服务器失去连接！", ShadowToast.getTextOfLatestToast());
		assertEquals("暂无记录！", missing.getPageInfo());
	}

	/** Sets the picked dates and asks the screen's check. */
	static boolean dates(Object screen, int fromYear, int fromMonth, int fromDay, int toYear, int toMonth, int toDay) {
		ReflectionHelpers.setField(screen, "fromYear", fromYear);
		ReflectionHelpers.setField(screen, "fromMonth", fromMonth);
		ReflectionHelpers.setField(screen, "fromDay", fromDay);
		ReflectionHelpers.setField(screen, "toYear", toYear);
		ReflectionHelpers.setField(screen, "toMonth", toMonth);
		ReflectionHelpers.setField(screen, "toDay", toDay);
		return ReflectionHelpers.callInstanceMethod(screen, "checkData");
	}

	@Test
	public void endDateMayNotPrecedeStartDate() {
		for (Object screen : new Object[] { Robolectric.setupActivity(WdYingfuzhangkuanListAct.class),
				Robolectric.setupActivity(YhTsjiluListActivity.class) }) {
			assertTrue(dates(screen, 2025, 11, 31, 2026, 0, 1));
			assertTrue(dates(screen, 2026, 2, 28, 2026, 3, 1));
			assertTrue(dates(screen, 2026, 3, 5, 2026, 3, 5));
			assertFalse(dates(screen, 2026, 3, 6, 2026, 3, 5));
			assertFalse(dates(screen, 2026, 4, 1, 2026, 3, 30));
			assertFalse(dates(screen, 2027, 0, 1, 2026, 11, 31));
		}
	}
}
