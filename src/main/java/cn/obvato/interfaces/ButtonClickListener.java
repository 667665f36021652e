/*
 * Callback with a single no-argument method, run when a click happens.
 */
package cn.obvato.interfaces;

/**
 * 点击事件回调
 *
 */
public interface ButtonClickListener {
	public void onclick();
}
