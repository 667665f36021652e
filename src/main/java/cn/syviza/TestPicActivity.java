/*
 * Lists image buckets from AlbumHelper and, when one is tapped, opens ImageGridActivity with that
 * bucket's image list and this screen's "type" extra. A placeholder bitmap is decoded into the
 * static bimap field. The back control, item1 and the submit image all call
 * ScreenManager.goBlackPage and then finish; images are chosen only on the grid screen.
 */
package cn.syviza;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.R;

import java.io.Serializable;
import java.util.List;

public class TestPicActivity extends BaseActivity implements  View.OnClickListener{
    public  static final String EXTRA_IMAGE_LIST = "imagelist";
    List<ImageBucket> dataList;
    ListView gridView;
    ImageBucketAdapter adapter;// 自定义的适配器
    AlbumHelper helper;
    /**
     * Static, so it outlives this activity; initData replaces it each time the screen is created.
     */
    public static Bitmap bimap ;
    
    // 左上角相关控件
    public Intent intent = null;
    private LinearLayout liner_goodstype;// 标题的LinearLayout
    private LinearLayout search_image_left;// 标题栏左边第一个图片
    private LinearLayout menu_image_right;
    private LinearLayout back_image_left;
    private ImageView item_imageView;
    
    public TextView cencel_text;
    public  int type=0;
    public  int number=0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_bucket);
        intent =getIntent();
        
        menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);

        // Read with a default of 0 and passed on unchanged to ImageGridActivity.
        type=intent.getIntExtra("type", 0);
        
        ImageView b =(ImageView) findViewById(R.id.item1);
        b.setVisibility(View.VISIBLE);
        b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                	ScreenManager.getScreenManager().goBlackPage();
                    TestPicActivity.this.finish();
                }
        });
        
        TextView t2 =(TextView) findViewById(R.id.item2);
        t2.setText(getResources().getString(R.string.wurao_imageinfo_string));
        t2.setVisibility(View.VISIBLE);

        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setBackgroundResource(R.drawable.btn_green_submit);
        
        // Submitting here only leaves the screen, because the selection is made in
        // ImageGridActivity.
        item_imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBlackPage();
				TestPicActivity.this.finish();
				
			}
		});
        
        // Order matters: the helper is initialised before initData queries it, and initData runs
        // before initView2 because the adapter is built from dataList.
        helper = AlbumHelper.getHelper();
         helper.init(getApplicationContext());
         initData();
         initView2();
    }
    @Override
	public void onClick(View v) {
		int idinfo = v.getId();
		switch (idinfo){
			case R.id.back_image_left:
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			case R.id.item1:
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
		}
		
	}
    
    
    
    /**
     * 初始化数据
     */
    private void initData(){
        // The placeholder bitmap is decoded from a resource here and kept in the static field.
        dataList = helper.getImagesBucketList(false);
        bimap=BitmapFactory.decodeResource(getResources(),R.drawable.icon_addpic_unfocused);
    }
    
    private void initView2(){
        gridView = (ListView)findViewById(R.id.gridview);
        adapter=new ImageBucketAdapter(this,dataList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

               @Override
               public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id){
                    // The position indexes dataList directly because the adapter was built from
                    // the same list. The cast to Serializable succeeds only if the bucket's list
                    // implementation is serializable.
                    Intent intent2 = new Intent(TestPicActivity.this, ImageGridActivity.class);
                    intent2.putExtra(ImageGridActivity.EXTRA_IMAGE_LIST,(Serializable) dataList.get(position).imageList);
                    intent2.putExtra("type", type);
                    ScreenManager.getScreenManager().StartPage(TestPicActivity.this, intent2, false);
               }
        });
    }
    /**
     * The BaseActivity hooks are left empty here.
     */
    @Override
    public void isSucceed(boolean result) {
    	
    }
    @Override
	public void initView() {
	}
    
    @Override
	public void doQuery() {
	}
	@Override
	public void showSuggestMsg() {
	}
	@Override
	public void hideSuggestMsg() {
	}
    
}
