/*
 * Parses JSON-array text by string splitting rather than with a JSON parser. parseToArray strips
 * the outer brackets and splits objects on "},", and unitJsonToMap splits each object body on
 * commas and on the first colon. parseToList and parseToMapList build on parseToArray and return
 * an empty list when it fails. Only flat objects whose values hold no commas, braces or quotes
 * come through intact.
 */
package zalbedor.parsejson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JsonParseTool {
	/**
	 * 将json的数组转为String[]即字符串数组
	 * 
	 * @param jsons
	 *            json的数组
	 * @return String[]即字符串数组，解析失败返回null
	 */
	public static String[] parseToArray(String jsons) {
		String[] retArray = null;
		try {
			jsons = jsons.trim();
			// Example: [{"a":"1"},{"b":"2"}] becomes {"a":"1"},{"b":"2"}. With a trailing comma
			// added, it splits into {"a":"1" and {"b":"2". Dropping the leading brace and the
			// quotes gives a:1 and b:2.
			jsons = jsons.substring(1, jsons.length() - 1);
			// Input such as [] leaves an empty body, so retArray stays null. An exception, as on
			// null or one-character input, also gives null.
			if (jsons.length() > 1) {
				jsons = jsons + ",";
				retArray = jsons.split("\\},");
				for (int i = 0; i < retArray.length; i++) {
					retArray[i] = retArray[i].trim().substring(1);
					retArray[i] = retArray[i].replaceAll("\"", "");
				}
			}
		} catch (Exception e) {
			retArray = null;
		}
		return retArray;
	}

	/**
	 * 将json的数组转为List
	 * 
	 * @param jsons
	 *            json的数组
	 * @return List<String>
	 */
	public static List<String> parseToList(String jsons) {
		List<String> list = new ArrayList<String>();
		String[] jsonArray = parseToArray(jsons);
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length; i++) {
				list.add(jsonArray[i]);
			}
			return list;
		} else {
			return list;
		}
	}

	/**
	 * 将json数组转为ArrayList<HashMap<String, String>>
	 * 
	 * @param jsons
	 *            json的数组
	 * @return ArrayList<HashMap<String, String>>
	 */
	public static ArrayList<HashMap<String, String>> parseToMapList(
			String jsons) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		String[] listItems = parseToArray(jsons);
		if (listItems != null) {
			for (String item : listItems) {
				list.add(unitJsonToMap(item));
			}
			return list;
		}
		return list;
	}

	/**
	 * 将单个单位的json转为map，无{} 如 key1:value1,key2:value2
	 */
	public static HashMap<String, String> unitJsonToMap(String json) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		String[] arrays = json.split(",");
		for (String item : arrays) {
			// Only the first colon splits key from value, and a trailing colon stores an empty
			// value. Items without a colon, or of one character, are skipped.
			if (item.length() > 1 && item.indexOf(":") > -1) {
				hashMap.put(item.substring(0, item.indexOf(":")),
						item.substring(item.indexOf(":") + 1));
			}
		}
		return hashMap;
	}
}
