package szg.usefull.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import szg.usefull.constans.SzgService;

/**
 * Requests one servlet. The static getRequest calls block the calling thread; the instance calls
 * run on a new thread and post the reply to the handler given at construction.
 */
public class GetServletContent {
	private String servlet;// 与后台servlet对应
	private Handler handler;

	/**
	 * @param servlet
	 *            servlet名字（不包含URL根）
	 * @param handler
	 *            回调
	 * */
	public GetServletContent(String servlet, Handler handler) {
		this.servlet = servlet;
		this.handler = handler;
	}

	/**
	 * 阻塞获取数据
	 * 
	 * @param servlet
	 *            要请求的servlet名字
	 * @param params
	 *            Map 请求的参数
	 * @return 无论请求成功与否，均返回字符串。请求失败，返回error。
	 * */
	public static String getRequest(String servlet, Map<String, String> params) {
		String url = SzgService.serviceUrl + servlet;
		Log.i("ret", url);
		return NetTool.sendGetRequest(url, params, "utf-8");
	}

	/**
	 * 阻塞获取数据
	 * 
	 * @param servlet
	 *            要请求的servlet名字
	 * @param arguments
	 *            请求的参数形式为 param:value,param:value,...如：userName:demo,password:123456
	 * @return 无论请求成功与否，均返回字符串。请求失败，返回error。
	 * */
	public static String getRequest(String servlet, String arguments) {
		Map<String, String> params = conversionToMap(arguments);
		return getRequest(servlet, params);
	}

	/**
	 * 非阻塞获取数据
	 * 
	 * @param arguments
	 *            请求的参数形式为 param:value,param:value,...如：userName:demo,password:123456
	 * @see 调用此方法时使用的handler在new 该类时指定
	 * */
	public void getRequest(String arguments) {
		// Each call starts its own thread with no limit or cancel, so replies can arrive in any
		// order; use msgWhat to tell them apart.
		Runnable thread = new RequestThread(arguments);
		new Thread(thread).start();
	}

	/**
	 * 非阻塞获取数据
	 * 
	 * @param arguments
	 *            请求的参数形式为 param:value,param:value,...如：userName:demo,password:123456
	 * @param msgWhat
	 *            msgWhat
	 * @see 调用此方法时使用的handler在new 该类时指定
	 * */
	public void getRequest(String arguments, int msgWhat) {
		Log.i("ret", "arguments=" + arguments);
		Runnable thread = new RequestThread(arguments, msgWhat);
		new Thread(thread).start();
	}

	/**
	 * 非阻塞获取数据
	 * 
	 * @param params
	 *            Map 请求的参数
	 * @see 调用此方法时使用的handler在new 该类时指定
	 * */
	public void getRequest(Map<String, String> params) {
		Runnable thread = new RequestThread(params);
		new Thread(thread).start();
	}

	/**
	 * 非阻塞获取数据
	 * 
	 * @param params
	 *            Map 请求的参数
	 * @param msgWhat
	 *            msgWhat
	 * @see 调用此方法时使用的handler在new 该类时指定
	 * */
	public void getRequest(Map<String, String> params, int msgWhat) {
		Runnable thread = new RequestThread(params, msgWhat);
		new Thread(thread).start();
	}

	/**
	 * 通过线程方式获取字符串
	 * 
	 * @see 收到此线程发送的消息后，程序如果没能够提取出数据才转化json，请先调用isServerAvailable判断一下。
	 * */
	class RequestThread implements Runnable {
		Map<String, String> pas;
		/**
		 * Stays 0 unless a what is passed in, so replies from the plain calls all carry what 0.
		 */
		int msgWhat = 0;

		/**
		 * @param arguments
		 *            请求的参数形式为 param:value,param:value,...如：userName:demo,password:
		 *            123456
		 * @see 请求成功，handler获得的消息Bundle中，将封装的字符串放在key值requestMsg中，
		 *      请求失败，handler获得的消息Bundle中，将"{\"state\":\"error\"}"放在key值requestMsg中。
		 * */
		RequestThread(final String arguments) {
			pas = conversionToMap(arguments);
		}

		/**
		 * @param arguments
		 *            请求的参数形式为 param:value,param:value,...如：userName:demo,password:
		 *            123456
		 * @see 区别于上方的构造方法，这个构造方法调用时，为发送出的msg指定msgId
		 * @see 其他同上
		 * */
		RequestThread(final String arguments, int what) {
			pas = conversionToMap(arguments);
			msgWhat = what;
		}

		/**
		 * @see 请求成功，handler获得的消息Bundle中，将封装的字符串放在key值requestMsg中，
		 *      请求失败，handler获得的消息Bundle中，将"{\"state\":\"error\"}"放在key值requestMsg中。
		 * */
		RequestThread(final Map<String, String> params) {
			pas = params;
		}

		/**
		 * @see 区别于上方的构造方法，这个构造方法调用时，为发送出的msg指定msgId
		 * @see 其他同上
		 * */
		RequestThread(final Map<String, String> params, int what) {
			pas = params;
			msgWhat = what;
		}

		@Override
		public void run() {
			String requestMsg = getRequest(servlet, pas);
			Message msg = new Message();
			Bundle b = new Bundle();
			// A failed request, reported as the string error, is swapped for a JSON object, so the
			// receiver can parse requestMsg either way.
			if (!requestMsg.equals("error")) {
				b.putString("requestMsg", requestMsg);
			} else {
				b.putString("requestMsg", "{\"state\":\"error\"}");
			}
			msg.setData(b);
			msg.what = msgWhat;
			// The handler runs the message on its own Looper thread, not on this worker thread.
			handler.sendMessage(msg);
		}
	}

	/**
	 * 将传过来的参数形式为 param:value,param:value,...将其转化为Map
	 * 
	 * @exception 当没有参数时，请传入空字符格。不要传入null。
	 * */
	public static HashMap<String, String> conversionToMap(String arguments) {
		Log.i("ret", "arguments=" + arguments);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// Example: "userName:demo,password:123456" gives userName=demo and password=123456. An
		// empty string gives an empty map. Items without a colon, items ending in a colon and
		// single characters are dropped.
		String[] arrays = arguments.split(",");
		for (String item : arrays) {
			if (item.length() > 1 && item.indexOf(":") > -1&&!item.endsWith(":")) {
				// Splits at the first colon, so "a:b:c" gives a mapped to "b:c". Values cannot
				// contain commas, which separate items. A repeated key keeps its last value.
				hashMap.put(item.substring(0, item.indexOf(":")),
						item.substring(item.indexOf(":") + 1));
			}
		}
		return hashMap;
	}
}
