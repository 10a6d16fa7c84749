/*
 * Wraps one monthly record and reads six text fields by key. The getter names differ from the JSON
 * keys; for example, getYuefen reads "month". Failed lookups are logged and returned as "".
 * toString returns the whole record as JSON text.
 */
package szg.usefull.entities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 月度绩效
 */

public class ServerTable {

    public JSONObject jsonObj;

    /**
     * On invalid JSON the error is only printed, and jsonObj stays null.
     */
    public ServerTable(String json) {
        try {
            this.jsonObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ServerTable(JSONObject json) {
        this.jsonObj = json;
    }

    /**
     * The key strings, not the getter names, must match the server fields.
     */
    public String getYuefen() {
        return getKeyValue("month");
    }

    public String getTousulv() {
        return getKeyValue("tslv");
    }

    public String getDingdanshu() {
        return getKeyValue("dingdan");
    }

    public String getCuidanshu() {
        return getKeyValue("cuidan");
    }

    public String getTousushu() {
        return getKeyValue("tousu");
    }

    public String getPjcp() {
        return getKeyValue("pingjia");
    }

    /**
     * A missing key is caught and returned as ""; numbers come back as text.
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
