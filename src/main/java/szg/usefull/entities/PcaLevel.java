/*
 * Wraps one record and reads four text fields by key: the area name, the manual level and two
 * counts. Failed lookups are logged and returned as "". toString returns the full JSON text of the
 * record.
 */
package szg.usefull.entities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PcaLevel实例
 */
public class PcaLevel {
	public JSONObject jsonObj;

	/**
	 * On invalid JSON the error is only printed, and jsonObj stays null.
	 */
	public PcaLevel(String json) {
		try {
			this.jsonObj = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public PcaLevel(JSONObject json) {
		this.jsonObj = json;
	}

	public String getQuyuMing() {
		return getKeyValue("quyuMing");
	}

	public String getManualLevel() {
		return getKeyValue("manualLevel");
	}

	public String getWhsNum() {
		return getKeyValue("whsNum");
	}

	/**
	 * The count is returned as text; callers must parse it and handle "".
	 */
	public String getInstalledNum() {
		return getKeyValue("installedNum");
	}

	/**
	 * A missing key is caught and returned as "" instead of thrown.
	 */
	private String getKeyValue(String key) {
		String string;
		try {
			string = jsonObj.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
			string = "";
		}
		return string;
	}

	@Override
	public String toString() {
		return jsonObj.toString();
	}
}
