/*
 * Callbacks that start a query, report success, pass a typed result and toggle a suggestion
 * message.
 */
package com.hyphenate.chatuidemo.interfac;

/**
 * 查询接口
 */
public interface Qry {
    void doQuery();
    void isSucceed(boolean b);
    void showResult(int type,Object object);
    void showSuggestMsg();
    void hideSuggestMsg();
}
