/*
 * Wraps one record holding an id and a name, read by key. Failed lookups are logged and returned
 * as "". toString gives the name.
 */
package szg.usefull.entities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物料产品
 */

public class WdWdchanpin {

    public JSONObject jsonObj;

    /**
     * On invalid JSON the error is only printed, and jsonObj stays null.
     */
    public WdWdchanpin(String json) {
        try {
            this.jsonObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public WdWdchanpin(JSONObject json) {
        this.jsonObj = json;
    }

    public String getID() {
        return getKeyValue("id");
    }
    public String getMingcheng() {

        // The server key is "mingchen", which differs from the getter name.
        return getKeyValue("mingchen");
    }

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
        // Anything that renders this object as text shows the mingchen value.
        return getMingcheng();
    }
}
