/*
 * Alert-style dialog on the alert_dialog layout, exposing setters that each fill and reveal one
 * panel: title, message, custom view or buttons. Every constructor inflates the layout and then,
 * apart from the boolean form with false, sets the default title through the overridden setTitle.
 * The caller finishes setup and shows the dialog through CustomizeShow or a width preset based on
 * Static.windos_With_.
 */
package cn.obvato.wight;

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

import cn.obvato.manmanapp.R;
import cn.obvato.util.Static;

public class CustomizeDialog extends Dialog
{
     public Context mContext;
    
   	public CustomizeDialog(Context context) {
   		super(context, R.style.AlertDialogStyle);
   		mContext=context;
   		// Must precede setTitle, since the overridden setTitle finds title_panel in this inflated
   		// layout.
   		setContentView(R.layout.alert_dialog);
   		setTitle(R.string.warm_prompt);
    }
   	
   	public CustomizeDialog(Context context,String type) {
   		super(context, R.style.AlertDialogStyle);
   		mContext=context;
   		setContentView(R.layout.alert_dialog);
   		setTitle(R.string.warm_prompt);
    }
	 
     public CustomizeDialog(Context context, int theme) {
    	 super(context, R.style.AlertDialogStyle);
    	 setContentView(R.layout.alert_dialog);
    	 setTitle(R.string.warm_prompt);
    }
    
     
     public CustomizeDialog(Context context, boolean title) {
    	 super(context, R.style.AlertDialogStyle);
    	 setContentView(R.layout.alert_dialog);
       	 // With false no title is set and the title panel keeps the layout's visibility.
       	 if (title)
    		 setTitle(R.string.warm_prompt);
    }
     
   public void setContentPanelVisible(){
	   ((LinearLayout)findViewById(R.id.contentPanel)).setVisibility(View.VISIBLE);
   }
   
     
   /**
    * Hides the message view (GONE) without changing contentPanel.
    */
   public void setMessageVisible(){
	   ((TextView)findViewById(R.id.message)).setVisibility(View.GONE);
   }
    
   public void setTitleImage(String title,int imgId)
   {
	   View titlePanel = findViewById(R.id.title_panel);		
	   titlePanel.setVisibility(View.VISIBLE);
	   TextView titleText = (TextView) titlePanel.findViewById(R.id.dialog_title_text);
	   titleText.setText(title);
	   ImageView titleImage = (ImageView) titlePanel.findViewById(R.id.dialog_icon);
	   titleImage.setImageResource(imgId);
   }
    
   /**
    * Overrides Dialog.setTitle(int); every call puts the dialog_image icon back, overwriting
    * setTitleImage's icon.
    */
   public void setTitle(int titleID)
   {
	   View titlePanel = findViewById(R.id.title_panel);		
	   titlePanel.setVisibility(View.VISIBLE);
	   TextView titleText = (TextView) titlePanel.findViewById(R.id.dialog_title_text);
	   titleText.setText(titleID);
	   ImageView titleImage = (ImageView) titlePanel.findViewById(R.id.dialog_icon);
	   titleImage.setImageResource(R.drawable.dialog_image);
   }
     
   public void setMessage(CharSequence message)
   {
	   View contentPanel = findViewById(R.id.contentPanel);
	   contentPanel.setVisibility(View.VISIBLE);
	   TextView messageText = (TextView) contentPanel.findViewById(R.id.message);
	   messageText.setText(message);
   }
   
  /**
   * Views accumulate in the custom frame across calls; adding a view that has a parent throws.
   */
  public void setCustomView(View view)
   {
	   View contentPanel = findViewById(R.id.customPanel);
		contentPanel.setVisibility(View.VISIBLE);
		FrameLayout custom = (FrameLayout) contentPanel
				.findViewById(R.id.custom);
		custom.addView(view);
   }
   
   /**
    * Removes the custom frame's children while customPanel remains visible.
    */
   public void ClearContent()
   {
	   View contentPanel = findViewById(R.id.customPanel);
	   FrameLayout custom = (FrameLayout) contentPanel.findViewById(R.id.custom);
	   custom.removeAllViews();
   }
   
   /**
    * Showing a button also shows buttonPanel; setRightButton and setCancel write the same
    * negativeButton, so only the last call's text and listener remain.
    */
   public void setLeftButton(int nameID, View.OnClickListener listener)
   {
	   View contentPanel = findViewById(R.id.buttonPanel);
	   contentPanel.setVisibility(View.VISIBLE);
	   Button btn = (Button) contentPanel.findViewById(R.id.positiveButton);
	   btn.setVisibility(View.VISIBLE);
	   btn.setText(nameID);
	   btn.setOnClickListener(listener);
   }
   
   public void setCenterButton(int nameID, View.OnClickListener listener)
   {
	   View contentPanel = findViewById(R.id.buttonPanel);
	   contentPanel.setVisibility(View.VISIBLE);
	   Button btn = (Button) contentPanel.findViewById(R.id.neutralButton);
	   btn.setVisibility(View.VISIBLE);
	   btn.setText(nameID);
	   btn.setOnClickListener(listener);
   }
   
   public void setRightButton(int nameID, View.OnClickListener listener)
   {
	   View contentPanel = findViewById(R.id.buttonPanel);
	   contentPanel.setVisibility(View.VISIBLE);
	   Button btn = (Button) contentPanel.findViewById(R.id.negativeButton);
	   btn.setVisibility(View.VISIBLE);
	   btn.setText(nameID);
	   btn.setOnClickListener(listener);
   }
   
   /**
    * Hides negativeButton but not buttonPanel.
    */
   public void setRightButtonCancel()
   {
	   View contentPanel = findViewById(R.id.buttonPanel);
	   contentPanel.setVisibility(View.VISIBLE);
	   Button btn = (Button) contentPanel.findViewById(R.id.negativeButton);
	   btn.setVisibility(View.GONE);
   }
   
   public void setCancel(int nameID, View.OnClickListener listener)
   {
	   View contentPanel = findViewById(R.id.buttonPanel);
	   contentPanel.setVisibility(View.VISIBLE);
	   Button btn = (Button) contentPanel.findViewById(R.id.negativeButton);
	   btn.setVisibility(View.VISIBLE);
	   btn.setText(nameID);
	   btn.setOnClickListener(listener);
   }
   
   /**
    * setLayout runs before show(); the presets use WRAP_CONTENT (-2) for height.
    */
   public void CustomizeShow(int with,int height)
		{
			Window wind=this.getWindow();
			wind.setLayout(with, height);
			show(); 
		}  
	
   public void FullWithCostomizeShow()
	{
		// Integer arithmetic: width 720 gives 720*7 = 5040, then 5040/8 = 630.
		CustomizeShow((Static.windos_With_*7/8), LayoutParams.WRAP_CONTENT);
	}
   
   public void HalfWithCostomizeShow()
	{
		// Truncates: 1079/2 = 539.
		CustomizeShow((Static.windos_With_/2), LayoutParams.WRAP_CONTENT);
	}
  
     
}
