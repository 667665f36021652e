/*
 * Shows the about-us screen. initView inflates the layout and builds image-loading options, then
 * setTitle binds every view and fires doQuery, which sends a GET for the about-us data tagged with
 * Static.aboutUs. showResult takes the Commonality reply for that tag, fills the WeChat, phone,
 * email and website texts, sizes the banner image from the screen width and loads its thumbnail.
 * Tapping the phone text opens the dialer with that number, and both back controls return to the
 * previous page and finish.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Aboutme_Activity extends BaseActivity implements Qry,
        View.OnClickListener {

    private Intent intent;
    private ShowProgress showProgress;
    public ImageView item1,aboutme_img;
    private LinearLayout back_image_left,liner_goodstype;
    private CustomizeToast customizeToast;
    private DisplayImageOptions options;
    //关于我们
    private TextView aboutme_weixin, aboutme_email, aboutme_web, aboutme_phone;


    @Override
    public void initView() {
        setContentView(R.layout.activity_aboutme);
        // Images are cached in memory and on disk and decoded in RGB_565, which uses 2 bytes per
        // pixel instead of 4 for ARGB_8888. They are downsampled by an integer factor, and the
        // same aboutme_bg_image drawable stands in while loading, for an empty URI and on failure.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)//防止内存溢出的，图片太多就这这个配置
                .showImageOnLoading(R.drawable.aboutme_bg_image)
                .showImageForEmptyUri(R.drawable.aboutme_bg_image)
                .showImageOnFail(R.drawable.aboutme_bg_image)
                .build();
        CookieSyncManager.createInstance(context);
        intent = getIntent();
        setTitle();
        setContent();
    }

    /**
     * 设置布局
     */
    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(getResources().getString(R.string.seting_about_title));
        item2.setVisibility(View.VISIBLE);
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype=(LinearLayout)findViewById(cn.obvato.manman.R.id.liner_goodstype);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);

        aboutme_img = (ImageView) findViewById(R.id.aboutme_img);
        aboutme_weixin = (TextView) findViewById(R.id.aboutme_weixin);
        aboutme_email = (TextView) findViewById(R.id.aboutme_email);
        aboutme_web = (TextView) findViewById(R.id.aboutme_web);
        aboutme_phone = (TextView) findViewById(R.id.aboutme_phone);
        aboutme_phone.setOnClickListener(this);
        // The request starts only after all text views and aboutme_img are bound above, since
        // showResult writes into them.
        doQuery();
    }

    private void setContent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image_left:
            // The back arrow and item1 share one path: ScreenManager's goBlackPage, then finish.
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.aboutme_phone:
                // Dials only when the phone text is non-empty; that text is set from the reply in
                // showResult.
                if (aboutme_phone.getText() != null && !aboutme_phone.getText().equals("")) {
                    // ACTION_DIAL only opens the dialer with tel: and the number prefilled; the
                    // user still places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + aboutme_phone.getText()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void showResult(int id, Object o) {
        // Only the reply tagged Static.aboutUs is handled. Code 1 fills the screen, any other code
        // shows the server's desc as a toast, and a null reply is ignored.
        if (id == Static.aboutUs) {
            Commonality commonality = (Commonality) o;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    aboutme_weixin.setText(commonality.getAboutmeBean().getWeChatAccounts());
                    aboutme_phone.setText(commonality.getAboutmeBean().getPhone());
                    aboutme_email.setText(commonality.getAboutmeBean().getEmail());
                    aboutme_web.setText(commonality.getAboutmeBean().getWebsite());
                    LinearLayout.LayoutParams aboutParams = (LinearLayout.LayoutParams) aboutme_img.getLayoutParams();
                    Display display = getWindowManager().getDefaultDisplay();//获取窗口参数类
                    Point point = new Point();
                    display.getSize(point);//获取手机屏幕分辨率
                    int width = point.x;//获取宽度像素
                    int height = (point.x/2);
                    System.out.print(width + "");
                    aboutParams.width = width;//控件宽度设为屏幕宽度
                    // The banner spans the full screen width and its height is 4/7 of it, using
                    // integer division: a width of 1080 gives 4320 / 7 = 617 pixels.
                    aboutParams.height = (width*4) / 7;//按4:7比例计算高度
                    aboutme_img.setLayoutParams(aboutParams);///给控件设置新参数
                    // Static.getStudentPath turns the thumbnail value into a full path before it
                    // is loaded with the options built in initView.
                    mImagerLoader.displayImage(Static.getStudentPath(commonality.getAboutmeBean().getThumbnail()), aboutme_img,
                            options);
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());

                }

            }
        }
    }

    @Override
    public void doQuery() {
        Map<String, String> maps = new HashMap<String, String>();
        // GET with an empty parameter map and no files; the request id Static.aboutUs is the one
        // showResult checks for.
        new LLAsyPostImageTask("1", true, this, this, true,
                true).execute(new HttpQry("GET", Static.aboutUs, Static.urlAboutUs, maps,
                (File[]) null));
    }

    @Override
    public void showSuggestMsg() {
        // The dialog object is fetched here but shown inside a Runnable posted to handler, so it
        // appears on the handler's thread after this method returns.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(Aboutme_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }



    @Override
    public void isSucceed(boolean result) {

    }

}
