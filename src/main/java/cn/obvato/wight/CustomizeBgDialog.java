/*
 * Alert-style dialog on the alert_bg_dialog layout whose title, message, custom and button panels
 * become visible only when a setter fills them. Each constructor inflates the layout and then,
 * unless the boolean form gets false, sets the default title through the overridden setTitle,
 * which needs the inflated views. Callers set content and buttons, then show it with CustomizeShow
 * or one of the two width presets, which size the window from Static.windos_With_ first. Besides
 * the shared setters, this variant adds setTitleString and setMessageLift.
 */
package cn.obvato.wight;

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

import cn.obvato.manmanapp.R;
import cn.obvato.util.Static;

public class CustomizeBgDialog extends Dialog
{
     public Context mContext;
    
   	public CustomizeBgDialog(Context context) {
   		super(context, R.style.AlertDialogStyle);
   		mContext=context;
   		// setContentView has to come before setTitle, because the overridden setTitle looks up
   		// title_panel, which exists only once the layout is inflated.
   		setContentView(R.layout.alert_bg_dialog);
   		setTitle(R.string.warm_prompt);
    }
   	
   	public CustomizeBgDialog(Context context,String type) {
   		super(context, R.style.AlertDialogStyle);
   		mContext=context;
   		setContentView(R.layout.alert_bg_dialog);
   		setTitle(R.string.warm_prompt);
    }
	 
     public CustomizeBgDialog(Context context, int theme) {
    	 super(context, R.style.AlertDialogStyle);
    	 setContentView(R.layout.alert_bg_dialog);
    	 setTitle(R.string.warm_prompt);
    }
    
     
     public CustomizeBgDialog(Context context, boolean title) {
    	 super(context, R.style.AlertDialogStyle);
    	 setContentView(R.layout.alert_bg_dialog);
       	 // With false the title panel keeps the visibility the layout declares.
       	 if (title)
    		 setTitle(R.string.warm_prompt);
    }
     
   public void setContentPanelVisible(){
	   ((LinearLayout)findViewById(R.id.contentPanel)).setVisibility(View.VISIBLE);
   }
   
     
   /**
    * Hides the message TextView with GONE; contentPanel's own visibility is not touched.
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
    * Overrides Dialog.setTitle(int), so the constructors' calls land here; each call also resets
    * the icon to dialog_image, replacing one set by setTitleImage.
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
   
   /**
    * Sets only the text; the icon stays as setTitle or setTitleImage last left it.
    */
   public void setTitleString(String titleID)
   {
	   View titlePanel = findViewById(R.id.title_panel);		
	   titlePanel.setVisibility(View.VISIBLE);
	   TextView titleText = (TextView) titlePanel.findViewById(R.id.dialog_title_text);
	   titleText.setText(titleID);
   }
     
   public void setMessage(CharSequence message)
   {
	   View contentPanel = findViewById(R.id.contentPanel);
	   contentPanel.setVisibility(View.VISIBLE);
	   TextView messageText = (TextView) contentPanel.findViewById(R.id.message);
	   messageText.setText(message);
   }
   
   /**
    * Left-aligns the text and pads it 60 px left and 20 px right; these stay on the shared message
    * view, so a later setMessage keeps them.
    */
   public void setMessageLift(CharSequence message)
   {
	   View contentPanel = findViewById(R.id.contentPanel);
	   contentPanel.setVisibility(View.VISIBLE);
	   TextView messageText = (TextView) contentPanel.findViewById(R.id.message);
	   messageText.setText(message);
	   messageText.setGravity(Gravity.START);
	   messageText.setPadding(60, 0, 20, 0);
   }
   
  /**
   * Appends to the custom FrameLayout, so repeated calls stack views; addView throws if the view
   * already has a parent.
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
    * Removes every child of the custom frame but leaves customPanel visible.
    */
   public void ClearContent()
   {
	   View contentPanel = findViewById(R.id.customPanel);
	   FrameLayout custom = (FrameLayout) contentPanel.findViewById(R.id.custom);
	   custom.removeAllViews();
   }
   
   /**
    * Each button setter reveals buttonPanel and its own button; setRightButton and setCancel both
    * target negativeButton, so whichever runs last sets its text and listener.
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
    * Hides negativeButton while still making buttonPanel visible.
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
    * The window size is set before show(); the presets pass WRAP_CONTENT (-2) as height.
    */
   public void CustomizeShow(int with,int height)
		{
			Window wind=this.getWindow();
			wind.setLayout(with, height);
			show(); 
		}  
	
   public void FullWithCostomizeShow()
	{
		// Multiplication runs before the integer division: a width of 1080 gives 1080*7 = 7560,
		// then 7560/8 = 945.
		CustomizeShow((Static.windos_With_*7/8), LayoutParams.WRAP_CONTENT);
	}
   
   public void HalfWithCostomizeShow()
	{
		// Division truncates: 1081 gives 540.
		CustomizeShow((Static.windos_With_/2), LayoutParams.WRAP_CONTENT);
	}
  
     
}
