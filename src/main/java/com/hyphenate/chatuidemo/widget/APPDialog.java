/*
 * Plain Dialog subclass whose only added behavior is applying a touch-outside cancel flag, chosen
 * at construction, when the dialog is created; it also exposes two button fields through getters.
 */
package com.hyphenate.chatuidemo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

public class APPDialog extends Dialog {
    boolean isanceledOnTouchOutside = true;
    Context context;
    Button btn_close;
    Button btn_dismiss;

    public APPDialog(Context cnt) {
        super(cnt);
        context = cnt;
        isanceledOnTouchOutside = true;
    }

    public APPDialog(Context cnt, int theme) {
        super(cnt, theme);
        context = cnt;
        isanceledOnTouchOutside = true;
    }

    public APPDialog(Context cnt, int theme, boolean isanceledOnTouchOutside) {
        super(cnt, theme);
        context = cnt;
        this.isanceledOnTouchOutside = isanceledOnTouchOutside;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base setup in super.onCreate, so the flag captured by whichever
        // constructor was used is what the created dialog ends up with.
        setCanceledOnTouchOutside(isanceledOnTouchOutside);
    }

    public Button getCloseBtn()
    {
        return btn_close;
    }
    public Button getDismissBtn()
    {
        return btn_dismiss;
    }
}
