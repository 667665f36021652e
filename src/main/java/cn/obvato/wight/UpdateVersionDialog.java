/*
 * Update prompt dialog on alert_update_version_dialog: the caller fills two text lines with
 * setText, attaches listeners to the left and right areas, then calls updateShow.
 */
package cn.obvato.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.manmanapp.R;

public class UpdateVersionDialog extends Dialog
{
		public Context mContext;

   	public UpdateVersionDialog(Context context) {
   		super(context, R.style.AlertDialogStyle);
   		mContext=context;
   		setContentView(R.layout.alert_update_version_dialog);
    }

	/**
	 * The views exist once the constructor has inflated the layout, so this can run before the
	 * dialog is shown.
	 */
	public void setText(String text1,String text2)
	{
		TextView update_version_text1=(TextView)findViewById(R.id.update_version_text1);
		TextView update_version_text2=(TextView)findViewById(R.id.update_version_text2);
		update_version_text1.setText(text1);
		update_version_text2.setText(text2);
	}
   
   /**
    * The listener goes on a LinearLayout container, making that whole area the click target.
    */
   public void setLeftButton(View.OnClickListener listener)
   {
	   LinearLayout btn = (LinearLayout) findViewById(R.id.update_version_left);
	   btn.setOnClickListener(listener);
   }
   
   public void setRightButton(View.OnClickListener listener)
   {
	   LinearLayout btn = (LinearLayout) findViewById(R.id.update_version_right);
	   btn.setOnClickListener(listener);
   }
   
   
   public void updateShow()
	{
		show(); 
	}
}
