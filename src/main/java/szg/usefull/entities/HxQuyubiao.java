/*
 * Wraps one complaint record and reads six text fields from it by key. Any lookup that fails is
 * logged and returned as an empty string. toString returns the full JSON text of the record.
 */
package szg.usefull.entities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 投诉类型区域表
 */
public class HxQuyubiao {
    public JSONObject jsonObj;

    /**
     * On invalid JSON the error is only printed, and jsonObj stays null.
     */
    public HxQuyubiao(String json) {
        try {
            this.jsonObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public HxQuyubiao(JSONObject json) {
        this.jsonObj = json;
    }

    public String getKeHuming() {
        return getKeyValue("kehuming");
    }
    public String getKehuID() {
        return getKeyValue("kehuID");
    }
    /**
     * The getter name and the key differ; the key "tsshijian" is the one that must match the
     * server.
     */
    public String getTsshiJiang() {
        return getKeyValue("tsshijian");
    }
    public String getClZhuangtai() {
        return getKeyValue("clzhuangtai");
    }
    public String getTsLeiXing() {
        return getKeyValue("tsleixing");
    }
    /**
     * Keys are case-sensitive, and "KHpingfen" differs in case from the key WdYingfuzhangkuan
     * uses.
     */
    public String getKHpingfen() {
        return getKeyValue("KHpingfen");
    }



    /**
     * Catches the JSONException thrown for a missing key and returns "" instead.
     */
    private String getKeyValue(String key) {
        String string;
        try {
            string = this.jsonObj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            string = "";
        }
        return string;
    }

    @Override
    public String toString() {
        return this.jsonObj.toString();
    }
}
