package com.hyphenate.easeui.tcpip;

/**
 * 分页数据
 */
public class Paging {
    /**
     * Defaults: 10 rows per page, page 0, and pageCount at Long.MAX_VALUE until the real total is
     * known.
     */
    public int pageSize = 10;//每页显示条数默认10条
    public long current = 0;// 当前页 //1,2,3//
    public long pageCount = Long.MAX_VALUE;// 总页数
    public long rowCount;// 总记录数
    public boolean isEnd = false;//是否结束
}
