/*
 * Tracks page state for a servlet that pages by firstItem and pageSize and reports itemsCount.
 * getDataList makes a blocking request with those two values appended, stores the total and parses
 * the list array into maps. pages is computed only in getPageInfo, and nextPage compares against
 * that cached count. Until getPageInfo runs after a fetch, pages is 0 and nextPage will not
 * advance.
 */
package szg.usefull.util;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import zalbedor.parsejson.JsonParseTool;

/**
 * 分页工具 使用场景：当请求的servlet返回数据中含有 itemsCount即数据总条目；当传入参数包含firstItem，和pageSize
 * firstItem决定从哪一项开始 pageSize每页显示的条目数目
 * */
public class Pagination {
	private int pageSize = 1;// 每页记录条目数目
	private int firstItem = 0;// 第一条目的序号
	private int page = 1;// 当前页码
	private int pages = 0;// 总共页码数
	private int itemsCount = 0;// 总共条目数目
	private ArrayList<HashMap<String, String>> list;// 分页后从服务端收到的数据
	private String servlet;
	private Context context;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            用于弹出信息
	 * @param servlet
	 *            后台servlet空间
	 * @param pageSize
	 *            每页显示的条目数
	 */
	public Pagination(Context context, String servlet, int pageSize) {
		this.context = context;
		this.pageSize = pageSize;
		firstItem = 0;
		page = 1;
		pages = 0;
		this.servlet = servlet;
	}

	/**
	 * 返回页面尺寸
	 **/
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * 返回当前页码中开始显示的第一项条目
	 **/
	public int getFirstItem() {
		return firstItem;
	}

	/**
	 * 返回当前页码
	 * */
	public int getPage() {
		return page;
	}

	/**
	 * 设置当前页码
	 * 
	 * @param page
	 *            重新设置当前页码
	 * @see 页码为1时，firstItem重置为0
	 * */
	public void setPage(int page) {
		// Example: pageSize 10 and page 3 give firstItem 20. There is no range check, so page 0
		// gives -10.
		firstItem = (page - 1) * pageSize;
		this.page = page;
	}

	/**
	 * 
	 * 返回获得的数据条目
	 * */
	public int getItemsCount() {
		return itemsCount;
	}

	/**
	 * 向所要求的参数中添加firstItem,pageSize.参数格式param:value,param:value...
	 * */
	public String getParams(String params) {
		// Example: "userId:5" becomes "userId:5,firstItem:20,pageSize:10". An empty params string
		// leaves a leading comma, which conversionToMap skips as an empty item.
		return params + ",firstItem:" + getFirstItem() + ",pageSize:"
				+ getPageSize();
	}

	/**
	 * 按需求获取请求的数据
	 * */
	public ArrayList<HashMap<String, String>> getDataList(String arguments) {
		ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
		// Without a connection, the empty list is returned and list and itemsCount keep their
		// previous values.
		if (IsInternet.isNetworkAvailable(context)) {
			String jsons = GetServletContent.getRequest(servlet,
					getParams(arguments));
			// On an "error" reply or a JSON failure, the empty list still replaces list. If
			// parsing fails before itemsCount is read, itemsCount keeps its old value.
			if (IsInternet.isServerAvailable(context, jsons)) {
				try {
					JSONObject json = new JSONObject(jsons);
					itemsCount = json.getInt("itemsCount");
					dataList = JsonParseTool.parseToMapList(json.getJSONArray(
							"list").toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			list = dataList;
			return list;
		}
		return dataList;
	}

	/**
	 * 返回分页状态信息
	 */
	public String getPageInfo() {
		String s;
		if (itemsCount > 0) {
			// Ceiling division: 25 items at pageSize 10 give 2 with remainder 5, so 3 pages.
			pages = itemsCount / pageSize;
			pages = itemsCount % pageSize == 0 ? pages : pages + 1;
			s = "共" + pages + "页，共" + itemsCount + "记录，当前处于第" + page + "页！";
		} else {
			s = "暂无记录！";
		}
		return s;
	}

	/**
	 * 上一页
	 */
	public void previousPage() {

		if (page > 1) {
			page--;
			firstItem = (page - 1) * pageSize;
		} else {
			Toast.makeText(context.getApplicationContext(), "当前已是第一页",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 下一页
	 */
	public void nextPage() {
		// pages is the count cached by the last getPageInfo call.
		if (page + 1 <= pages) {
			page++;
			firstItem = (page - 1) * pageSize;
		} else {
			Toast.makeText(context.getApplicationContext(), "当前已是最后一页",
					Toast.LENGTH_SHORT).show();
		}
	}

}
