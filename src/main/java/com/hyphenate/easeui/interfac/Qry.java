/*
 * Query lifecycle callbacks: run the request, show hints, report the result and success.
 */
package com.hyphenate.easeui.interfac;

public interface Qry {


    void doQuery();//执行查询请求

    void showResult(int status, Object object);

    void showSuggestMsg();//查询之前显示提示信息

    void hideSuggestMsg();

    void isSucceed(boolean s);
}
