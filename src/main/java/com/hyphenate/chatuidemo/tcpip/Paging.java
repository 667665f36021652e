package com.hyphenate.chatuidemo.tcpip;

public class Paging {
	public int pageSize = 10; // 一页几条记录
	public long current = 0; // 当前页
	public long rowCount; // 总共几条记录
	/**
	 * Starts at Long.MAX_VALUE so paging is not treated as finished before the first page reports
	 * its real count.
	 */
	public long pageCount = Long.MAX_VALUE; // 一共有多少页
	public boolean isEnd = false; //是否是当前页的最后一页
}
