package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

/**
 * Stand-in for the chat UI kit's message row (the kit can't be had here): a row for one message.
 * Built, it inflates the subclass's layout, finds the kit's views in it (the read count
 * tv_ack, the send status msg_status, the progress_bar), lets the subclass find its own, then
 * sets the message up and shows its status.
 */
public abstract class EaseChatRow extends LinearLayout {

	protected final Context context;
	protected final LayoutInflater inflater;
	protected EMMessage message;
	protected TextView ackedView;
	protected View statusView;
	protected ProgressBar progressBar;

	/**
	 * The position and adapter are ignored, and unlike the kit's row no avatar, nick, time stamp
	 * or click handlers are set up.
	 */
	public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.message = message;
		onInflateView();
		ackedView = (TextView) findViewById(R.id.tv_ack);
		statusView = findViewById(R.id.msg_status);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		onFindViewById();
		onSetUpView();
		onViewUpdate(message);
	}

	protected abstract void onInflateView();

	protected abstract void onFindViewById();

	protected abstract void onSetUpView();

	protected abstract void onViewUpdate(EMMessage msg);
}
