/*
 * One no-argument callback that implementers run when a click occurs.
 */
package com.hyphenate.chatuidemo.interfac;

/**
 * 按钮监听功能接口
 */
public interface ButtonClickListener {
    void onclick();
}
