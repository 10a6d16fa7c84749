/*
 * Wraps one record holding an id and a name, read by key. A failed lookup is logged and returned
 * as "". toString gives the name, so this object displays as its pcaname.
 */
package szg.usefull.entities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对应Pcabianma实例
 */

public class Pcabianma {
    public JSONObject jsonObj;

    /**
     * On invalid JSON the error is only printed, and jsonObj stays null.
     */
    public Pcabianma(String json) {
        try {
            this.jsonObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Pcabianma(JSONObject json) {
        this.jsonObj = json;
    }

    public String getPcaID() {
        return getKeyValue("pcaID");
    }

    public String getPcaname() {
        return getKeyValue("pcaname");
    }

    /**
     * getString throws for a missing key; that is caught here and "" is returned.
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
        // Anything that renders this object as text shows the pcaname field.
        return getPcaname();
    }
}
