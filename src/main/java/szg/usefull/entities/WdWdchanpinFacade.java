/*
 * Sends requests to WdWdchanpinServlet. Each reply is stored by the inherited handler, and getList
 * turns its "list" array into WdWdchanpin records. Non-error replies go to the Context through
 * renderView; the Context is cast to FacadeInterface without a check.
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
 * 物料品
 */
public class WdWdchanpinFacade extends AbstractFacade {

	private GetServletContent getServletContent;
	private  FacadeInterface facadeInterface;

	public WdWdchanpinFacade(Context c) {
		super(c);
		getServletContent = new GetServletContent("WdWdchanpinServlet", handler);
		facadeInterface=(FacadeInterface)c;
	}

	/**
	 * An empty list is returned when "list" is missing or not an array. A non-object element
	 * returns the records read before it.
	 */
	public ArrayList<WdWdchanpin> getList() {
		String jsons = getValue("list");
		ArrayList<WdWdchanpin> data = new ArrayList<WdWdchanpin>();
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(jsons);
			for (int i = 0; i < jsonArray.length(); i++) {
				WdWdchanpin st = new WdWdchanpin(jsonArray.getJSONObject(i));
				data.add(st);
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
		// Shows the dialog directly, bypassing the counter; a reply cancels it only at a count of
		// zero.
		getProgress().show();
		return getServletContent;
	}


	@Override
	public void handMsg(Message msg) {
		facadeInterface.renderView(msg);
	}

}
