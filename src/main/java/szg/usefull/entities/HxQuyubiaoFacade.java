/*
 * Sends requests to HxQuyubiaoServlet and forwards each non-error reply to the Context when it
 * implements FacadeInterface. Unlike the other facades, it parses caller-supplied text rather than
 * the stored reply's "list" field. Getting the helper shows no progress dialog.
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
 * HxQuyubiao门面
 */
public class HxQuyubiaoFacade extends AbstractFacade {

	private GetServletContent getServletContent;
	private FacadeInterface facadeInterface;

	public HxQuyubiaoFacade(Context c) {
		super(c);
		getServletContent = new GetServletContent("HxQuyubiaoServlet", handler);
		// A Context that does not implement FacadeInterface leaves facadeInterface null.
		if (c instanceof FacadeInterface) {
			this.facadeInterface=(FacadeInterface)c;
		}
	}

	/**
	 * Parses requestMsg itself as a top-level array of objects. Invalid text gives an empty list;
	 * a non-object element ends the loop, and the records read so far are returned.
	 */
	public ArrayList<HxQuyubiao> getData(String requestMsg){
		ArrayList<HxQuyubiao> data = new ArrayList<HxQuyubiao>();
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(requestMsg);
			for (int i = 0; i < jsonArray.length(); i++) {
				HxQuyubiao hxQuyubiao = new HxQuyubiao(jsonArray.getJSONObject(i));
				data.add(hxQuyubiao);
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

		// No dialog is shown here, so the shared counter is left unchanged for this request.
		return getServletContent;
	}


	@Override
	public void handMsg(Message msg) {
		facadeInterface.renderView(msg);
	}

}
