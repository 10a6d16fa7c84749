/*
 * Wraps one complaint record held as a JSONObject and reads its fields as strings. Every getter
 * goes through getKeyValue, which turns a missing key into an empty string.
 */
package szg.usefull.entities;

import org.json.JSONException;
import org.json.JSONObject;

public class YhTsjilu {
	public JSONObject jsonObj;

	/**
	 * If the text is not valid JSON, the exception is only printed and jsonObj is left null, so
	 * later getters and toString throw NullPointerException.
	 */
	public YhTsjilu(String json) {
		try {
			jsonObj = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public YhTsjilu(JSONObject json) {
		jsonObj = json;
	}

	/**
	 * 返回客户名
	 * */
	public String getKeHuming() {
		return getKeyValue("kehuming");
	}

	/**
	 * 返回客户ID
	 * */
	public String getKehuID() {
		return getKeyValue("kehuID");
	}
	
	/**
	 * 获取投诉事件
	 * */
	public String getTsshiJiang() {
		return getKeyValue("tsshijian");
	}

	/**
	 * 返回处理状态
	 * */
	public String getClZhuangtai() {
		return getKeyValue("clzhuangtai");
	}

	/**
	 * 获取投诉类型
	 * */
	public String getTsLeiXing() {
		return getKeyValue("tsleixing");
	}

	/**
	 * 返回客户评分
	 * */
	public String getKHpingfen() {
		return getKeyValue("KHpingfen");
	}

	/**
	 * 返回极性名
	 * */
	public String getJixingming() {
		return getKeyValue("jixing");
	}

	/**
	 * 返回处理结果
	 * */
	public String getClresults() {
		// Reads the key xsneirong, not a key named after the result.
		return getKeyValue("xsneirong");
	}

	/**
	 * 安装地址
	 * */
	public String getAnzhuangdizhi() {
		return getKeyValue("anzhuangdizhi");
	}

	/**
	 * 处理时间
	 * */
	public String getClTime() {
		return getKeyValue("clshijian");
	}
	
	public String getYiChangStata(){
		return getKeyValue("yichangStata");
	}

	
	/**
	 * 获取投诉内容
	 * */
	public String getTsneirong(){
		return getKeyValue("tsneirong");
	}
	
	/**
	 * 从JSONObject提取值
	 * @param key  关键字
	 * @return 返回提取的值
	 * */
	private String getKeyValue(String key) {
		String string = "";
		try {
			string = jsonObj.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return string;
	}

	@Override
	public String toString() {
		return jsonObj.toString();
	}
}
