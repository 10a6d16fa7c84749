/*
 * Sends requests to WdYingfuzhangkuanListServlet. The inherited handler stores each reply, and
 * getList turns its "list" array into WdYingfuzhangkuan records. Every non-error reply goes to the
 * Context, which is cast to FacadeInterface without a check, through renderView; from there
 * getList reads that reply.
 */
package szg.usefull.entities;

import android.content.Context;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import szg.intface.FacadeInterface;
import szg.usefull.util.GetServletContent;

/**
 * 网点应付
 */
public class WdYingfuzhangkuanFacade extends AbstractFacade {

	private GetServletContent getServletContent;
	private FacadeInterface facadeInterface;

	public WdYingfuzhangkuanFacade(Context c) {
		super(c);
		getServletContent = new GetServletContent("WdYingfuzhangkuanListServlet", handler);
		facadeInterface=(FacadeInterface)c;
	}
	/**
	 * If "list" is missing or is not an array, an empty list is returned. A non-object element
	 * stops parsing, and the records read so far are kept.
	 */
	public ArrayList<WdYingfuzhangkuan> getList() {
		String jsons = super.getValue("list");
		ArrayList<WdYingfuzhangkuan> data = new ArrayList<WdYingfuzhangkuan>();
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(jsons);
			for (int i = 0; i < jsonArray.length(); i++) {
				WdYingfuzhangkuan yfzk = new WdYingfuzhangkuan(jsonArray.getJSONObject(i));
				data.add(yfzk);
			}
			return data;
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return data;
	}

	/**
	 * @return the getServletContent
	 */
	public GetServletContent getGetServletContent() {
		// Shows the dialog without counting it; a reply closes it when the shared count is zero.
		getProgress().show();
		return getServletContent;
	}

	@Override
	public void handMsg(Message msg) {
		facadeInterface.renderView(msg);// 代表业务不同
	}


}
