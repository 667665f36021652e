/*
 * Lets the user drill down through three levels of area lists fetched over HTTP, then returns the
 * three chosen ids and names to the caller. doQuery loads the first level and getShiqu loads the
 * child list of a given id. Both responses arrive in showResult, which swaps the list contents and
 * moves the type field that records which level is on screen. A row tap reads type to decide
 * whether to store the pick and load the next level, or, on the third level, to put all six values
 * into the result Intent and finish. Going back re-requests the parent level, because earlier
 * lists are not kept.
 */
package cn.obvato.manman.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ShopCitysBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the request callback (Qry) and as the click handler for the two back controls.
 */
public class ShopChooseArea_Activity extends BaseActivity implements Qry,View.OnClickListener {

    private Intent intent;
    private ListView mydownload_list;
    private boolean isStartDelete=false;
    private boolean isSucceed = false,isLoadMore = false;
    private CustomizeToast customizeToast;
    private Commonality commonality;
    private SwipeRefreshLayout  refreshLayout;
    private ShowProgress showProgress;
    private ListAdapter listAdapter;
    /**
     * Level currently listed: 1 for the first list, 2 and 3 for the child lists. Only showResult
     * (after a successful response) and exits change it, so a row tap while a request is pending
     * still acts on the old level.
     */
    private int type = 1;
    /**
     * Only quId starts as an empty string; shengId and shiId stay null until a row on their level
     * is tapped.
     */
    private String shengId, shiId, quId = "";
    /**
     * As with the ids, only quName starts as an empty string; the other two names stay null until
     * their level is picked.
     */
    private String shengName, shiName, quName = "";
    private LinearLayout  liner_goodstype,back_image_left;
    //custom dlg
    protected CustomizeBgDialog m_updateDlg=null;
    private DisplayImageOptions options;
    /**
     * Rows of the list on screen. Each successful response replaces this list rather than
     * appending to it, and the adapter reads it directly.
     */
    private ArrayList<ShopCitysBean> totalArrayList = new ArrayList<ShopCitysBean>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_mydownload);
        customizeToast= new CustomizeToast(ShopChooseArea_Activity.this);
        options = new DisplayImageOptions.Builder().
                cacheInMemory(true).
                cacheOnDisc(true).
                imageScaleType(ImageScaleType.IN_SAMPLE_INT).
                bitmapConfig(Bitmap.Config.RGB_565).
                showImageOnLoading(R.drawable.ic_launcher).
                showImageForEmptyUri(R.drawable.ic_launcher).
                showImageOnFail(R.drawable.ic_launcher).
                build();
        setTitle();
        // Starts at the first level; the response sets type to 1.
        doQuery();
    }

    private void setTitle(){

        RelativeLayout rll=(RelativeLayout)findViewById(R.id.public_list);
        rll.setBackgroundResource(R.drawable.application_bg_image);

        ImageView button1=(ImageView)findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);

        TextView textView=(TextView)findViewById(R.id.item2);
        textView.setVisibility(View.VISIBLE);
        textView.setText(getResources().getString(R.string.shop_choose_area_title));

        back_image_left = (LinearLayout)findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);


        liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        mydownload_list=(ListView)findViewById(R.id.mydownload_list);

    }

    @Override
    public void onClick(View view) {
        int mID=view.getId();
        // The title-bar icon and the back layout both take the same exits path.
        switch(mID) {
            case R.id.item1:
            {
                exits();
                break;
            }
            case R.id.back_image_left:
            {
                exits();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Steps back one level. On level 1 it leaves the screen without setting a result. On level 2
     * it reloads the first list, and that response resets type to 1. On level 3 it sets type to 1
     * before re-requesting the children of shengId, so the response moves type from 1 to 2 and the
     * second level shows again. Without this reset, type would stay at 3, because showResult does
     * not change type from 3.
     */
    public void exits() {
            if (type == 1) {
                ScreenManager.getScreenManager().goBlackPage();
                finish();
            } else if (type == 2) {
                doQuery();
            } else if (type == 3) {
                type = 1;
                getShiqu(shengId);
            }
    }

    @Override
    public void showResult(int mission, Object result) {
        // This local hides the field of the same name, so the field is never written here.
        Commonality commonality;

        // First-level response. On code 1 it replaces the rows and sets type to 1. Otherwise it
        // shows the server's desc in a toast, or a fixed failure message when the result is null.
        if(mission== Static.shopGetCitysSheng){
            commonality=(Commonality)result;
            if(commonality!=null){
                if(commonality.getCode()==1){
                    if(commonality.getShopCitysBean()!=null){
                        totalArrayList=(ArrayList<ShopCitysBean>)commonality.getShopCitysBean();
                        listAdapter=new ListAdapter();
                        mydownload_list.setAdapter(listAdapter);
                    }
                    // type becomes 1 even when the bean list is null; in that case the previous
                    // rows stay on screen.
                    type=1;
                }else{
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }else{
                customizeToast.SetToastShow("请求失败，请稍后重试");
            }
        }

        // Both child levels share this mission code, so the current type tells them apart. A
        // response that arrives at level 1 means the second level is now shown (type 2), and one
        // that arrives at level 2 means the third (type 3). At level 3 type is left unchanged.
        if(mission== Static.shopGetCitysShi){
            commonality=(Commonality)result;
            if(commonality!=null){
                if(commonality.getCode()==1){
                    if(commonality.getShopCitysBean()!=null){
                        totalArrayList=(ArrayList<ShopCitysBean>)commonality.getShopCitysBean();
                        listAdapter=new ListAdapter();
                        mydownload_list.setAdapter(listAdapter);
                    }
                    if(type==1){
                        type=2;
                    }else if(type==2){
                        type=3;
                    }

                }else{
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }else{
                customizeToast.SetToastShow("请求失败，请稍后重试");
            }
        }

    }

    @Override
    public void doQuery() {
        Map<String, String> params =new HashMap<String, String>();
        // Sends a GET with no parameters. The mission constant is what showResult matches to pick
        // the first-level branch.
        new LLAsyPostImageTask("1",true, ShopChooseArea_Activity.this,ShopChooseArea_Activity.this,true,true).execute(new HttpQry("GET",Static.shopGetCitysSheng, Static.urlShopGetCitysSheng,params,(File[])null));
    }

    public void getShiqu(String id) {
        Map<String, String> params =new HashMap<String, String>();
        // String.format puts the parent id into the URL template. The same mission code serves
        // both child levels.
        new LLAsyPostImageTask("1",true, ShopChooseArea_Activity.this, ShopChooseArea_Activity.this,true,true).execute(new HttpQry("GET",Static.shopGetCitysShi,String.format(Static.urlShopGetCitysShi, id),params,(File[])null));
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Keeps the row's TextView in the view's tag so that recycled rows skip findViewById.
     */
    public class ViewHolder {
        private TextView citysName;
    }


    /**
     * Reads totalArrayList on every call, so a new adapter is set after each list swap.
     */
    class ListAdapter extends BaseAdapter {
        public int getCount() {
            return totalArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return totalArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; click handling uses the position instead.
            return 0;
        }

        @Override
        public View getView( final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A recycled row already carries its holder in the tag; only new rows are inflated and
            // tagged.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(ShopChooseArea_Activity.this).inflate(R.layout.adapter_shop_citysitem, null);
                viewHolder.citysName = (TextView)convertView.findViewById(R.id.shop_citys_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
                viewHolder.citysName.setText(totalArrayList.get(position).getName());



            // A new listener is attached on each bind and captures this position. It reads type at
            // tap time, so the same row acts for whichever level is on screen then.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 1) {
                        shengId = totalArrayList.get(position).getId();
                        shengName = totalArrayList.get(position).getName();
                        getShiqu(shengId);
                    } else if (type == 2) {
                        shiId = totalArrayList.get(position).getId();
                        shiName = totalArrayList.get(position).getName();
                        getShiqu(shiId);
                    } else if (type == 3) {
                        quId = totalArrayList.get(position).getId();
                        quName = totalArrayList.get(position).getName();
                        Log.v("shengId==", shengId+"--"+shiId + "--"+quId);
                        Log.v("shengId==",shengName+"--" + shiName + "--" + quName);
                        Intent it = new Intent();
                        it.putExtra("shengId", shengId);
                        it.putExtra("shiId", shiId);
                        it.putExtra("quId", quId);
                        it.putExtra("shengName", shengName);
                        it.putExtra("shiName", shiName);
                        it.putExtra("quName", quName);
                        setResult(1, it);
                        ScreenManager.getScreenManager().goBlackPage();
                        finish();

                    }

                }
            });

            return convertView;
        }
    }


    @Override
    public void showSuggestMsg() {
        // Gets the shared loading dialog with the loading text and shows it from a Runnable posted
        // to handler.
        showProgress= ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() { //提示框
            @Override
            public void run() {
                showProgress.showProgress(ShopChooseArea_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean succeed) {

    }

}
