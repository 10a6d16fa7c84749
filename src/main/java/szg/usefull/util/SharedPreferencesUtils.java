/*
 * Reads and writes settings in the private preference file szg_data. Only a Boolean is stored
 * natively; any other value, numbers included, is saved as its String.valueOf text. getParam picks
 * a boolean or a string lookup from the type of the default, so a numeric default comes back as a
 * String.
 */
package szg.usefull.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的配置文件读写：值为Boolean时存为布尔，否则存为字符串（读取时看默认值）
 */
public class SharedPreferencesUtils {
	private static final String FILE_NAME = "szg_data";

	public static void setParam(Context context, String key, Object object) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
		if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else {
			editor.putString(key, String.valueOf(object));
		}
		editor.commit();
	}

	public static Object getParam(Context context, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		}
		return sp.getString(key, String.valueOf(defaultObject));
	}
}
