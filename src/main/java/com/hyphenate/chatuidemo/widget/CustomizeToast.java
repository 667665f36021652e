/*
 * Shows a long-duration toast whose content is a freshly built styled TextView, placed at the
 * bottom, center or top of the screen by a direction code.
 */
package com.hyphenate.chatuidemo.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chatuidemo.R;

public class CustomizeToast {

    private Context context;
    private Toast toast;

    public CustomizeToast(Context context) {
        this.context = context;
    }

    /**
     * @param message
     * @param direction
     *            0为屏幕下方；1为屏幕正中间；2为屏幕上方
     */
    public final void SetToastShow(String message, int direction) {
        // The toast is built once and reused, so the gravity picked by direction only takes effect
        // on the first call; later calls keep that position and just swap the view.
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            float offsetY = toast.getYOffset();
            float offsetX = toast.getXOffset();
            switch (direction) {
                case 0:
                    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, (int) offsetX, (int) offsetY);
                    break;
                case 1:
                    toast.setGravity(Gravity.CENTER, (int) offsetX, (int) offsetY);
                    break;
                case 2:
                    // Top placement drops the default Y offset and uses a fixed 30-pixel gap from
                    // the top edge.
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, (int) offsetX, 30);
                    break;
                default:
                    break;
            }

        }

        TextView view = new TextView(context);
        view.setTextColor(context.getResources().getColor(R.color.black));
        view.setTextSize(17);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.drawable.shape_alert_bg);
        view.setText(message);
        view.setPadding(22, 8, 22, 8);
        // Replacing the view on each call is what updates the text, since the message given to
        // makeText belongs only to the first toast.
        toast.setView(view);

        toast.show();
    }

    public final void SetToastShow(String message) {
        SetToastShow(message, 0);
    }
}
