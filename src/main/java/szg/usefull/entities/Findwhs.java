/*
 * Wraps one JSON record from the Findwhs list and reads five text fields from it by key. Any
 * lookup that fails becomes an empty string. toString returns the whole record as JSON text.
 */
package szg.usefull.entities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查找网点
 */

public class Findwhs {

    public JSONObject jsonObj;

    /**
     * On invalid JSON the error is only printed, and jsonObj stays null.
     */
    public Findwhs(String json) {
        try {
            this.jsonObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Findwhs(JSONObject json) {
        this.jsonObj = json;
    }

    public String getWhshangming() {
        return getKeyValue("whshangming");
    }

    public String getAnzhuangfei() {
        return getKeyValue("anzhuangfei");
    }

    public String getRzzhuangtai() {
        return getKeyValue("rzzhuangtai");
    }

    public String getInstalledNumber() {
        return getKeyValue("installedNumber");
    }

    public String getRychenghao() {
        return getKeyValue("rychenghao");
    }

    /**
     * A missing key is caught and returned as ""; numeric JSON values come back as their text
     * form.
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
        // Returns the full record, not a single field.
        return jsonObj.toString();
    }
}
