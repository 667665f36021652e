/*
 * Plain mutable holder for paging state, with no logic of its own.
 */
package cn.obvato.tcpip;

/**
 * 类描述：处理数据分页
 */

public class Paging {
	public long rowCount;
	public int pageSize = 10;
	public long current = 0;
	public long pageCount = Long.MAX_VALUE;
	public boolean isEnd = false;
}
