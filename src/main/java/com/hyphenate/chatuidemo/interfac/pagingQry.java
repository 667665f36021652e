/*
 * Extends the query callbacks with queryMore, for fetching a further page.
 */
package com.hyphenate.chatuidemo.interfac;

/**
 * 分页查询接口
 */
public interface pagingQry extends Qry{
    void queryMore();
}
