/*
 * Callback that receives an Android Message and renders the view from it.
 */
package szg.intface;

import android.os.Message;

/**
 * 门面接口定义
 */
public interface FacadeInterface {

	public void renderView(Message msg);
}
