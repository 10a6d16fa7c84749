/*
 * Sends requests to ServerTableServlet. The inherited handler stores each reply, and getList turns
 * its "list" array into ServerTable records. The Context is cast to FacadeInterface and gets every
 * non-error reply through renderView, which is the point where getList has fresh data.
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
 * 月度绩效门面
 */
public class ServerTableFacade extends AbstractFacade {

	private GetServletContent getServletContent;
	private  FacadeInterface facadeInterface;

	public ServerTableFacade(Context c) {
		super(c);
		getServletContent = new GetServletContent("ServerTableServlet", handler);
		facadeInterface=(FacadeInterface)c;
	}

	/**
	 * A missing "list" yields an empty list, because parsing "" fails. A bad element ends the
	 * loop, and the earlier records are returned.
	 */
	public ArrayList<ServerTable> getList() {
		String jsons = super.getValue("list");
		ArrayList<ServerTable> data = new ArrayList<ServerTable>();
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(jsons);
			for (int i = 0; i < jsonArray.length(); i++) {
				ServerTable st = new ServerTable(jsonArray.getJSONObject(i));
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
		// Shows the dialog directly without counting it; the next reply closes it once the shared
		// count is zero.
		getProgress().show();
		return getServletContent;
	}


	@Override
	public void handMsg(Message msg) {
		facadeInterface.renderView(msg);
	}

}
