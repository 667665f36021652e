/*
 * Shows the outcome of a treasure search: a found treasure with its downloaded image, name and
 * publisher, or a fixed not-found card. The found branch takes the treasure id from the shared
 * ArFuJinbaobeiDailog.takeTreasureData, not from the DObject passed in, so that data must be set
 * before this dialog is shown. Closing by button or back key dismisses it and posts what=2 to the
 * given handler.
 */
package com.elneren.ar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.manman.R;

import com.FennoZa.Utils.HttpDownloadCallBack;
import com.FennoZa.beans.ArTakeTreasureBean;
import com.FennoZa.beans.AsyncHttpCustom;

// AR找宝结果
public class ArZhaoBaoDailog extends Dialog {
	private TextView title_text;// 标题
	private ImageView img_cl;
	private TextView text_name_cl;
	private TextView text_probability_cl;
	private TextView baobeimakesure;
	public Context context;
	
	/**
	 * Result data; isFind() picks the branch taken in onCreate.
	 */
	public ArTakeTreasureBean.DObject takeTreasureDObject;
	public ArZhaoBaoDailog(Context context,ARCameraActivity activity,Handler handler,ArTakeTreasureBean.DObject takeTreasureDObject) {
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
		setContentView(R.layout.zhaobaodilaog);
        title_text = (TextView) findViewById(R.id.title_text);
        img_cl = (ImageView) findViewById(R.id.img_cl);
        text_name_cl = (TextView) findViewById(R.id.text_name_cl);
        text_probability_cl = (TextView) findViewById(R.id.text_probability_cl);
        baobeimakesure = (TextView) findViewById(R.id.baobeimakesure);
        baobeimakesure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dismiss first, then tell the owner with what=2, the same order the back key
				// uses.
				dismiss();
				Message message = new Message();
				message.what=2;
				msgHandler.sendMessage(message);
			}
		});
        
        if(takeTreasureDObject.isFind()){ 
        	title_text.setText("找到宝贝");
        	// The image arrives asynchronously and the callback casts the response to Bitmap; the
        	// name and publisher below are set without waiting for it.
        	AsyncHttpCustom.arDownloadTreasureImage(ArFuJinbaobeiDailog.takeTreasureData.getTreasureId(), new HttpDownloadCallBack(){
    			@Override
    			public void onDownloadSuccess(String filePath, Object Response) {
    				super.onDownloadSuccess(filePath, Response);
    				img_cl.setImageBitmap((Bitmap)Response);
    			}
    		});
        	
        	text_name_cl.setText(takeTreasureDObject.getName());
        	text_probability_cl.setText("发布人:"+takeTreasureDObject.getPublisherName());
        }else{
        	title_text.setText("没有找到宝贝");
        	// Both text lines take the same colour in the not-found case.
        	img_cl.setImageResource(R.drawable.ar_nogift_icon);
        	text_name_cl.setText("很遗憾");
        	text_name_cl.setTextColor(Color.rgb(242, 109, 105));
        	text_probability_cl.setText("没有找到宝贝");
        	text_probability_cl.setTextColor(Color.rgb(242, 109, 105));
        }
        
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			dismiss();
			Message message = new Message();
			message.what=2;
			msgHandler.sendMessage(message);
			// Returning true stops the default back handling from running as well.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
