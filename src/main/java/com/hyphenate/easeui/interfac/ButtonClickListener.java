/*
 * Callback with a single no-argument onclick method, for a button press.
 */
package com.hyphenate.easeui.interfac;

public interface ButtonClickListener {
    void  onclick();
}
