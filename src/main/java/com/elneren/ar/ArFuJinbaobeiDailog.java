/*
 * Lists nearby treasure entries in a dialog, where each row shows a name, an address and an image
 * fetched asynchronously by treasure id. Tapping a row dismisses the dialog, stores the chosen
 * entry in the static takeTreasureData and starts ARCameraActivity with actionType 1. It then
 * finishes the host. The Intent carries no treasure data itself, so the static field is how the
 * selection travels. The constructor's Context must be an Activity, because the click handler
 * casts it in order to finish it.
 */
package com.elneren.ar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.manman.R;

import com.FennoZa.Utils.HttpDownloadCallBack;
import com.FennoZa.beans.ArMapAllBoxesBean;
import com.FennoZa.beans.AsyncHttpCustom;

import java.util.List;

/**
 * 附近宝物的列表，点击某一个宝藏进入AR相机接收该宝藏
 */
public class ArFuJinbaobeiDailog extends Dialog {

	/**
	 * Static, so it survives this dialog and the finished host activity. It holds the last tapped
	 * entry, is overwritten on each tap and is not cleared here.
	 */
	public static ArMapAllBoxesBean.D2Object takeTreasureData; // 主动接收宝藏时所选宝藏的数据
	public List<ArMapAllBoxesBean.D2Object> baobeiqingdan; // 宝藏列表
	private ListAdapter listAdapter;
	private ListView listview;
	/**
	 * Shared by all rows and reassigned on every getView call, so it only points at the row most
	 * recently bound.
	 */
	public ViewHolder viewHolder = null;
	public Context context;
	private double jingdu;
	private double weidu;

	public ArFuJinbaobeiDailog(Context context, double jingdu, double weidu, List<ArMapAllBoxesBean.D2Object> baobeiqingdan) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.jingdu = jingdu;
		this.weidu = weidu;
		this.baobeiqingdan = baobeiqingdan;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fujinbaobei_dailog);
		listview = (ListView) findViewById(R.id.listview);
		if (baobeiqingdan != null && baobeiqingdan.size() > 0) {
			listAdapter = new ListAdapter();
			listview.setAdapter(listAdapter);
		}
	}

	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return baobeiqingdan.size();
		}

		@Override
		public Object getItem(int position) {
			return baobeiqingdan.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Callbacks must not read this field, because by the time a download finishes it may
			// refer to a different row. They capture the local rowHolder instead.
			viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.dailogfujinbaobei_item, null);
				viewHolder.text_name_cl2 = (TextView) convertView.findViewById(R.id.text_name_cl2);
				viewHolder.baobeifujinaddres2 = (TextView) convertView.findViewById(R.id.baobeifujinaddres2);
				viewHolder.img_cl2 = (ImageView) convertView.findViewById(R.id.img_cl2);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// 下载完成时只更新本行的图片
			final ViewHolder rowHolder = viewHolder;
			final ArMapAllBoxesBean.D2Object rowItem = baobeiqingdan.get(position);
			// Tags the image view with the entry it currently represents. The download callback
			// later compares against this tag to decide whether the bitmap still belongs here.
			rowHolder.img_cl2.setTag(rowItem);
			// Rows are reused while scrolling, so a download started for an earlier position is
			// only applied if the row still shows the same treasure.
			AsyncHttpCustom.arDownloadTreasureImage(baobeiqingdan.get(position).getTreasureId(),
					new HttpDownloadCallBack() {

						@Override
						public void onDownloadSuccess(String urlPath, final Object Response) {
							super.onDownloadSuccess(urlPath, Response);
							// This is a reference comparison. For example, a row first binds entry
							// 0 and is then reused for entry 7 while scrolling. Entry 0's image
							// arrives later, sees entry 7 in the tag, and is dropped. The response
							// is cast to Bitmap.
							if (rowHolder.img_cl2.getTag() == rowItem) {
								rowHolder.img_cl2.setImageBitmap((Bitmap) Response);
							}
						}

					});
			viewHolder.text_name_cl2.setText(baobeiqingdan.get(position).getName());
			viewHolder.baobeifujinaddres2.setText(baobeiqingdan.get(position).getAddress());

			// 给Item加点击事件
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ArFuJinbaobeiDailog.this.dismiss();
					Intent intent = new Intent(context, ARCameraActivity.class);
					intent.putExtra("actionType", 1);// 状态为主动接收宝藏
					// Set before startActivity, so the value is already in place when the new
					// activity is launched.
					takeTreasureData = baobeiqingdan.get(position);
					context.startActivity(intent);
					((Activity) context).finish();
					Runtime.getRuntime().gc();
				}
			});
			return convertView;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {// 点击任意地方消失
		// Only ACTION_DOWN dismisses. Returning true consumes every touch event the dialog itself
		// receives.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.dismiss();
			Runtime.getRuntime().gc();
		}
		return true;
	}

	public class ViewHolder {
		private TextView text_name_cl2;
		private TextView baobeifujinaddres2;
		private ImageView img_cl2;
	}
}
