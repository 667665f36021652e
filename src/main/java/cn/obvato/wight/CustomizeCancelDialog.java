/*
 * Alert-style dialog on the alert_cancel_dialog layout, with the title, message, custom-view and
 * button panels hidden until a setter fills them. Constructors inflate the layout and then, except
 * when the boolean form receives false, apply the default title via the overridden setTitle. After
 * configuration, CustomizeShow or a width preset sizes the window from Static.windos_With_ and
 * shows it.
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

public class CustomizeCancelDialog extends Dialog
{
     public Context mContext;
    
   	public CustomizeCancelDialog(Context context) {
   		super(context, R.style.AlertDialogStyle);
   		mContext=context;
   		// Inflation must happen first; setTitle below searches the inflated layout for
   		// title_panel.
   		setContentView(R.layout.alert_cancel_dialog);
   		setTitle(R.string.warm_prompt);
    }
   	
   	public CustomizeCancelDialog(Context context,String type) {
   		super(context, R.style.AlertDialogStyle);
   		mContext=context;
   		setContentView(R.layout.alert_cancel_dialog);
   		setTitle(R.string.warm_prompt);
    }
	 
     public CustomizeCancelDialog(Context context, int theme) {
    	 super(context, R.style.AlertDialogStyle);
    	 setContentView(R.layout.alert_cancel_dialog);
    	 setTitle(R.string.warm_prompt);
    }
    
     
     public CustomizeCancelDialog(Context context, boolean title) {
    	 super(context, R.style.AlertDialogStyle);
    	 setContentView(R.layout.alert_cancel_dialog);
       	 // Passing false leaves the title panel as the layout declares it.
       	 if (title)
    		 setTitle(R.string.warm_prompt);
    }
     
   public void setContentPanelVisible(){
	   ((LinearLayout)findViewById(R.id.contentPanel)).setVisibility(View.VISIBLE);
   }
   
     
   /**
    * Sets the message TextView to GONE and leaves contentPanel unchanged.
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
    * Overrides Dialog.setTitle(int); besides the text it always restores the dialog_image icon,
    * dropping any icon from setTitleImage.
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
   * Each call adds one more child to the custom frame; a view already attached elsewhere makes
   * addView throw.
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
    * Empties the custom frame; customPanel stays visible.
    */
   public void ClearContent()
   {
	   View contentPanel = findViewById(R.id.customPanel);
	   FrameLayout custom = (FrameLayout) contentPanel.findViewById(R.id.custom);
	   custom.removeAllViews();
   }
   
   /**
    * Button setters show buttonPanel plus one button; the right and cancel setters share
    * negativeButton, so the later call wins its text and listener.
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
    * Only negativeButton is hidden; buttonPanel is still shown.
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
    * Sizing the window happens ahead of show(); height may be WRAP_CONTENT (-2).
    */
   public void CustomizeShow(int with,int height)
		{
			Window wind=this.getWindow();
			wind.setLayout(with, height);
			show(); 
		}  
	
   public void FullWithCostomizeShow()
	{
		// For a width of 800: 800*7 = 5600, 5600/8 = 700, computed in integer arithmetic.
		CustomizeShow((Static.windos_With_*7/8), LayoutParams.WRAP_CONTENT);
	}
   
   public void HalfWithCostomizeShow()
	{
		// Odd widths round down, e.g. 721/2 = 360.
		CustomizeShow((Static.windos_With_/2), LayoutParams.WRAP_CONTENT);
	}
  
     
}
