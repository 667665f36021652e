/*
 * Extends Qry with queryMore, which asks for a further page of data.
 */
package com.hyphenate.easeui.interfac;

public interface pagingQry extends Qry {
    void queryMore();//查询更多数据
}
