/*
 * Same panel-based alert dialog as the background variant, but inflating alert_dialog and without
 * the start-aligned message setter. Layout inflation happens in every constructor, so panels can
 * be configured before showing; each setter finds its panel, makes it visible and fills it.
 * Display goes through CustomizeShow, which sizes the window, with width presets derived from the
 * stored screen width.
 */
package com.hyphenate.chatuidemo.widget;

import android.app.Dialog;
import android.content.Context;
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

public class CustomizeDialog extends Dialog {
    public Context mContext;

    public CustomizeDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        mContext = context;
        setContentView(R.layout.alert_dialog);
        setTitle(R.string.warm_prompt);
    }

    public CustomizeDialog(Context context, String title) {
        super(context, R.style.AlertDialogStyle);
        mContext = context;
        setContentView(R.layout.alert_dialog);
        setTitle(R.string.warm_prompt);
    }

    public CustomizeDialog(Context context, int theme) {
        super(context, R.style.AlertDialogStyle);
        setContentView(R.layout.alert_dialog);
        setTitle(R.string.warm_prompt);
    }

    /**
     * Only a true flag fills the default warm_prompt title panel.
     */
    public CustomizeDialog(Context context, boolean cancelable) {
        super(context, R.style.AlertDialogStyle);
        setContentView(R.layout.alert_dialog);
        if (cancelable) {
            setTitle(R.string.warm_prompt);
        }
    }

    public void setContentPanelVisible(){
        LinearLayout contentPanel = (LinearLayout) findViewById(R.id.contentPanel);
        contentPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Collapses the message TextView with GONE; its parent contentPanel keeps whatever visibility
     * it had.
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
     * Routes the title into the layout's title_panel with the fixed dialog_image icon instead of
     * the window's standard title.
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
     * Each call appends another child to the custom frame, so use ClearContent to drop earlier
     * views; adding a view that still has a parent throws IllegalStateException.
     */
    public void setCustomView(View view) {
        View layout_custom = findViewById(R.id.customPanel);
        layout_custom.setVisibility(View.VISIBLE);
        FrameLayout frameLayout = (FrameLayout) layout_custom
                .findViewById(R.id.custom);
        frameLayout.addView(view);
    }
    /**
     * Removes every child of the custom frame without hiding customPanel.
     */
    public void ClearContent() {
        View layout_custom = findViewById(R.id.customPanel);
        FrameLayout frameLayout = (FrameLayout) layout_custom
                .findViewById(R.id.custom);
        frameLayout.removeAllViews();
    }

    public void setLeftButton(int text, View.OnClickListener listener) {
        View layout_btn = findViewById(R.id.buttonPanel);
        layout_btn.setVisibility(View.VISIBLE);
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
        Button button = (Button) layout_btn.findViewById(R.id.negativeButton);
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    /**
     * Keeps the panel visible but removes the negative button, leaving any positive or neutral
     * button in place.
     */
    public void setRightButtonCancel() {
        View layout_btn = findViewById(R.id.buttonPanel);
        layout_btn.setVisibility(View.VISIBLE);
        Button button = (Button) layout_btn.findViewById(R.id.negativeButton);
        button.setVisibility(View.GONE);
    }
    /**
     * Writes to the same negativeButton as setRightButton, so the later of the two calls decides
     * its label and listener.
     */
    public void setCancel(int text, View.OnClickListener listener) {
        View layout_btn = findViewById(R.id.buttonPanel);
        layout_btn.setVisibility(View.VISIBLE);
        Button button = (Button) layout_btn.findViewById(R.id.negativeButton);
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    /**
     * Applies the given size to the dialog window, in pixels or LayoutParams constants, then shows
     * the dialog.
     */
    public void CustomizeShow(int with, int height) {
        Window localWindow = getWindow();
        localWindow.setLayout(with, height);
        CustomizeDialog.this.show();
    }

    // 设置全屏模式
    public void FullWithCostomizeShow() {
        // Seven eighths of Static.windos_With_, multiplied first so integer division loses less:
        // 800 gives 700 pixels.
        CustomizeShow((Static.windos_With_ * 7) / 8,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    // 设置半屏模式
    public void HalfWithCostomizeShow() {
        // Half of Static.windos_With_ by integer division, e.g. 720 gives 360.
        CustomizeShow(Static.windos_With_ / 2,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

}
