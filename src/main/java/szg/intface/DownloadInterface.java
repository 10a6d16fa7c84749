/*
 * Callback that a caller implements to be told a download has finished.
 */
package szg.intface;

/**
 * 下载完成后回传使用
 */
public interface DownloadInterface {
	
	public void hasDownload();
}
