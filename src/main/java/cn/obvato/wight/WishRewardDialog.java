/*
 * A themed dialog whose layout is chosen once, in the constructor, from a flag. Its setters fill
 * in text and attach click listeners to views that they look up by id in that layout. Every setter
 * calls findViewById on the current content view, which returns null for an id the chosen layout
 * lacks, so each setter may only be used with the layout that holds its view. changeLevelButton
 * highlights exactly one of the three level frames, and WishRewardShow simply displays the dialog.
 */
package cn.obvato.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.manmanapp.R;

public class WishRewardDialog extends Dialog {
	public Context mContext;
	
	public WishRewardDialog(Context context,int flag) {
		super(context, R.style.AlertDialogStyle);
		this.mContext = context;
		// Only a flag of exactly 1 loads the level-choice layout; every other value, such as 0 or
		// 2, loads the completion layout.
		if(flag==1)
			setContentView(R.layout.alert_wishreward_dialog);
		else
			setContentView(R.layout.alert_wishrewardok_dialog);
	}
	
	/**
	 * Makes contentPanel visible and writes the three strings, in order, into the three level text
	 * views found inside that panel.
	 */
	public void setLevel(String level1,String level2,String level3){
		View panel = findViewById(R.id.contentPanel);
		panel.setVisibility(View.VISIBLE);

		TextView wishreward_leveltext1 = (TextView)panel.findViewById(R.id.wishreward_leveltext1);
		TextView wishreward_leveltext2 = (TextView)panel.findViewById(R.id.wishreward_leveltext2);
		TextView wishreward_leveltext3 = (TextView)panel.findViewById(R.id.wishreward_leveltext3);
		wishreward_leveltext1.setText(level1);
		wishreward_leveltext2.setText(level2);
		wishreward_leveltext3.setText(level3);
	}
	
	public void setLevel1Button(View.OnClickListener listener){
		LinearLayout btn = (LinearLayout)findViewById(R.id.wishreward_level1);
		btn.setOnClickListener(listener);
	}

	public void setLevel2Button(View.OnClickListener listener){
		LinearLayout btn = (LinearLayout)findViewById(R.id.wishreward_level2);
		btn.setOnClickListener(listener);
	}
	public void setLevel3Button(View.OnClickListener listener){
		LinearLayout btn = (LinearLayout)findViewById(R.id.wishreward_level3);
		btn.setOnClickListener(listener);
	}
	
	/**
	 * Resets all three frames to the default drawable before selecting one, so a previous
	 * highlight never lingers. State 1 highlights the first frame and 2 the second; any other
	 * value, including 0 or 5, falls to the else branch and highlights the third.
	 */
	public void changeLevelButton(int state){
		LinearLayout btn1 = (LinearLayout)findViewById(R.id.wishreward_level1);
		LinearLayout btn2 = (LinearLayout)findViewById(R.id.wishreward_level2);
		LinearLayout btn3 = (LinearLayout)findViewById(R.id.wishreward_level3);
		btn1.setBackgroundResource(R.drawable.wishreward_fream_default);
		btn2.setBackgroundResource(R.drawable.wishreward_fream_default);
		btn3.setBackgroundResource(R.drawable.wishreward_fream_default);
		if(state==1){
			btn1.setBackgroundResource(R.drawable.wishreward_frame_selected);
		}else if(state==2){
			btn2.setBackgroundResource(R.drawable.wishreward_frame_selected);
		}else{
			btn3.setBackgroundResource(R.drawable.wishreward_frame_selected);
		}
	}
	
	public void setRewardName(String name){
		TextView names = (TextView)findViewById(R.id.wishreward_username);
		names.setText(name);
	}
	/**
	 * Writes the given text into the wishrewardok_rewardnum view, despite the parameter name.
	 */
	public void setRewardNum(String name){
		TextView names = (TextView)findViewById(R.id.wishrewardok_rewardnum);
		names.setText(name);
	}

	
	public void setLeftButton(View.OnClickListener listener){
		Button btn = (Button)findViewById(R.id.wishreward_left);
		btn.setOnClickListener(listener);
	}
	public void setRightButton(View.OnClickListener listener){
		Button btn = (Button)findViewById(R.id.wishreward_right);
		btn.setOnClickListener(listener);
	}
	
	/**
	 * Only calls show(), so every setter can run before or after it.
	 */
	public void WishRewardShow() {
		this.show();
	}
}
