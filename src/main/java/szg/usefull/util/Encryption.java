/*
 * Returns the MD5 of the UTF-8 text as 32 lowercase hex digits; any exception is rethrown
 * unchecked.
 */
package szg.usefull.util;

import java.security.MessageDigest;

/**
 * 加密工具
 */
public class Encryption {

	/**
	 * @return 文本的MD5，32位小写十六进制
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking turns a negative byte such as -1 into 255, which prints as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
