/*
 * Declares logging methods at five levels (verbose, debug, info, warning, error), each taking a
 * tag and message with an optional Throwable and returning an int.
 */
package cn.syviza.log;

/**
 * 日志输出接口。
 */
public interface Logger {

	public int v(String tag, String msg);

	public int v(String tag, String msg, Throwable tr);

	public int d(String tag, String msg);

	public int d(String tag, String msg, Throwable tr);

	public int i(String tag, String msg);

	public int i(String tag, String msg, Throwable tr);

	public int w(String tag, String msg);

	public int w(String tag, String msg, Throwable tr);

	public int e(String tag, String msg);

	public int e(String tag, String msg, Throwable tr);

}
