/*
 * Sends requests to PcabianmabiaoServlet. The inherited handler stores each reply, and getList
 * turns its "list" array into Pcabianma records. Non-error replies reach the Context through
 * renderView; the Context is cast to FacadeInterface unchecked. Getting the helper opens no
 * dialog.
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
 * Pcabianma门面
 */
public class PcabianmaFacade extends AbstractFacade {

	private GetServletContent getServletContent;
	private  FacadeInterface facadeInterface;

	public PcabianmaFacade(Context c) {
		super(c);
		getServletContent = new GetServletContent("PcabianmabiaoServlet", handler);
		facadeInterface=(FacadeInterface)c;
	}

	/**
	 * A missing "list" gives ""; the parse then fails and an empty list is returned. A non-object
	 * element stops the loop, and the records read so far are kept.
	 */
	public ArrayList<Pcabianma> getList() {
		String jsons = super.getValue("list");
		ArrayList<Pcabianma> data = new ArrayList<Pcabianma>();
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(jsons);
			for (int i = 0; i < jsonArray.length(); i++) {
				Pcabianma st = new Pcabianma(jsonArray.getJSONObject(i));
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
		// Unlike most facades, no progress dialog is shown before a request.
		return getServletContent;
	}


	@Override
	public void handMsg(Message msg) {
		facadeInterface.renderView(msg);
	}

}
