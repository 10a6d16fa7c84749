/*
 * Wraps one JSON record and reads two text fields from it by key. Any lookup that fails is logged
 * and turned into an empty string rather than thrown to the caller. toString shows the tsleixing
 * value.
 */
package szg.usefull.entities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对应Abnormal实例
 */

public class Abnormal {

    public JSONObject jsonObj;

    /**
     * On invalid JSON the error is only printed, and jsonObj is left null.
     */
    public Abnormal(String json) {
        try {
            this.jsonObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Abnormal(JSONObject json) {
        this.jsonObj = json;
    }

    public String getBianMa() {
        return getKeyValue("bianma");
    }

    public String getTsType() {
        return getKeyValue("tsleixing");
    }

    /**
     * getString throws for a missing key; that is caught here and "" is returned instead.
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
        // Anything that shows this object as text, such as an adapter, displays the tsleixing
        // field.
        return getTsType();
    }
}
