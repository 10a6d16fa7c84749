/*
 * Downloads one file on a background thread. The URL is baseUrl and fileName joined with no
 * separator. The body is read fully into memory through NetTool.readAll and written under the same
 * fileName in the root of external storage.
 */
package szg.usefull.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import szg.intface.DownloadInterface;

/**
 * 在新线程中下载baseUrl+fileName到外部存储根目录的fileName，完成后回调hasDownload
 */
public class DownloadFile {
	private String baseUrl;
	private String fileName;

	public DownloadFile(String baseUrl, String fileName) {
		this.baseUrl = baseUrl;
		this.fileName = fileName;
	}

	public void download(final DownloadInterface callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					byte[] data = NetTool.readAll(new URL(baseUrl + fileName).openStream());
					FileOutputStream out = new FileOutputStream(
							new File(Environment.getExternalStorageDirectory(), fileName));
					out.write(data);
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Called after the try block, so the callback also fires when the download fails,
				// and it always runs on the worker thread.
				callback.hasDownload();
			}
		}).start();
	}
}
