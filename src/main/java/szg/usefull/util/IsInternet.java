/*
 * Checks two things before network calls: whether any network interface is connected, and whether
 * a server reply is the "error" string the request helpers return on failure. Each negative result
 * also shows a short toast.
 */
package szg.usefull.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class IsInternet {
	/**
	 * 判断当前网络类型是否正常连接
	 * @param context Content上下文
	 * @return 正常连接返回true,否则返回false
	 * */
	public static boolean isNetworkAvailable(Context context){
		  // Never set to true, so every path that reaches the end reports no connection.
		  boolean isCon=false;
		  ConnectivityManager connectivityManager
		       = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		  if(connectivityManager == null){
			  Toast.makeText(context.getApplicationContext(), "请先连接网络！",
						Toast.LENGTH_SHORT).show();
		    return isCon;
		  }else{

		   // 获取网络连接信息
		   NetworkInfo[] net_info = connectivityManager.getAllNetworkInfo();

		   // 判断当前网络是否已经连接
		   if (net_info != null) {
		    // Returns on the first interface whose state is CONNECTED. A null or empty array falls
		    // through to the toast and false.
		    for (int i = 0; i < net_info.length; i++) {
		     if (net_info[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
		     }
		    }
		   }
		   Toast.makeText(context.getApplicationContext(), "请先连接网络！",
					Toast.LENGTH_SHORT).show();
		  }
		  return isCon;
		 }
	
	/**
	 * 判断服务器是否正常
	 * @param context Content上下文
	 * @param code 后台服务器返回的字符串
	 * @return 如果服务器正常返回true，否则false
	 * @see 服务器有反应但是没有数据返回不在此列予以考虑。
	 * */
	public static boolean isServerAvailable(Context context,String code){
		boolean ret=false;
		// Only an exact "error" string counts as failure. An empty reply counts as available, and
		// a null code throws NullPointerException.
		if(code.equals("error")){
			Toast.makeText(context.getApplicationContext(), "与服务器失去连接！",
					Toast.LENGTH_SHORT).show();
		}else{
			ret=true;
		}
		return ret;
	}

}
