/*
 * Styled alert dialog built on the alert_bg_dialog layout, where each panel (title, message,
 * custom content, buttons) is filled and made visible only when a setter for it is called. Every
 * constructor inflates the layout first, so the setters can look up their views right away, before
 * the dialog is shown. Callers configure panels and buttons, then call CustomizeShow or one of its
 * width presets, which sizes the window and shows the dialog.
 */
package com.hyphenate.chatuidemo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.utils.Static;

public class CustomizeBgDialog extends Dialog {
    public Context mContext;

    public CustomizeBgDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        mContext = context;
        setContentView(R.layout.alert_bg_dialog);
        setTitle(R.string.warm_prompt);
    }

    /**
     * Uses the given text with the drawable dialog_image as the title icon, instead of the default
     * warm_prompt string.
     */
    public CustomizeBgDialog(Context context, String title) {
        super(context, R.style.AlertDialogStyle);
        mContext = context;
        setContentView(R.layout.alert_bg_dialog);
        setTitleImage(title, R.drawable.dialog_image);
    }

    public CustomizeBgDialog(Context context, int theme) {
        super(context, R.style.AlertDialogStyle);
        setContentView(R.layout.alert_bg_dialog);
        setTitle(R.string.warm_prompt);
    }

    /**
     * The flag only decides whether the default warm_prompt title is filled in.
     */
    public CustomizeBgDialog(Context context, boolean cancelable) {
        super(context, R.style.AlertDialogStyle);
        setContentView(R.layout.alert_bg_dialog);
        if (cancelable) {
            setTitle(R.string.warm_prompt);
        }
    }

    public void setContentPanelVisible(){
        LinearLayout contentPanel = (LinearLayout) findViewById(R.id.contentPanel);
        contentPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the message TextView to GONE so it takes no space; the surrounding content panel keeps
     * its visibility.
     */
    public void setMessageVisible(){
        TextView message = (TextView) findViewById(R.id.message);
        message.setVisibility(View.GONE);
    }

    public void setTitleImage(String title,int id) {
        View layout_title = findViewById(R.id.title_panel);
        layout_title.setVisibility(View.VISIBLE);
        TextView dialog_title = (TextView) layout_title.findViewById(R.id.dialog_title_text);
        dialog_title.setText(title);
        ImageView dialog_icon = (ImageView) layout_title.findViewById(R.id.dialog_icon);
        dialog_icon.setImageResource(id);
    }

    /**
     * Overrides Dialog.setTitle so the string resource goes into the layout's own title panel,
     * always paired with the dialog_image icon, rather than into the window title.
     */
    @Override
    public void setTitle(int titleId) {
        View layout_title = findViewById(R.id.title_panel);
        layout_title.setVisibility(View.VISIBLE);
        TextView dialog_title = (TextView) layout_title.findViewById(R.id.dialog_title_text);
        dialog_title.setText(titleId);
        ImageView dialog_icon = (ImageView) layout_title.findViewById(R.id.dialog_icon);
        dialog_icon.setImageResource(R.drawable.dialog_image);
    }

    public void setMessage(CharSequence charSequence) {
        View layout_msg = findViewById(R.id.contentPanel);
        layout_msg.setVisibility(View.VISIBLE);
        TextView message = (TextView) layout_msg.findViewById(R.id.message);
        message.setText(charSequence);
    }

    /**
     * Same as setMessage but start-aligns the text and adds a wider left inset; the padding values
     * are raw pixels, so the visible inset varies with screen density.
     */
    public void setMessageLift(CharSequence charSequence) {
        View layout_msg = findViewById(R.id.contentPanel);
        layout_msg.setVisibility(View.VISIBLE);
        TextView message = (TextView) layout_msg.findViewById(R.id.message);
        message.setText(charSequence);
        message.setGravity(Gravity.START);
        message.setPadding(60, 0, 20, 0);
    }

    /**
     * Views accumulate in the custom frame on repeated calls, so call ClearContent first to
     * replace rather than stack content; adding a view that already has a parent throws
     * IllegalStateException.
     */
    public void setCustomView(View view) {
        View layout_custom = findViewById(R.id.customPanel);
        layout_custom.setVisibility(View.VISIBLE);
        FrameLayout frameLayout = (FrameLayout) layout_custom
                .findViewById(R.id.custom);
        frameLayout.addView(view);
    }
    public void ClearContent() {
        View layout_custom = findViewById(R.id.customPanel);
        FrameLayout frameLayout = (FrameLayout) layout_custom
                .findViewById(R.id.custom);
        frameLayout.removeAllViews();
    }

    public void setLeftButton(int text, View.OnClickListener listener) {
        View layout_btn = findViewById(R.id.buttonPanel);
        layout_btn.setVisibility(View.VISIBLE);
        // Left, center and right setters map to positiveButton, neutralButton and negativeButton,
        // each revealing both the panel and its own button.
        Button button = (Button) layout_btn.findViewById(R.id.positiveButton);
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    public void setCenterButton(int text, View.OnClickListener listener) {
        View layout_btn = findViewById(R.id.buttonPanel);
        layout_btn.setVisibility(View.VISIBLE);
        Button button = (Button) layout_btn.findViewById(R.id.neutralButton);
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    public void setRightButton(int text, View.OnClickListener listener) {
        View layout_btn = findViewById(R.id.buttonPanel);
        layout_btn.setVisibility(View.VISIBLE);
        // setRightButton and setCancel both drive negativeButton, so whichever runs last sets its
        // text and click listener.
        Button button = (Button) layout_btn.findViewById(R.id.negativeButton);
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    /**
     * Hides only the negative button; the button panel is still made visible, so left and center
     * buttons remain.
     */
    public void setRightButtonCancel() {
        View layout_btn = findViewById(R.id.buttonPanel);
        layout_btn.setVisibility(View.VISIBLE);
        Button button = (Button) layout_btn.findViewById(R.id.negativeButton);
        button.setVisibility(View.GONE);
    }
    public void setCancel(int text, View.OnClickListener listener) {
        View layout_btn = findViewById(R.id.buttonPanel);
        layout_btn.setVisibility(View.VISIBLE);
        Button button = (Button) layout_btn.findViewById(R.id.negativeButton);
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    /**
     * Width and height are pixel sizes or a WindowManager.LayoutParams constant such as
     * WRAP_CONTENT; they are applied to the dialog's window and then the dialog is shown.
     */
    public void CustomizeShow(int with, int height) {
        Window localWindow = getWindow();
        localWindow.setLayout(with, height);
        CustomizeBgDialog.this.show();
    }

    // 设置全屏模式
    public void FullWithCostomizeShow() {
        // Multiplies before dividing to keep integer precision: if Static.windos_With_ is 1080,
        // the width is 1080*7/8 = 945 pixels, and the height wraps the content.
        CustomizeShow((Static.windos_With_ * 7) / 8,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    // 设置半屏模式
    public void HalfWithCostomizeShow() {
        // Integer half of the same width, e.g. 1080 gives 540 and an odd 1081 also gives 540.
        CustomizeShow(Static.windos_With_ / 2,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

}
