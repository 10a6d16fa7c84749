/*
 * Fetches complaint records from YhTsjiluServlet and turns them into YhTsjilu objects. Background
 * replies reach the inherited handler, and handMsg forwards each Message to the Context's
 * renderView.
 */
package szg.usefull.entities;

import android.content.Context;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import szg.intface.FacadeInterface;
import szg.usefull.util.GetServletContent;

public class YhTsjiluFacade extends AbstractFacade {
	private GetServletContent getServletContent;
	private FacadeInterface   facadeInterface;
	
	
	public YhTsjiluFacade(Context c) {
		super(c);
		getServletContent = new GetServletContent("YhTsjiluServlet", handler);
		facadeInterface = (FacadeInterface) c;
	}
	
	/**
	 * Parses the JSON array text from getValue("list"). If parsing fails partway, the list keeps
	 * the records read before the failure, so it may be empty.
	 */
	public ArrayList<YhTsjilu> getList() {
		String jsons = getValue("list");
		ArrayList<YhTsjilu> data = new ArrayList<YhTsjilu>();
		try {
			JSONArray jsonArray = new JSONArray(jsons);
			for (int i = 0; i < jsonArray.length(); i++) {
				YhTsjilu yhtsjilu = new YhTsjilu(jsonArray.getJSONObject(i));
				data.add(yhtsjilu);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	public GetServletContent getGetServletContent() {
		// Each call shows the progress indicator as a side effect.
		getProgress().show();
		return getServletContent;
	}

	@Override
	public void handMsg(Message msg) {
		facadeInterface.renderView(msg);
	}

}
