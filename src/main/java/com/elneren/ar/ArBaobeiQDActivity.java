/*
 * Lists the user's treasures fetched from the server and returns the one the user taps. onCreate
 * shows a blocking progress dialog and requests the list. It attaches a ListAdapter only when the
 * response holds at least one entry, and dismisses the dialog on success and failure alike. Each
 * row shows a name and a stock count and starts its own image download. A tap copies id, name and
 * stock into the static fields, which ArCangBaoDailog reads, puts id and name in a RESULT_OK
 * intent and finishes; the header buttons finish without a result, and every finish first clears
 * the FSdkManager registration made in onCreate.
 */
package com.elneren.ar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.obvato.manman.R;

import com.FennoZa.Utils.HttpDownloadCallBack;
import com.FennoZa.Utils.HttpJsonCallBack;
import com.FennoZa.beans.ArMyTreasureListBean;
import com.FennoZa.beans.AsyncHttpCustom;

import java.util.List;

import org.apache.http.Header;
import org.cocos2dx.lua.FSdkManager;

public class ArBaobeiQDActivity extends Activity implements View.OnClickListener {
// top view
    private LinearLayout back_image_left;
    private ImageView imageView_pop;
    private ListAdapter listAdapter;
    private ListView mListView;
    private Intent intentUp;
    /**
     * Static so ArCangBaoDailog can read the pick after this activity is gone; 0 means nothing is
     * picked, which is the value the dialog's constructor resets it to and its validation rejects.
     */
    static public int baobeiid = 0;	//宝贝id
    static public String baobeiname = "";	//宝贝名称
    /**
     * Stock of the picked entry; it is not put in the result intent, only shared here, and the
     * dialog rejects a count above it.
     */
    static public int baobeistore = 0;	//宝贝总数
    /**
     * Null until the list request succeeds; ListAdapter reads it directly, so the adapter must not
     * be attached before it is set.
     */
    public List<ArMyTreasureListBean.DObject> baobeiqingdan;
    private PopupWindow mPopupWindow;
    private Handler mHandler;
    private int start = 0;
    private int end = 20;
    /**
     * Chooses in setContent between building a new adapter and only notifying the current one.
     */
    private boolean isRefresh = true;
    private boolean isSucceed = false;
    private boolean isLoadMore = false;
    private Handler handler;
    public String[] str = new String[]{
            "鼠标", "手机", "电脑"
    };
    /**
     * Reassigned by every getView call, so it only ever holds the holder of the row bound most
     * recently.
     */
    public ViewHolder viewHolder = null;

    private ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arbbqditem);
        setTitle();
        initContent();
        FSdkManager.addHXQuitAfterCloseActivity(this);

        // Created before the request so that both callbacks can dismiss it.
        progressDialog = ProgressDialog.show(this, "请稍等...", "获取数据中...", true);

        AsyncHttpCustom.arMyTreasureList(new HttpJsonCallBack<ArMyTreasureListBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ArMyTreasureListBean response) {
                baobeiqingdan = response.getD();
                // A null or empty list leaves the ListView without an adapter, so getCount is
                // never called on a null list.
                if (baobeiqingdan != null && baobeiqingdan.size() > 0) {
                    listAdapter = new ListAdapter();
                    mListView.setAdapter(listAdapter);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                progressDialog.dismiss();
            }
        });
    }

    private void setTitle() {
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);

        button1.setOnClickListener(this);

        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText("宝贝清单");
        textView.setVisibility(View.VISIBLE);


        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
    }

    private void initContent() {
        mListView = (ListView) findViewById(R.id.xListView);

        mHandler = new Handler();
    }

    private void setContent() {
        if(isRefresh) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        }else {
            // Requires an adapter to exist already; listAdapter stays null until a refresh or a
            // successful load has built one.
            listAdapter.notifyDataSetChanged();
        }

    }

    public class ViewHolder {
        private ImageView img_cl;
        private TextView text_name_cl;
        private TextView text_probability_cl;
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

            viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(ArBaobeiQDActivity.this).inflate(R.layout.cli_listview_ietm, null);
                viewHolder.text_name_cl = (TextView) convertView.findViewById(R.id.text_name_cl);
                viewHolder.text_probability_cl = (TextView) convertView.findViewById(R.id.text_probability_cl);
                viewHolder.img_cl = (ImageView) convertView.findViewById(R.id.img_cl);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // keep this row's holder; the shared field changes before the download finishes
            final ViewHolder rowHolder = viewHolder;
            // Each call starts a new image download, so scrolling a recycled row back in downloads
            // again; a late result is applied only if the row still shows the same position.
            rowHolder.img_cl.setTag(Integer.valueOf(position));
            AsyncHttpCustom.arDownloadTreasureImage(baobeiqingdan.get(position).getId(), new HttpDownloadCallBack() {
                @Override
                public void onDownloadSuccess(String s, Object Response) {
                    super.onDownloadSuccess(s, Response);
                    // Integer.equals compares by value: if the row bound to position 3 is recycled
                    // for position 15, its tag becomes 15 and the late bitmap for 3 is dropped.
                    if (Integer.valueOf(position).equals(rowHolder.img_cl.getTag())) {
                        rowHolder.img_cl.setImageBitmap((Bitmap) Response);
                    }
                }
            });
            viewHolder.text_name_cl.setText(baobeiqingdan.get(position).getName());
            // Concatenation turns the int stock into text; setText(int) would treat the number as
            // a string resource id.
            viewHolder.text_probability_cl.setText(""+baobeiqingdan.get(position).getStore());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saved to the statics before finishing because baobeistore reaches the dialog
                    // only this way, not through the intent.
                    baobeiid = baobeiqingdan.get(position).getId();
                    baobeiname = baobeiqingdan.get(position).getName();
                    baobeistore = baobeiqingdan.get(position).getStore();
                    FSdkManager.cleanHXQuitAfterCloseActivity(ArBaobeiQDActivity.this);
                    Intent resultIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("baobeiid",baobeiid);
                    bundle.putString("baobeiname",baobeiname);
                    resultIntent.putExtras(bundle);
                    // The caller receives RESULT_OK with the extras baobeiid and baobeiname.
                    setResult(Activity.RESULT_OK,resultIntent);
                    finish();
                }
            });
            return convertView;
        }
    }


    @Override
    public void onClick(View v) {
        // Both header buttons finish without setResult, so the caller gets RESULT_CANCELED and no
        // extras, while the static fields keep whatever they held.
        switch (v.getId()) {
            case R.id.item1:{         // 返回取消藏宝
                FSdkManager.cleanHXQuitAfterCloseActivity(this);
                finish();
            }
            break;

            case R.id.back_image_left:{
                FSdkManager.cleanHXQuitAfterCloseActivity(this);
                finish();
            }
            break;
        }
    }


}
