/*
 * Collects the settings for hiding a picked treasure at the current location and submits them in
 * two requests. The picker button launches ArBaobeiQDActivity through the owning ARCameraActivity,
 * and the pick is read back from the static fields of that class. Submitting runs
 * checkRequestParams, disables the submit view and uploads clueImage. The callback stores the
 * returned URL in requestParams and only then calls buriedTreasure to send the rest; every failure
 * path re-enables the submit view. The owner learns the outcome through msgHandler: what 2 after a
 * successful submit or the back key, what 3 after the cancel icon.
 */
package com.elneren.ar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvato.manman.R;

import com.FennoZa.Utils.HttpJsonCallBack;
import com.FennoZa.beans.ArUploadImageBean;
import com.FennoZa.beans.AsyncHttpCustom;
import com.FennoZa.beans.HttpCustomBaseBean;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.cocos2dx.lua.Utils;

public class ArCangBaoDailog extends Dialog {
    private TextView btn;
    private EditText edit, edit1, edit2;
    private TextView baobeicangbao;
    private ImageView cancel;
    private ListView listview;
    private TextView auto_tip;
    public ARCameraActivity activity;
    /**
     * checkRequestParams tests this copy for null or empty, while buriedTreasure sends
     * activity.addres instead.
     */
    public String addres = "";
    /**
     * Both coordinates are sent twice, as the 1 and the 2 pairs, and a value of exactly 0 counts
     * as no location.
     */
    public double Latitude = 0;
    public double Longitude = 0;
    public Bitmap clueImage = null;
    public Context context;
    public Handler msgHandler;
    /**
     * The result goes to the activity passed in, because startActivityForResult is called on it
     * rather than on this dialog.
     */
    private final static int SCANNIN_GREQUEST_CODE = 1;
    /**
     * Shared by the two requests: the upload callback adds trackUrl, then buriedTreasure adds the
     * remaining keys to the same object before posting it.
     */
    private RequestParams requestParams = new RequestParams();


    public ArCangBaoDailog(ARCameraActivity activity, Context context, String addres, double Latitude, double Longitude,Bitmap clueImage,Handler msgHandler) {
        // 设置主题
        super(context, R.style.MyDialog);
        this.activity = activity;
        this.context = context;
        this.addres = addres;
        this.Latitude = Latitude;
        this.Longitude = Longitude;
        this.clueImage =clueImage;
        this.msgHandler = msgHandler;
        // Clears any previous pick so a new dialog fails validation until the user chooses again;
        // baobeiname is left unchanged.
        ArBaobeiQDActivity.baobeiid = 0;
        ArBaobeiQDActivity.baobeistore = 0;
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.dilaog2);

        btn = (TextView) findViewById(R.id.btn);

        edit = (EditText) findViewById(R.id.edit);

        edit1 = (EditText) findViewById(R.id.edit1);

