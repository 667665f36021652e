/*
 * Same panel-based dialog as the background variant, but every constructor uses the alert_dialog
 * layout. Each setter finds a panel by id in the content view, makes it visible and fills one
 * child. Constructors call setContentView before setTitle because the overridden setTitle looks up
 * views that exist only once the layout is set. After setting the title, message, custom view and
 * buttons, callers show the dialog with CustomizeShow or a width preset, which resize the window
 * and then call show().
 */
package com.hyphenate.easeui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.Static;

public class CustomizeDialog extends Dialog {
	/**
	 * Set only by the first two constructors; the other two leave it null.
	 */
	public Context mContext;
	public CustomizeDialog(Context context){
		super(context, R.style.AlertDialogStyle);
		this.mContext = context;
		this.setContentView(R.layout.alert_dialog);
		this.setTitle(R.string.warm_prompt);
	}
	
	public CustomizeDialog(Context context, String messageID) {
		super(context, R.style.AlertDialogStyle);
		this.mContext = context;
		this.setContentView(R.layout.alert_dialog);
		this.setTitle(R.string.warm_prompt);
	}

	public CustomizeDialog(Context context, int themeResId){
		super(context, R.style.AlertDialogStyle);
		this.setContentView(R.layout.alert_dialog);
		this.setTitle(R.string.warm_prompt);
	}
	
	public CustomizeDialog(Context context, boolean isPrompt){
		super(context, R.style.AlertDialogStyle);
		this.setContentView(R.layout.alert_dialog);
		// When isPrompt is false the title panel is left untouched and keeps the visibility the
		// layout gives it.
		if (isPrompt) {
			this.setTitle(R.string.warm_prompt);
		}
		
	}
	public void setContentPanelVisible(){
		LinearLayout layout = (LinearLayout) this.findViewById(R.id.contentPanel);
		layout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides the message with GONE so it takes no space; the content panel itself is unchanged.
	 */
	public void setMessageVisible(){
		TextView textview = (TextView) this.findViewById(R.id.message);
		textview.setVisibility(View.GONE);
	}
	
	/**
	 * setTitle
	 */
	public void setTitleImage(String titleText,int imgID){
		View titlePanel = this.findViewById(R.id.title_panel);
		titlePanel.setVisibility(View.VISIBLE);
		TextView textDialog = (TextView) titlePanel.findViewById(R.id.dialog_title_text);
		textDialog.setText(titleText);
		ImageView image = (ImageView) titlePanel.findViewById(R.id.dialog_icon);
		image.setImageResource(imgID);
	}
	
	
	/**
	 * setTitle
	 */
	@Override
	public void setTitle(int titleID){
		// Overrides Dialog.setTitle(int) to write into the layout's title TextView and set the
		// default dialog_image icon, rather than the window title.
		View titlePanel = this.findViewById(R.id.title_panel);
		titlePanel.setVisibility(View.VISIBLE);
		TextView textDialog = (TextView) titlePanel.findViewById(R.id.dialog_title_text);
		textDialog.setText(titleID);
		ImageView image = (ImageView) titlePanel.findViewById(R.id.dialog_icon);
		image.setImageResource(R.drawable.dialog_image);
	}
	
	
	/**
	 * setMessage
	 */
	public void setMessage(CharSequence str){
		View contentPanel = this.findViewById(R.id.contentPanel);
		// Reveals the whole content panel, not just the message.
		contentPanel.setVisibility(View.VISIBLE);
		TextView textDialog = (TextView) contentPanel.findViewById(R.id.message);
		textDialog.setText(str);
	}
	
	
	public void setCustomView(View view){
		View customPanel = this.findViewById(R.id.customPanel);
		customPanel.setVisibility(View.VISIBLE);
		FrameLayout custom = (FrameLayout) customPanel.findViewById(R.id.custom);
		// Repeated calls stack children in the FrameLayout; ClearContent removes them, and a view
		// that already has a parent makes addView throw IllegalStateException.
		custom.addView(view);
	}
	
	/**
	 * 清空Content里面得数据
	 */
	public void ClearContent(){
		View customPanel = this.findViewById(R.id.customPanel);
		FrameLayout custom = (FrameLayout) customPanel.findViewById(R.id.custom);
		// Only the children go; customPanel keeps its visibility.
		custom.removeAllViews();
	}
	
	
	/**
	 * setButton
	 */
	public void setLeftButton(int buttonText, View.OnClickListener listener){
		View buttonPanel = this.findViewById(R.id.buttonPanel);
		buttonPanel.setVisibility(View.VISIBLE);
		// Left maps to positiveButton; right and setCancel both map to negativeButton.
		Button button = (Button) buttonPanel.findViewById(R.id.positiveButton);
		button.setVisibility(View.VISIBLE);
		button.setText(buttonText);
		button.setOnClickListener(listener);
	}
	
	
	public void setCenterButton(int buttonText, View.OnClickListener listener){
		View buttonPanel = this.findViewById(R.id.buttonPanel);
		buttonPanel.setVisibility(View.VISIBLE);
		Button button = (Button) buttonPanel.findViewById(R.id.neutralButton);
		button.setVisibility(View.VISIBLE);
		button.setText(buttonText);
		button.setOnClickListener(listener);
	}
	
	public void setRightButton(int buttonText, View.OnClickListener listener){
		View buttonPanel = this.findViewById(R.id.buttonPanel);
		buttonPanel.setVisibility(View.VISIBLE);
		Button button = (Button) buttonPanel.findViewById(R.id.negativeButton);
		button.setVisibility(View.VISIBLE);
		button.setText(buttonText);
		button.setOnClickListener(listener);
	}
	
	
	public void setRightButtonCancel(){
		View buttonPanel = this.findViewById(R.id.buttonPanel);
		buttonPanel.setVisibility(View.VISIBLE);
		Button button = (Button) buttonPanel.findViewById(R.id.negativeButton);
		// GONE lets the other buttons take the freed space.
		button.setVisibility(View.GONE);
	}
	
	public void setCancel(int buttonText, View.OnClickListener listener){
		View buttonPanel = this.findViewById(R.id.buttonPanel);
		buttonPanel.setVisibility(View.VISIBLE);
		// Same view as setRightButton, so the later of the two calls wins.
		Button button = (Button) buttonPanel.findViewById(R.id.negativeButton);
		button.setVisibility(View.VISIBLE);
		button.setText(buttonText);
		button.setOnClickListener(listener);
	}
	
	
	public void CustomizeShow(int with, int height){
		Window wind = this.getWindow();
		// The window is resized before show() so the first layout pass already uses the given
		// size.
		wind.setLayout(with, height);
		this.show();
	}
	
	/**
	 * 占屏幕的7/8宽度.显示dialog, 
	 * 高度自适应 
	 */
	public void FullWithCostomizeShow(){
		// 1080 * 7 = 7560, then / 8 = 945; dividing first would give 0.
		CustomizeShow(Static.windos_With_*7/8,LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * 占屏幕的1/2宽度.显示dialog, 
	 * 高度自适应 
	 */
	public void HalfWithCostomizeShow(){
		// 1080 / 2 = 540, and odd widths lose the remainder.
		CustomizeShow(Static.windos_With_/2, LayoutParams.WRAP_CONTENT);
	}
	
	
}
