/*
 * Robolectric tests for the customer screens reached from the main menu grid, run against the
 * local backend that AppDriver starts. fromMenu signs in and taps a grid tile by position: 0 opens
 * the customer list and 1 the abnormal report list. customer goes one step further, to a row's
 * detail screen. Lists fill asynchronously, so each count is awaited through waitFor on rows,
 * which leaves out the load-more footer.
 */
package szg.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static szg.main.AppDriver.*;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import szg.usefull.constans.SzgService;

/** The outlet's customers, their detail and photos, and abnormal reports. */
@RunWith(RobolectricTestRunner.class)
public class CustomerScreensTest {
	@BeforeClass
	public static void backend() throws Exception {
		startBackend();
	}

	static <T extends android.app.Activity> T fromMenu(String account, String password, int tile, Class<T> screen) {
		MenuAct menu = signIn(account, password);
		((GridView) menu.findViewById(R.id.gridviews)).performItemClick(null, tile, tile);
		return open(menu, screen);
	}

	static WdYingfuzhangkuanInfo customer(String account, String password, int row) {
		WdYingfuzhangkuanListAct customers = fromMenu(account, password, 0, WdYingfuzhangkuanListAct.class);
		ListView list = (ListView) customers.findViewById(R.id.yyOrderListView);
		// Waits until the requested row exists, since the list loads after the screen opens.
		waitFor(() -> rows(list) > row);
		tapRow(list, row);
		return open(customers, WdYingfuzhangkuanInfo.class);
	}

	@Test
	public void myCustomersPagesAndQueries() {
		WdYingfuzhangkuanListAct customers = fromMenu("13800000001", "123456", 0, WdYingfuzhangkuanListAct.class);
		ListView list = (ListView) customers.findViewById(R.id.yyOrderListView);
		// The first load brings four of the seven records and the footer offers more; one
		// load-more click adds the remaining three.
		waitFor(() -> rows(list) == 4);
		assertEquals("共7条记录，点击查看更多", footer(list).getText().toString());
		loadMore(list);
		waitFor(() -> rows(list) == 7);
		assertEquals("共7条记录，已是最后一条记录", footer(list).getText().toString());

		// A text query replaces the list content rather than appending to it, taking it from seven
		// rows to two.
		type(customers, R.id.editText1, "天河路");
		click(customers, R.id.queryButton);
		waitFor(() -> rows(list) == 2);

		click(customers, R.id.timeQuery);
		// Months count from 0 as in DatePicker, so 11 is the twelfth month. A start that falls
		// after the end is refused with a toast.
		pickDate(customers, R.id.pickFromDate, 2026, 11, 10);
		pickDate(customers, R.id.pickToDate, 2026, 11, 1);
		assertEquals("终止日期不能早于起始日期!", toastAfter(() -> click(customers, R.id.queryButton2)));
		pickDate(customers, R.id.pickFromDate, 2026, 11, 1);
		pickDate(customers, R.id.pickToDate, 2026, 11, 31);
		// The date field shows the month one higher than the picker index, padded to two digits.
		assertEquals("2026-12-01", text(customers, R.id.fromDate));
		click(customers, R.id.queryButton2);
		waitFor(() -> rows(list) == 3);

		tapRow(list, 0);
		assertEquals("陈静", text(open(customers, WdYingfuzhangkuanInfo.class), R.id.single_userNameId));
	}

	@Test
	public void customerDetailShowsFieldsAndPhotosThatOpenInTheViewer() {
		WdYingfuzhangkuanInfo info = customer("13800000001", "123456", 0);
		assertEquals("张伟", text(info, R.id.single_userNameId));
		assertEquals("13911110001", text(info, R.id.single_telId));
		assertEquals("净水宝RO-100", text(info, R.id.single_mobleId));
		assertEquals("2026-11-02 09:30", text(info, R.id.submitTimeId));
		// For this customer the report submit button is shown and the report view button is
		// hidden.
		assertEquals(View.VISIBLE, info.findViewById(R.id.goYiCdButton).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.abnormalInfoButton).getVisibility());

		GridView photos = (GridView) info.findViewById(R.id.gridview);
		assertEquals(3, photos.getAdapter().getCount());
		ImageView first = (ImageView) photos.getAdapter().getView(0, null, photos);
		// Waits for the image loader to finish, recognised by a decoded bitmap 64 pixels wide.
		waitFor(() -> first.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth() == 64);
		// Each photo URL joins the upload base from SzgService with a path relative to it.
		assertEquals(SzgService.serviceUpload + "xsd1001/yuyuedan/YYD1.png", info.realUrl()[0]);
		assertEquals(SzgService.serviceUpload + "xsd1001/secpaigongdan/PGD1.png", info.realUrl()[1]);

