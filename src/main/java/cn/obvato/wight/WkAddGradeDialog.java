/*
 * A star-rating dialog with a fixed layout. setLevel first clears all five stars, then fills the
 * first N stars and shows the matching level text for levels 1 to 5. The star setters attach a
 * caller's listener to each star image. The left and right buttons are looked up by the same
 * wishreward ids that WishRewardDialog uses, so this layout must also define those ids.
 */
package cn.obvato.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obvato.manmanapp.R;

public class WkAddGradeDialog extends Dialog {
	public Context mContext;
	
	public WkAddGradeDialog(Context context) {
		super(context, R.style.AlertDialogStyle);
		this.mContext = context;
		setContentView(R.layout.alert_wkaddgrade_dialog);
	}
	
	/**
	 * Finds every star through contentPanel, which it also makes visible, so the stars must be
	 * children of that panel.
	 */
	public void setLevel(int level){
		View panel = findViewById(R.id.contentPanel);
		panel.setVisibility(View.VISIBLE);
		ImageView wk_addgrade_star1 = (ImageView)panel.findViewById(R.id.wk_addgrade_star1);
		ImageView wk_addgrade_star2 = (ImageView)panel.findViewById(R.id.wk_addgrade_star2);
		ImageView wk_addgrade_star3 = (ImageView)panel.findViewById(R.id.wk_addgrade_star3);
		ImageView wk_addgrade_star4 = (ImageView)panel.findViewById(R.id.wk_addgrade_star4);
		ImageView wk_addgrade_star5 = (ImageView)panel.findViewById(R.id.wk_addgrade_star5);
		TextView wk_addgrade_leveltext = (TextView)panel.findViewById(R.id.wk_addgrade_leveltext);
		// Clearing every star first is what lets a lower level undo a higher one; for example,
		// going from 4 to 2 empties stars 3 and 4 again.
		wk_addgrade_star1.setBackgroundResource(R.drawable.star_big_empty);
		wk_addgrade_star2.setBackgroundResource(R.drawable.star_big_empty);
		wk_addgrade_star3.setBackgroundResource(R.drawable.star_big_empty);
		wk_addgrade_star4.setBackgroundResource(R.drawable.star_big_empty);
		wk_addgrade_star5.setBackgroundResource(R.drawable.star_big_empty);
		// Level 3 fills stars 1 to 3 and shows the level-3 string. A value outside 1 to 5, such as
		// 0 or 6, leaves all stars empty and keeps whatever text was there before.
		if(level ==1){
			wk_addgrade_star1.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_leveltext.setText(R.string.microclass_grade_level1);
		}else if(level ==2){
			wk_addgrade_star1.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_star2.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_leveltext.setText(R.string.microclass_grade_level2);
		}else if(level ==3){
			wk_addgrade_star1.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_star2.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_star3.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_leveltext.setText(R.string.microclass_grade_level3);
		}else if(level ==4){
			wk_addgrade_star1.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_star2.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_star3.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_star4.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_leveltext.setText(R.string.microclass_grade_level4);
		}else if(level ==5){
			wk_addgrade_star1.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_star2.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_star3.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_star4.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_star5.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_leveltext.setText(R.string.microclass_grade_level5);
		}
	}
	
	/**
	 * Each of the five star setters attaches its listener to one star image, so one star can be
	 * handled independently of the others.
	 */
	public void setStar1Button(View.OnClickListener listener){
		ImageView btn = (ImageView)findViewById(R.id.wk_addgrade_star1);
		btn.setOnClickListener(listener);
	}
	
	public void setStar2Button(View.OnClickListener listener){
		ImageView btn = (ImageView)findViewById(R.id.wk_addgrade_star2);
		btn.setOnClickListener(listener);
	}
	public void setStar3Button(View.OnClickListener listener){
		ImageView btn = (ImageView)findViewById(R.id.wk_addgrade_star3);
		btn.setOnClickListener(listener);
	}
	public void setStar4Button(View.OnClickListener listener){
		ImageView btn = (ImageView)findViewById(R.id.wk_addgrade_star4);
		btn.setOnClickListener(listener);
	}
	public void setStar5Button(View.OnClickListener listener){
		ImageView btn = (ImageView)findViewById(R.id.wk_addgrade_star5);
		btn.setOnClickListener(listener);
	}

	
	/**
	 * The left and right button ids carry the wishreward prefix and must exist in
	 * alert_wkaddgrade_dialog, or findViewById returns null here.
	 */
	public void setLeftButton(View.OnClickListener listener){
		Button btn = (Button)findViewById(R.id.wishreward_left);
		btn.setOnClickListener(listener);
	}
	public void setRightButton(View.OnClickListener listener){
		Button btn = (Button)findViewById(R.id.wishreward_right);
		btn.setOnClickListener(listener);
	}
	
	public void WishRewardShow() {
		this.show();
	}
}
