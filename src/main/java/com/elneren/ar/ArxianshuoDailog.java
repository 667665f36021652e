/*
 * A small dialog that shows a bitmap and a line of text; its views are looked up in onCreate,
 * which Dialog runs on the first show(), so setImageCl and setAddr only work after the dialog has
 * been shown once.
 */
package com.elneren.ar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obvato.manman.R;

public class ArxianshuoDailog extends Dialog {
	private ImageView img_cl;
	private TextView xianshuoaddres;
	public Context context;
	private Handler myHandler;
	public ArxianshuoDailog(Context context) {
		super(context, R.style.MyDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xianshuodailog);
		xianshuoaddres=(TextView)findViewById(R.id.xianshuoaddres);
		img_cl = (ImageView) findViewById(R.id.img_cl);
	}

	public void setImageCl(Bitmap image) {
		img_cl.setImageBitmap(image);
	}
	public void setAddr(String addr) {
		xianshuoaddres.setText(addr);
	}
}
