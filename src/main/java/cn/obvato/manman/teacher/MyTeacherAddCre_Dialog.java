/*
 * A bottom-sheet dialog whose content is inflated in the constructor, so every button exists
 * before any setter is called. Each setter passes the caller's listener to on, which attaches it
 * to one button by id. Setting a button again replaces its listener. Nothing here dismisses the
 * dialog, so closing after a choice is left to the listeners. ShopExchangeDialogShow only calls
 * show.
 */
package cn.obvato.manman.teacher;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.obvato.manmanapp.R;

/**
 * Bottom sheet of the credit choices (+1..+5, -1..-5) with a close button; the caller hands in
 * what each choice does.
 */
public class MyTeacherAddCre_Dialog extends Dialog {

    public MyTeacherAddCre_Dialog(Context context) {
        super(context, R.style.shop_dialog_bottom_full);
        setContentView(R.layout.alert_myteacher_addcredit_dialog);
    }

    /**
     * findViewById looks up the inflated content view, so the id has to exist in
     * alert_myteacher_addcredit_dialog.
     */
    private void on(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    public void setCloseButton(View.OnClickListener listener) { on(R.id.myteacher_addcre_close, listener); }
    public void setButton1(View.OnClickListener listener) { on(R.id.myteacher_addcre_1, listener); }
    public void setButton2(View.OnClickListener listener) { on(R.id.myteacher_addcre_2, listener); }
    public void setButton3(View.OnClickListener listener) { on(R.id.myteacher_addcre_3, listener); }
    public void setButton4(View.OnClickListener listener) { on(R.id.myteacher_addcre_4, listener); }
    public void setButton5(View.OnClickListener listener) { on(R.id.myteacher_addcre_5, listener); }
    /**
     * The underscore setters bind the ids with a double underscore.
     */
    public void setButton_1(View.OnClickListener listener) { on(R.id.myteacher_addcre__1, listener); }
    public void setButton_2(View.OnClickListener listener) { on(R.id.myteacher_addcre__2, listener); }
    public void setButton_3(View.OnClickListener listener) { on(R.id.myteacher_addcre__3, listener); }
    public void setButton_4(View.OnClickListener listener) { on(R.id.myteacher_addcre__4, listener); }
    public void setButton_5(View.OnClickListener listener) { on(R.id.myteacher_addcre__5, listener); }

    public void ShopExchangeDialogShow() {
        show();
    }
}
