/*
 * Sends requests to FindwhsServlet through the helper. The inherited handler stores the reply, and
 * getList turns its "list" array into Findwhs records. getList reads whatever json the handler
 * last stored, so call it only after a reply has arrived, typically from renderView. The Context
 * is cast to FacadeInterface without a check.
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
 * 查找网点门面
 */
public class FindwhsFacade extends AbstractFacade {

	private GetServletContent getServletContent;
	private  FacadeInterface facadeInterface;

	public FindwhsFacade(Context c) {
		super(c);
		getServletContent = new GetServletContent("FindwhsServlet", handler);
		facadeInterface=(FacadeInterface)c;
	}

	/**
	 * If "list" is missing, getValue gives "" and parsing fails, so an empty list is returned. If
	 * an element is not an object, the records read before it are returned.
	 */
	public ArrayList<Findwhs> getList() {
		String jsons = getValue("list");
		ArrayList<Findwhs> data = new ArrayList<Findwhs>();
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(jsons);
			for (int i = 0; i < jsonArray.length(); i++) {
				Findwhs st = new Findwhs(jsonArray.getJSONObject(i));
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
		// Shows the dialog directly without raising the counter, so a reply closes it only when
		// the shared count is zero.
		getProgress().show();
		return getServletContent;
	}


	@Override
	public void handMsg(Message msg) {
		facadeInterface.renderView(msg);
	}

}