		// Tapping the second photo opens the viewer on index 1, with all three URLs passed along.
		photos.performItemClick(null, 1, 1);
		ImagePagerActivity viewer = open(info, ImagePagerActivity.class);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) viewer.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		// At index 2, with the pager's default offscreen limit of 1, only pages 1 and 2 stay as
		// children, and both must have loaded a bitmap.
		waitFor(() -> pager.getChildCount() == 2 && photo(pager, 0) && photo(pager, 1));
	}

	static boolean photo(android.view.ViewGroup pager, int child) {
		// True once the image loader has put a bitmap into that pager child.
		return ((ImageView) pager.getChildAt(child)).getDrawable() instanceof BitmapDrawable;
	}

	@Test
	public void abnormalReportIsSubmittedAndThenListed() {
		WdYingfuzhangkuanInfo info = customer("13800000003", "abc123", 0);
		assertEquals("吴静", text(info, R.id.single_userNameId));
		click(info, R.id.goYiCdButton);
		SubmitAbnormal submit = open(info, SubmitAbnormal.class);
		assertEquals("吴静", text(submit, R.id.single_userNameId));
		Spinner types = (Spinner) submit.findViewById(R.id.spinner1);
		Spinner subtypes = (Spinner) submit.findViewById(R.id.spinner2);
		// Both spinners are filled from the backend, and the subtype list depends on the chosen
		// type.
		waitFor(() -> types.getCount() == 2 && subtypes.getCount() == 2);
		assertEquals("安装问题", types.getSelectedItem().toString());
		// Choosing the second type reloads the subtypes, and their first entry becomes selected.
		types.setSelection(1);
		waitFor(() -> "态度差".equals(String.valueOf(subtypes.getSelectedItem())));
		settle(); // a spinner may report one selection twice; let the second reply arrive
		subtypes.setSelection(1);
		waitFor(() -> "乱收费".equals(String.valueOf(subtypes.getSelectedItem())));
		type(submit, R.id.newIpNumber, "13911130001");
		type(submit, R.id.WdOperator, "小周");
		type(submit, R.id.OperatorTel, "13922220009");
		// Submission is refused while the content field is empty, even with every other field
		// filled.
		assertEquals("请填写异常内容", toastAfter(() -> click(submit, R.id.submitYcButtonId)));
		type(submit, R.id.abnormalContentId, "安装费多收二十元");
		assertEquals("异常单提交成功", toastAfter(() -> click(submit, R.id.submitYcButtonId)));
		// A successful submit returns to the customer list.
		open(submit, WdYingfuzhangkuanListAct.class);

		// Signing in again and opening tile 1 shows the new report as the account's only one,
		// still unprocessed.
		YhTsjiluListActivity reports = fromMenu("13800000003", "abc123", 1, YhTsjiluListActivity.class);
		ListView list = (ListView) reports.findViewById(R.id.yyOrderListView);
		waitFor(() -> rows(list) == 1);
		tapRow(list, 0);
		YhTsjiluInfo detail = open(reports, YhTsjiluInfo.class);
		assertEquals("安装费多收二十元", text(detail, R.id.complaintContentId));
		assertEquals("未处理", text(detail, R.id.abnormalclStateId));

		WdYingfuzhangkuanInfo again = customer("13800000003", "abc123", 0);
		// Once the customer has a report, the detail screen shows the button that opens it.
		assertEquals(View.VISIBLE, again.findViewById(R.id.abnormalInfoButton).getVisibility());
		click(again, R.id.abnormalInfoButton);
		assertEquals("安装费多收二十元", text(open(again, YhTsjiluInfo.class), R.id.complaintContentId));
	}

	@Test
	public void abnormalReportsFilterPageAndOpen() {
		YhTsjiluListActivity reports = fromMenu("13800000001", "123456", 1, YhTsjiluListActivity.class);
		ListView list = (ListView) reports.findViewById(R.id.yyOrderListView);
		GridView statuses = (GridView) reports.findViewById(R.id.gridview);
		// Reports page by four, as customers do: four rows first, then five after load more.
		waitFor(() -> rows(list) == 4);
		assertEquals(4, statuses.getAdapter().getCount());
		loadMore(list);
		waitFor(() -> rows(list) == 5);
		assertEquals("共5条记录，已是最后一条记录", footer(list).getText().toString());

		statuses.performItemClick(null, 1, 1); // 处理中
		waitFor(() -> rows(list) == 1);
		click(reports, R.id.queryButton1); // an empty text query drops the status filter, on later pages too
		waitFor(() -> rows(list) == 4);
		loadMore(list);
		waitFor(() -> rows(list) == 5);
		// The last status tile shows every report again and restarts from the first page of four.
		statuses.performItemClick(null, 3, 3); // 全部
		waitFor(() -> rows(list) == 4);

		type(reports, R.id.editText1, "漏水");
		click(reports, R.id.queryButton1);
		// A text query narrows the list to two reports.
		waitFor(() -> rows(list) == 2);

		click(reports, R.id.timeQuery);
		pickDate(reports, R.id.pickFromDate, 2026, 11, 2);
		pickDate(reports, R.id.pickToDate, 2026, 10, 30);
		// An end date before the start is refused here too.
		assertEquals("终止日期不能早于起始日期!", toastAfter(() -> click(reports, R.id.queryButton2)));
		pickDate(reports, R.id.pickToDate, 2026, 11, 31);
		click(reports, R.id.queryButton2);
		// A valid range returns three reports, and the last one carries a processed state, a
		// handling time and a result.
		waitFor(() -> rows(list) == 3);

		tapRow(list, 2);
		YhTsjiluInfo detail = open(reports, YhTsjiluInfo.class);
		assertEquals("赵敏", text(detail, R.id.abnormal_userName));
		assertEquals("已处理", text(detail, R.id.abnormalclStateId));
		assertEquals("2026-12-11 10:00", text(detail, R.id.abnormal_clTimeId));
		assertEquals("已上门紧固", text(detail, R.id.abnormal_clresults));
		assertEquals("管道接头渗水", text(detail, R.id.complaintContentId));
	}
}
