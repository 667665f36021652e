package com.FennoZa.Utils;

/**
 * Both hooks do nothing by default, so subclasses override only what they need. Success may be
 * called synchronously when the file is already cached.
 */
public abstract class HttpDownloadCallBack {

	public HttpDownloadCallBack() {

	}

	/**
	 * 文件下载成功
	 * 
	 * @param filePath
	 *            文件路径
	 * @param obj
	 *            文件对应的对象
	 */
	public void onDownloadSuccess(String filePath, Object obj) {
	}

	/**
	 * 获取文件下载失败
	 * 
	 * @param filePath
	 *            文件路径
	 */
	public void onDownloadFailure(String filePath) {
	}
}
