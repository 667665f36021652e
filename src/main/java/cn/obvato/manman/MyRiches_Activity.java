/*
 * Shows the user's current gold, crystal and diamond counts and links to the detailed wealth list.
 * initView binds the header and count views, then doQuery sends a GET for the player info. The
 * reply arrives in showResult, which stores the first returned profile in preferencesUtil and then
 * fills the three counts from those stored values. The right header icon opens
 * MyRichList_Activity, while the back controls leave the page.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MyRiches_Activity extends BaseActivity implements Qry,
        View.OnClickListener{

    private CustomizeToast customizeToast;
    private LinearLayout menu_image_right,back_image_left;
    public ImageView item1,item_imageView;
    private TextView myriches_goldnum,myriches_crystalnum,myriches_diamondnum;
    private LinearLayout liner_goodstype;

    private Intent intent;
    private ShowProgress showProgress;



    @Override
    public void initView() {
        setContentView(R.layout.activity_myriches);
        // The cookie sync manager is set up before the request is sent, using the context
        // inherited from the base activity.
        CookieSyncManager.createInstance(context);
        intent = getIntent();
        setTitle();
        // Views are bound first because showResult writes into the count fields.
        doQuery();
    }

    private void setTitle(){
        customizeToast = new CustomizeToast(this);
        TextView titleItem2 = (TextView) findViewById(R.id.item2);
        titleItem2.setText(getResources().getString(R.string.myriches_title));
        titleItem2.setVisibility(View.VISIBLE);
        item1= (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        item_imageView= (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setOnClickListener(this);
        item_imageView.setImageResource(R.drawable.myriches_btn_bg);

        back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);

        // These two ids are resolved through the cn.obvato.manman R class, while the other ids in
        // this file come from cn.obvato.manmanapp.R.
        liner_goodstype=(LinearLayout)findViewById(cn.obvato.manman.R.id.liner_goodstype);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right=(LinearLayout)findViewById(cn.obvato.manman.R.id.menu_image_right);
        menu_image_right.setVisibility(View.VISIBLE);

        myriches_goldnum= (TextView) findViewById(R.id.myriches_goldnum);
        myriches_crystalnum= (TextView) findViewById(R.id.myriches_crystalnum);
        myriches_diamondnum= (TextView) findViewById(R.id.myriches_diamondnum);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image_left:
            case R.id.item1:
                // Both back controls return through ScreenManager and then close this activity.
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item_imageView:
                // Opens the detailed list through ScreenManager rather than calling startActivity
                // directly.
                Intent intent1= new Intent(this,MyRichList_Activity.class);
                ScreenManager.getScreenManager().StartPage(this,intent1,true);
                break;
            default:
                break;
        }
    }


    /**
     * 请求我的财富
     */
    @Override
    public void showResult(int id, Object object) {
        if (id == Static.playerinfo) {
            Commonality commonality = (Commonality) object;
            // Only code 1 is acted on; a null reply or any other code leaves the count views
            // unchanged and caches nothing. The login list must hold at least one entry, since
            // only index 0 is read.
            if (commonality != null && (commonality.getCode() == 1)) {
                //缓存用户信息
                preferencesUtil.setLevel(commonality.getLoginReturnList()
                        .get(0).getLevel());
                preferencesUtil.setLevelName(commonality.getLoginReturnList()
                        .get(0).getLevelName());
                preferencesUtil.setUid(commonality.getLoginReturnList().get(0)
                        .getId());
                preferencesUtil.setUsername(commonality.getLoginReturnList()
                        .get(0).getName());
                preferencesUtil.setMobileNumbers(commonality.getLoginReturnList()
                        .get(0).getMobileNumber());
                preferencesUtil.setGlodNum(commonality.getLoginReturnList()
                        .get(0).getCurrentGold());
                preferencesUtil.setCrystalNum(commonality.getLoginReturnList()
                        .get(0).getCurrentCrystal());
                preferencesUtil.setDiamondNum(commonality.getLoginReturnList()
                        .get(0).getCurrentDiamond());
                preferencesUtil.setSex(commonality.getLoginReturnList().get(0)
                        .getSex());
                // The counts are read back from preferencesUtil rather than from the reply, so
                // they show exactly what was just cached, each prefixed with "x ".
                myriches_goldnum.setText("x " + preferencesUtil.getGlodNum());
                myriches_crystalnum.setText("x "
                        + preferencesUtil.getCrystalNum());
                myriches_diamondnum.setText("x "
                        + preferencesUtil.getDiamondNum());
            }
        }
    }

    @Override
    public void doQuery() {
        Map<String, String> params = new HashMap<>();

        // The reply is routed to showResult under the Static.playerinfo id; the params map is
        // empty, so no extra values are sent with the request.
        new LLAsyPostImageTask("1", true, MyRiches_Activity.this,
                this, true, true)
                .execute(new HttpQry(("GET"), Static.playerinfo,
                        Static.urlplayerinfo, params,
                        (File[]) null));
    }

    @Override
    public void showSuggestMsg() {
        // Showing the dialog is posted to the handler inherited from the base activity rather than
        // run inline.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(MyRiches_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * The failure callback does nothing here, so a failed request leaves the counts unchanged and
     * is not retried.
     */
    @Override
    public void isSucceed(boolean isSucceed) {

    }

}
