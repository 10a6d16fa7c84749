/*
 * Wraps one record and reads its many fields by key. These cover the customer, the model, the
 * service state, the address, the rating, the exception state, the sales order, times, remarks,
 * complaint content, a url and image data. Every value comes back as text, and a missing key is
 * logged and returned as "". toString returns the full JSON text.
 */
package szg.usefull.entities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网点应付
 */

public class WdYingfuzhangkuan {

    public JSONObject jsonObj;

    /**
     * On invalid JSON the error is only printed, and jsonObj stays null.
     */
    public WdYingfuzhangkuan(String json) {
        try {
            this.jsonObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public WdYingfuzhangkuan(JSONObject json) {
        this.jsonObj = json;
    }

    public String getKehuming() {
        return getKeyValue("kehuming");
    }
    public String getKehuID() {
        return getKeyValue("kehuID");
    }

    public String getJixingming() {
        return getKeyValue("jixing");
    }

    public String getFwzhuangtai() {
        return getKeyValue("fwzhuangtai");
    }

    public String getAnzhuangdizhi() {
        return getKeyValue("anzhuangdizhi");
    }

    /**
     * The key is "KhPingfen" in this record, which differs in case from HxQuyubiao's "KHpingfen";
     * keys are case-sensitive.
     */
    public String getKHpingfen() {
        return getKeyValue("KhPingfen");
    }
    public String getYiChangStata() {
        return getKeyValue("yichangStata");
    }
    public String getXingHao() {
        return getKeyValue("xinghao");
    }

    public String getXiaoshoudanID() {
        return getKeyValue("xiaoshoudanID");
    }
    public String getTjRqshijian() {
        return getKeyValue("tjrqshijian");
    }

    public String getHuiFangbeizhu() {
        return getKeyValue("huifangbeizhu");
    }
    public String getTsneirong() {
        return getKeyValue("tsneirong");
    }

    public String getUrl() {
        return getKeyValue("url");
    }

    /**
     * Returned as raw text, whatever JSON the server put under "images".
     */
    public String getImages() {
        return getKeyValue("images");
    }

    /**
     * The count is text; callers that need a number must parse it and handle "" for a missing key.
     */
    public String getImageLenth() {
        return getKeyValue("imageLenth");
    }


    /**
     * Catches the JSONException for a missing key and returns "".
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
