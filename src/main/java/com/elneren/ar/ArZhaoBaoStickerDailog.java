/*
 * Shows the sticker won from a search, or a not-won screen, choosing the layout by whether the
 * DObject's name is empty. Both layouts fill the window over a transparent background. The won
 * branch downloads the sticker picture from its URL and shows the name in a coloured span; either
 * close button and the back key dismiss the dialog and post what=2 to the given handler.
 */
package com.elneren.ar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.manman.R;

import com.FennoZa.Utils.HttpDownloadCallBack;
import com.FennoZa.beans.ArGetStickerBean;
import com.FennoZa.beans.AsyncHttpCustom;

// AR找宝贴纸结果
public class ArZhaoBaoStickerDailog extends Dialog {
	private TextView title_text;// 标题
	private ImageView img_cl;
	private TextView text_name_cl;
	private TextView text_probability_cl;
	private TextView baobeimakesure;
	public Context context;
	
	public ArGetStickerBean.DObject takeTreasureDObject;
	public ArZhaoBaoStickerDailog(Context context,ARCameraActivity activity,Handler handler,ArGetStickerBean.DObject takeTreasureDObject) {
		super(context,R.style.MyDialog);
		this.context = context;
		this.activity = activity;
		this.msgHandler = handler;
		this.takeTreasureDObject = takeTreasureDObject;
	}
	
	public ARCameraActivity activity;
	public Handler msgHandler;	
	private ListView listview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A name equal to the empty string selects the not-won layout; a null name does not match
		// and takes the won branch.
		if ("".equals(takeTreasureDObject.getName())) {
			//没有获得贴纸
			setContentView(R.layout.zhaobaoresultnotdilaog);
			// ColorDrawable(0) is fully transparent, so only the layout's own background shows;
			// FILL_PARENT on both axes stretches the window to its full available size.
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			this.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
			// Each layout has its own close button id, so the lookup differs per branch.
			baobeimakesure = (TextView) findViewById(R.id.ar_result_not_closebtn);
			baobeimakesure.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
					Message message = new Message();
					message.what=2;
					msgHandler.sendMessage(message);
				}
			});

		}else{
			setContentView(R.layout.zhaobaoresultdilaog);
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			this.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
			img_cl = (ImageView) findViewById(R.id.ar_tiezhi_img);
			text_name_cl = (TextView) findViewById(R.id.ar_gongxi_text);

			baobeimakesure = (TextView) findViewById(R.id.ar_result_closebtn);
			baobeimakesure.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
					Message message = new Message();
					message.what=2;
					msgHandler.sendMessage(message);
				}
			});

			// The picture loads asynchronously; the callback casts the response to Bitmap and sets
			// it when it arrives, after the text below is already shown.
			AsyncHttpCustom.arStickerPhoto(takeTreasureDObject.getPicUrl(), new HttpDownloadCallBack() {
				@Override
				public void onDownloadSuccess(String filePath, Object Response) {
					super.onDownloadSuccess(filePath, Response);
					img_cl.setImageBitmap((Bitmap)Response);
				}
			});
			// Html.fromHtml turns the font tag into a colour span around the name.
			String message = "恭喜您获得 <font color='#FB3434'>"+takeTreasureDObject.getName()+"</font>";
			text_name_cl.setText(Html.fromHtml(message));
		}



	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			dismiss();
			Message message = new Message();
			message.what=2;
			msgHandler.sendMessage(message);
			// Returning true consumes the back key after posting what=2.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
