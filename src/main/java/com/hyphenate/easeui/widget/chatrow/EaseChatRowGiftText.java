/*
 * Renders a chat message carrying a gift as a row with the gift image and a sentence ending in the
 * gift name. The layout is chosen by message direction, then onSetUpView parses the "gift" string
 * attribute as JSON with content, giftName and imageId. onViewUpdate maps the send status to the
 * progress and status views. On success, a ding message also shows its acknowledgement count and
 * keeps it current.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.easeui.utils.Static;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * gift text
 */
public class EaseChatRowGiftText extends EaseChatRow {

    private TextView contentView;
    private ImageView image;

    public EaseChatRowGiftText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_receivedgift_message : R.layout.ease_row_sentgift_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        image = (ImageView) findViewById(R.id.image);
    }

    @Override
    public void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();

		// Defaults to empty when the attribute is absent; that, malformed JSON or any missing key
		// makes the JSONObject calls throw, and the catch only prints the trace, leaving image and
		// text unset.
		String txtcontent = message.getStringAttribute("gift","");

		try {

			JSONObject jsonObj1 = new JSONObject(txtcontent);
			String content = jsonObj1.getString("content");
			String giftname = jsonObj1.getString("giftName");
			String imageid =jsonObj1.getString("imageId");
			// Loads asynchronously into image, showing the default avatar until the picture
			// arrives, and keeps it in the disk cache.
			Glide.with(context)
					.load(Static.getCircleImageURL(imageid))
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.drawable.ease_default_avatar)
					.into(image);

			// No separator is added: content "sent a " and giftName "Rose" render as "sent a Rose"
			// with Rose in the colour, since Html.fromHtml turns the font tag into a span.
			String text = content+"<font color = '#ffb100'>"+giftname+"</font>";

			contentView.setText(Html.fromHtml(text));
		} catch (JSONException e) {
			e.printStackTrace();
		}

    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
        // Any other status leaves both views as they are.
        switch (msg.status()) {
            case CREATE:
                onMessageCreate();
                break;
            case SUCCESS:
                onMessageSuccess();
                break;
            case FAIL:
                onMessageError();
                break;
            case INPROGRESS:
                onMessageInProgress();
                break;
            default:
                break;
        }
    }

    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener = new EaseDingMessageHelper.IAckUserUpdateListener() {

        @Override
        public void onUpdate(List<String> messages) {
            // Only the number of acknowledging users reaches the row.
            onAckUserUpdate(messages.size());
        }
    };

    public void onAckUserUpdate(final int count) {
        if(ackedView != null) {
            // Posted so the text changes on the UI thread; rows whose layout has no ackedView
            // ignore updates.
            ackedView.post(new Runnable() {
                
                @Override
                public void run() {
                    ackedView.setVisibility(View.VISIBLE);
                    ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
                }
            });
        }
    }
    
    private void onMessageCreate() {
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);

    }

    private void onMessageSuccess() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);

        if(EaseDingMessageHelper.get().isDingMessage(message)){
            if (ackedView != null) {
                ackedView.setVisibility(View.VISIBLE);
                List<String> userList = EaseDingMessageHelper.get().getAckUsers(message);
                // A null list is shown as a count of 0.
                int count = userList == null ? 0 : userList.size();
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
            }
        }
        // Registered on every success update, whether the message is a ding message or not, so
        // later acknowledgements reach onAckUserUpdate.
        EaseDingMessageHelper.get().setUserUpdateListener(message, userUpdateListener);
    }

    private void onMessageError() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
    }

    private void onMessageInProgress() {
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }
}
