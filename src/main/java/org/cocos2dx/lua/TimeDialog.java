/*
 * An activity that asks for a date and then a time, and returns them as one string. initView seeds
 * the fields with the current date and time and queues SHOW_DATAPICK to saleHandler. The date
 * dialog's listener stores the date, writes the date part of time, and queues SHOW_TIMEPICK. The
 * time listener appends the time part, sets it as the "result" extra with RESULT_OK, and finishes.
 * Dialogs are built by onCreateDialog from the ids passed to showDialog.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.DatePicker;
import android.widget.TimePicker;

import cn.obvato.manman.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeDialog extends Activity {
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    /**
     * The SHOW_ values are message codes for saleHandler, and the _ID values are dialog ids for
     * showDialog.
     */
    private static final int SHOW_DATAPICK = 0;
    private static final int DATE_DIALOG_ID = 1;
    private static final int SHOW_TIMEPICK = 2;
    private static final int TIME_DIALOG_ID = 3;
    /**
     * updateDisplay overwrites this and updateTimeDisplay appends to it, so the date step must
     * come first.
     */
    public String time = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
    public void initView(){
        setContentView(R.layout.activity_timadialog);
        // Seeds the pickers, so each dialog opens on the current date or time.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        setDateTime();

    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

     class ReBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }

    }
    /**
     * Any key finishes the activity. If that happens before both pickers are done, setResult is
     * never called and the caller gets RESULT_CANCELED.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        finish();
        return super.onKeyDown(keyCode, event);
    }


    public DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private void  setDateTime(){
        // Sent through the Handler, so the dialog is shown once the main Looper processes the
        // message after onCreate returns, not inside it.
        Message msg = new Message();
        msg.what=SHOW_DATAPICK;
        saleHandler.sendMessage(msg);
    }
    Handler saleHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DATAPICK:
                    showDialog(DATE_DIALOG_ID);
                    break;
                case SHOW_TIMEPICK:
                    showDialog(TIME_DIALOG_ID);
                    break;
            }
        }
    };
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    updateDisplay();
                }
            };
    private void updateDisplay() {
        // The month gets +1 because Calendar months start at 0. Month and day are padded to two
        // digits: month index 0 and day 5 give "-01-05 ". A trailing space separates the time.
        time = new StringBuilder().append(mYear).append("-")
                .append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")
                .append((mDay < 10) ? "0" + mDay : mDay).append(" ")
                .toString();
        setTimeOfDay();
    }
    private void setTimeOfDay(){
        Message msg = new Message();
        msg.what=SHOW_TIMEPICK;
        saleHandler.sendMessage(msg);
    }
    private void updateTimeDisplay() {
        // Only the minute is padded, and seconds are fixed at ":00". Hour 9 and minute 7 give
        // "9:07:00".
        time = time+(new StringBuilder().append(mHour).append(":")
                .append(mMinute < 10 ? "0" + mMinute : mMinute ).append(":00"));

        Intent i=new Intent();
        Bundle bundle=new Bundle();
        bundle.putString("result", time);
        i.putExtras(bundle);
        // Result is returned under the key "result".
        TimeDialog.this.setResult(RESULT_OK, i);
        finish();
    }
    private TimePickerDialog.OnTimeSetListener mTimeSetListener =
            new TimePickerDialog.OnTimeSetListener() {

                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    mHour = hourOfDay;
                    mMinute = minute;
                    updateTimeDisplay();
                }
            };

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog = null;
        switch (id) {
            case DATE_DIALOG_ID:
                dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
                break;
            case TIME_DIALOG_ID:
                // The final true shows a 24-hour picker, so hourOfDay ranges 0 to 23.
                dialog = new TimePickerDialog(this, mTimeSetListener, mHour, mMinute, true);
                break;
        }

        // Returns null for any id other than the two dialog ids.
        return dialog;
    }
}
