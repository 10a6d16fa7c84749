/*
 * Sends GET requests and reads whole streams. sendGetRequest copies the caller's parameters, adds
 * the userName and passWord held in SzgService, and URL-encodes every value. It returns the body
 * decoded in the same encoding, or the string error on a non-200 status or any exception. readAll,
 * which DownloadFile also uses, buffers a stream into a byte array and closes it.
 */
package szg.usefull.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import szg.usefull.constans.SzgService;

/**
 * HTTP请求工具
 */
public class NetTool {

	/**
	 * GET请求url，参数按encoding编码，并带上登入账号userName和密码passWord
	 * @return 返回内容，请求失败返回error
	 */
	public static String sendGetRequest(String url, Map<String, String> params, String encoding) {
		try {
			// Copying leaves the caller's map unchanged, and the added credentials overwrite any
			// keys of the same name.
			Map<String, String> all = new HashMap<String, String>(params);
			all.put("userName", SzgService.userName);
			all.put("passWord", SzgService.passWord);
			StringBuilder sb = new StringBuilder(url).append('?');
			for (Map.Entry<String, String> entry : all.entrySet()) {
				sb.append(entry.getKey()).append('=')
						.append(URLEncoder.encode(entry.getValue(), encoding)).append('&');
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(sb.toString()).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "error";
			}
			return new String(readAll(conn.getInputStream()), encoding);
		} catch (Exception e) {
			e.printStackTrace();
			return "error";
		}
	}

	static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