        edit2 = (EditText) findViewById(R.id.edit2);
        auto_tip = (TextView) findViewById(R.id.auto_tip);

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the sum of both counts; parseInt maps empty or non-numeric text to 0, so
                // "3" and "" give 3. The edit1 watcher below computes the same sum.
                int scnt = parseInt(edit1.getText().toString()) + parseInt(edit.getText().toString());
                auto_tip.setText(String.format("即可以被扫描%d次", scnt));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int scnt = parseInt(edit1.getText().toString()) + parseInt(edit.getText().toString());
                auto_tip.setText(String.format("即可以被扫描%d次", scnt));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v) {
                // Built from context but started on activity, so ARCameraActivity receives the
                // result under SCANNIN_GREQUEST_CODE.
                Intent intent = new Intent(context,ArBaobeiQDActivity.class);
                activity.startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
            }
        });

        baobeicangbao = (TextView) findViewById(R.id.baobeicangbao);
        baobeicangbao.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v) {
                uploadClueImage();
            }
        });

        cancel = (ImageView) findViewById(R.id.cancel);

        cancel.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
                // Sends 3, unlike the back key and a successful submit, which send 2.
                Message message = new Message();
                message.what = 3;
                ArCangBaoDailog.this.msgHandler.sendMessage(message);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dismiss();
            Message message = new Message();
            message.what = 2;
            this.msgHandler.sendMessage(message);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * The checks run in a fixed order and stop at the first failure with a toast: location, pick,
     * count, substitute count, message, emoji in the message, then the count range. No request is
     * made here.
     */
    public boolean checkRequestParams() {
        boolean state = false;
        if(this.addres==null){
            Toast.makeText(this.context,"未获取到当前位置",Toast.LENGTH_SHORT).show();
            return  false;
        }else if(this.Longitude==0||this.Latitude==0||this.addres.equalsIgnoreCase("")){
            Toast.makeText(this.context,"未获取到当前位置",Toast.LENGTH_SHORT).show();
            return  false;
        }
        if(ArBaobeiQDActivity.baobeiid==0){
            Toast.makeText(this.context,"请选择一个要藏的宝贝",Toast.LENGTH_SHORT).show();
            return  false;
        }
        if(this.edit.getText().toString().equalsIgnoreCase("")){
            Toast.makeText(this.context,"请输入宝贝个数",Toast.LENGTH_SHORT).show();
            return  false;
        }
        if(this.edit1.getText().toString().equalsIgnoreCase("")){
            Toast.makeText(this.context,"请输入宝贝替身个数",Toast.LENGTH_SHORT).show();
            return  false;
        }
        if(this.edit2.getText().toString().equalsIgnoreCase("")){
            Toast.makeText(this.context,"请输入留言",Toast.LENGTH_SHORT).show();
            return  false;
        }
        if(Utils.isContainsEmoji(this.edit2.getText().toString())){
            Toast.makeText(this.context,"留言中不能包含表情符",Toast.LENGTH_SHORT).show();
            return  false;
        }
        // Parsed after the non-empty checks, so text such as "abc" becomes 0 and hits the zero
        // branch; with baobeistore 5, an input of 6 fails the stock check and 5 passes.
        int curNum = parseInt(this.edit.getText().toString());


        if(curNum > ArBaobeiQDActivity.baobeistore){
            Toast.makeText(this.context,"库存不足",Toast.LENGTH_SHORT).show();
            return  false;
        }else if(curNum <= 0){
            Toast.makeText(this.context,"请输入宝贝个数不能为0",Toast.LENGTH_SHORT).show();
            return  false;
        }
        return  true;
    }

    public void buriedTreasure(){

        // edit1 was only checked for being non-empty, so a non-numeric substitute count is sent as
        // 0.
        requestParams.put("name",edit2.getText().toString());
        requestParams.put("num",parseInt(edit.getText().toString()));
        requestParams.put("substituteNum",parseInt(edit1.getText().toString()));
        requestParams.put("treasureId", ArBaobeiQDActivity.baobeiid);
        requestParams.put("longitude1", this.Longitude);
        requestParams.put("latitude1", this.Latitude);
        requestParams.put("longitude2", this.Longitude);
        requestParams.put("latitude2", this.Latitude);
        requestParams.put("address", this.activity.addres);
        AsyncHttpCustom.arBuriedTreasure(requestParams, new HttpJsonCallBack<HttpCustomBaseBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, HttpCustomBaseBean response) {
                // Code 1 means success: the dialog is dismissed and the submit view stays disabled
                // because the dialog is gone. Any other code shows the server's description and
                // allows another try.
                if(response.getR().getCode()==1) {
                    dismiss();
                    Message message = new Message();
                    message.what = 2;
                    ArCangBaoDailog.this.msgHandler.sendMessage(message);
                }else{
                    Toast.makeText(ArCangBaoDailog.this.context,response.getR().getDesc(),Toast.LENGTH_SHORT).show();
                    ArCangBaoDailog.this.baobeicangbao.setEnabled(true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, HttpCustomBaseBean errorResponse) {
                ArCangBaoDailog.this.baobeicangbao.setEnabled(true);
            }
        });
    }
    public void uploadClueImage() {
        if(checkRequestParams()) {
            // Disabled so repeated taps cannot start parallel uploads; each callback path below
            // either re-enables it or goes on to buriedTreasure.
            this.baobeicangbao.setEnabled(false);

            AsyncHttpCustom.arUploadImage(this.context, this.clueImage, new HttpJsonCallBack<ArUploadImageBean>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ArUploadImageBean response) {
                    if (response.getR().getCode() == 1) {
                        // The first element of the returned list is taken as the image URL, and it
                        // must be in requestParams before buriedTreasure posts.
                        requestParams.put("trackUrl", response.getD().get(0));
                        buriedTreasure();

                    } else {
                        Toast.makeText(ArCangBaoDailog.this.context, response.getR().getDesc(), Toast.LENGTH_SHORT).show();
                        ArCangBaoDailog.this.baobeicangbao.setEnabled(true);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ArUploadImageBean errorResponse) {
                    ArCangBaoDailog.this.baobeicangbao.setEnabled(true);
                }
            });
        }

    }

    /**
     * Only the name is shown on the picker button; the id used in the request comes from
     * ArBaobeiQDActivity.baobeiid.
     */
    public void setText(int baobeiqdid,String baobeiqdname) {
        btn.setText(baobeiqdname);
    }

    /**
     * Integer.parseInt throws NumberFormatException on null, empty, non-numeric or out-of-range
     * text such as "3000000000", and each of these yields 0 here.
     */
    public int parseInt(String text) {
        int i = 0;
        try {
            i = Integer.parseInt(text);
        } catch (Exception e) {

        }
        return i;
    }
}
