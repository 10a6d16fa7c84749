/*
 * Copies every entry of a string map into a new Bundle as string values, so map data can go
 * wherever Android expects a Bundle.
 */
package szg.usefull.entities;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装Map类型转为Bundle
 */

public class MyBundle {

	private Bundle myBundle;

	public MyBundle(HashMap<String, String> map) {
		myBundle = new Bundle();
		// Entries are copied once here, so later changes to the map do not reach the Bundle.
		for (Map.Entry<String, String> entry : map.entrySet()) {
			myBundle.putString(entry.getKey(), entry.getValue());
		}

	}

	/**
	 * @return the myBundle
	 */
	public Bundle getMyBundle() {
		return myBundle;
	}

}
