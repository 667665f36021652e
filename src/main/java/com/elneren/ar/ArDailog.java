/*
 * Shows a dialog listing the PoiItem entries handed in, one text row per item, and reports the
 * tapped row back to the caller through a Handler. The adapter is attached only when the list is
 * non-empty, so a null or empty list leaves the ListView with no rows. Tapping a row dismisses the
 * dialog and sends a Message with what = 1 whose Bundle holds that row's text under "title". A
 * touch-down that reaches the dialog itself also dismisses it.
 */
package com.elneren.ar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.manman.R;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * 寻找宝藏的地址 点击弹出的列表地址
 */
public class ArDailog extends Dialog {

	/**
	 * Only the reference is stored, so the adapter reads the caller's list directly whenever it
	 * counts or binds rows.
	 */
	public ArrayList<PoiItem> arrayList;
	private ListAdapter listAdapter;
	private ListView listview;
	public Context context;
	private Handler myHandler;

	public ArDailog(Context context, ArrayList<PoiItem> arrayList, Handler myHandler) {
		super(context, R.style.MyDialog);
		this.arrayList = arrayList;
		this.context = context;
		this.myHandler = myHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dailog);
		listview = (ListView) findViewById(R.id.listview);
		// Guards both null and empty; without it getCount would dereference a null list.
		if (arrayList != null && arrayList.size() > 0) {
			listAdapter = new ListAdapter();
			listview.setAdapter(listAdapter);
		}
	}

	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.dailog_item, null);
				viewHolder.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Concatenating with "" turns the item into its toString() text, or "null" for a null
			// entry. The click handler sends the same string, so the label and the reported title
			// always match.
			viewHolder.text.setText(arrayList.get(position) + "");

			// 给Item加点击事件
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog is dismissed before the message is sent. The Handler runs
					// handleMessage later on its own looper, and ArMainActivity's case 1 reads the
					// "title" key.
					ArDailog.this.dismiss();
					Message msg = new Message();
					msg.what = 1;
					Bundle bundle = new Bundle();
					bundle.putString("title", arrayList.get(position) + "");
					msg.setData(bundle);
					myHandler.sendMessage(msg);
				}
			});
			return convertView;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {// 点击任意地方消失
		// Only ACTION_DOWN dismisses. Returning true consumes every touch the dialog receives,
		// including moves and ups.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.dismiss();
		}
		return true;
	}

	public class ViewHolder {
		private TextView text;
	}
}
