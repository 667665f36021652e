/*
 * Builds a modal dialog from the alert_bg_dialog layout, or from alert_bgnottitle_dialog, holding
 * a title panel, a content panel, a custom-view frame and a row of buttons. Each setter finds its
 * panel by id in the inflated content view, makes that panel visible, then fills one child view.
 * setContentView must therefore run before any setter, which is why every constructor calls it
 * first. Callers set the title, message and buttons, then show the dialog through CustomizeShow or
 * one of its width presets, which size the window before showing it.
 */
package com.hyphenate.easeui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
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

public class CustomizeBgDialog extends Dialog{
	/**
	 * Set only by the first two constructors; the other two leave it null.
	 */
	public Context mContext;
	public CustomizeBgDialog(Context context){
		// Each constructor passes R.style.AlertDialogStyle as the theme, whatever its other
		// arguments are.
		super(context, R.style.AlertDialogStyle);
		this.mContext = context;
		this.setContentView(R.layout.alert_bg_dialog);
		this.setTitle(R.string.warm_prompt);
	}
	
	public CustomizeBgDialog(Context context, String messageID) {
		super(context, R.style.AlertDialogStyle);
		this.mContext = context;
		this.setContentView(R.layout.alert_bg_dialog);
		this.setTitle(R.string.warm_prompt);
	}

	public CustomizeBgDialog(Context context, int themeResId){
		super(context, R.style.AlertDialogStyle);
		this.setContentView(R.layout.alert_bg_dialog);
		this.setTitle(R.string.warm_prompt);
	}
	
	/**
	 * Uses the title-less layout with setTitle2, so the title panel shows only the icon and blank
	 * text.
	 */
	public CustomizeBgDialog(Context context, boolean isPrompt){
		super(context, R.style.AlertDialogStyle);
		this.setContentView(R.layout.alert_bgnottitle_dialog);
		this.setTitle2(R.string.warm_prompt);
	}
	
	public void setContentPanelVisible(){
		LinearLayout layout = (LinearLayout) this.findViewById(R.id.contentPanel);
		layout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides the message TextView with GONE so it takes no space; the rest of the content panel
	 * keeps its visibility.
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
		// Overrides Dialog.setTitle(int) so the string resource goes into the layout's title
		// TextView, next to the default dialog_image icon, rather than into the window title.
		View titlePanel = this.findViewById(R.id.title_panel);
		titlePanel.setVisibility(View.VISIBLE);
		TextView textDialog = (TextView) titlePanel.findViewById(R.id.dialog_title_text);
		textDialog.setText(titleID);
		ImageView image = (ImageView) titlePanel.findViewById(R.id.dialog_icon);
		image.setImageResource(R.drawable.dialog_image);
	}
	
	
	public void setTitle2(int titleID){
		View titlePanel = this.findViewById(R.id.title_panel);
		titlePanel.setVisibility(View.VISIBLE);
		TextView textDialog = (TextView) titlePanel.findViewById(R.id.dialog_title_text);
		// Clears the text instead of hiding the TextView, so the icon keeps its place in the
		// panel.
		textDialog.setText("");
		ImageView image = (ImageView) titlePanel.findViewById(R.id.dialog_icon);
		image.setImageResource(R.drawable.dialog_image);
	}
	
	/**
	 * setMessage
	 */
	public void setMessage(CharSequence str){
		View contentPanel = this.findViewById(R.id.contentPanel);
		// Shows the content panel first, so setting a message also reveals anything else inside
		// that panel.
		contentPanel.setVisibility(View.VISIBLE);
		TextView textDialog = (TextView) contentPanel.findViewById(R.id.message);
		textDialog.setText(str);
	
	}
	
	public void setMessageLift(CharSequence str){
		View contentPanel = this.findViewById(R.id.contentPanel);
		contentPanel.setVisibility(View.VISIBLE);
		TextView textDialog = (TextView) contentPanel.findViewById(R.id.message);
		textDialog.setText(str);
		// START aligns the text to the leading edge; the padding that follows is in pixels, so its
		// 60 left and 20 right insets do not scale with screen density.
		textDialog.setGravity(Gravity.START);
		textDialog.setPadding(60, 0, 20, 0);
	}
	
	public void setCustomView(View view){
		View customPanel = this.findViewById(R.id.customPanel);
		customPanel.setVisibility(View.VISIBLE);
		FrameLayout custom = (FrameLayout) customPanel.findViewById(R.id.custom);
		// Adds on top of any earlier child, so call ClearContent first to replace a view; Android
		// throws IllegalStateException if the view already has a parent.
		custom.addView(view);
	}
	
	/**
	 * 清空Content里面得数据
	 */
	public void ClearContent(){
		View customPanel = this.findViewById(R.id.customPanel);
		FrameLayout custom = (FrameLayout) customPanel.findViewById(R.id.custom);
		// Removes only the children; customPanel stays visible, so an empty frame can still take
		// space.
		custom.removeAllViews();
	}
	
	
	/**
	 * setButton
	 */
	public void setLeftButton(int buttonText, View.OnClickListener listener){
		View buttonPanel = this.findViewById(R.id.buttonPanel);
		buttonPanel.setVisibility(View.VISIBLE);
		// The left button maps to positiveButton, the centre one to neutralButton and the right
		// one to negativeButton.
		Button button = (Button) buttonPanel.findViewById(R.id.positiveButton);
		button.setVisibility(View.VISIBLE);
		button.setText(buttonText);
		button.setOnClickListener(listener);
	}
	
	
	public void setLeftButtonCancel(){
		View buttonPanel = this.findViewById(R.id.buttonPanel);
		buttonPanel.setVisibility(View.VISIBLE);
		Button button = (Button) buttonPanel.findViewById(R.id.positiveButton);
		// GONE rather than INVISIBLE, so the remaining buttons close up the gap.
		button.setVisibility(View.GONE);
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
		button.setVisibility(View.GONE);
	}
	
	public void setCancel(int buttonText, View.OnClickListener listener){
		View buttonPanel = this.findViewById(R.id.buttonPanel);
		buttonPanel.setVisibility(View.VISIBLE);
		// Targets negativeButton exactly as setRightButton does, so whichever of the two runs last
		// sets the text and listener.
		Button button = (Button) buttonPanel.findViewById(R.id.negativeButton);
		button.setVisibility(View.VISIBLE);
		button.setText(buttonText);
		button.setOnClickListener(listener);
	}
	
	
	public void CustomizeShow(int with, int height){
		Window wind = this.getWindow();
		// Sizes the window before show(); both values are pixels or LayoutParams constants such as
		// WRAP_CONTENT.
		wind.setLayout(with, height);
		this.show();
	}
	
	/**
	 * 占屏幕的7/8宽度.显示dialog, 
	 * 高度自适应 
	 */
	public void FullWithCostomizeShow(){
		// Multiplying before dividing stops integer maths from truncating 7/8 to 0: a width of
		// 1080 gives 7560/8 = 945.
		CustomizeShow(Static.windos_With_*7/8, LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * 占屏幕的1/2宽度.显示dialog, 
	 * 高度自适应 
	 */
	public void HalfWithCostomizeShow(){
		// Integer division drops the remainder: 1080 gives 540, and so does 1081.
		CustomizeShow(Static.windos_With_/2, LayoutParams.WRAP_CONTENT);
	}
	
	
}
