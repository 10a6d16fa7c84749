/*
 * Sends complaint submissions to CreateYhTsServlet and forwards each non-error reply to the
 * Context, which is cast to FacadeInterface. The stored reply's "list" array can be read two ways:
 * as YhTsjilu records through getList, or as Abnormal records through getAbnormalList. Callers
 * pick the one that matches the reply they expect.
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
 * 提交投诉记录
 */
public class SubmitYhTsjiluFacade extends AbstractFacade {

	private GetServletContent getServletContent;
	private FacadeInterface facadeInterface;

	public SubmitYhTsjiluFacade(Context c) {
		super(c);
		getServletContent = new GetServletContent("CreateYhTsServlet", handler);
		facadeInterface=(FacadeInterface)c;
	}
	/**
	 * Parses the last stored reply; an empty list comes back when "list" is missing or not an
	 * array.
	 */
	public ArrayList<YhTsjilu> getList() {
		String jsons = getValue("list");
		ArrayList<YhTsjilu> data = new ArrayList<YhTsjilu>();
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(jsons);
			for (int i = 0; i < jsonArray.length(); i++) {
				YhTsjilu yhtsjilu = new YhTsjilu(jsonArray.getJSONObject(i));
				data.add(yhtsjilu);
			}
			return data;
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return data;
	}
	/**
	 * Reads the same "list" field as getList but wraps each object as an Abnormal. A non-object
	 * element returns only the records parsed before it.
	 */
	public ArrayList<Abnormal> getAbnormalList() {
		String jsons = getValue("list");
		ArrayList<Abnormal> data = new ArrayList<Abnormal>();
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(jsons);
			for (int i = 0; i < jsonArray.length(); i++) {
				Abnormal st = new Abnormal(jsonArray.getJSONObject(i));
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
		// Shows the dialog without raising the counter; a reply closes it only when the shared
		// count is zero.
		getProgress().show();
		return getServletContent;
	}

	@Override
	public void handMsg(Message msg) {
		facadeInterface.renderView(msg);// 代表业务不同
	}


}
