/*
 * Shows a grid of the ImageItems passed in through the intent and lets the adapter track which
 * ones are picked. The submit image copies the picked paths into the shared Bimp.drr list, which
 * holds at most nine. The "type" extra goes to the adapter together with mHandler, and message 0
 * on that handler shows a toast that uses type as the maximum count. The back controls call
 * ScreenManager.goBlackPage and then finish.
 */
package cn.syviza;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.wight.CustomizeToast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ImageGridActivity extends BaseActivity implements  View.OnClickListener {
	/**
	 * Key for the serialized ImageItem list; TestPicActivity uses it when it starts this screen.
	 */
	public static final String EXTRA_IMAGE_LIST = "imagelist";

	List<ImageItem> dataList;
	GridView gridView;
	ImageGridAdapter adapter;// 自定义的适配器
	AlbumHelper helper;
	
	// 左上角相关控件
    public Intent intent = null;
    private LinearLayout liner_goodstype;// 标题的LinearLayout
    private LinearLayout search_image_left;// 标题栏左边第一个图片
    private LinearLayout menu_image_right;
    private LinearLayout back_image_left;
    // 标题右边相关控件
    private ImageView item_imageView;
    
    public TextView select_cancel_text;
    
	/**
	 * Read from the "type" extra, with a default of 0; it is passed to the adapter and printed as
	 * the limit in the maximum-count toast.
	 */
	public  int type=0;

    private CustomizeToast customizeToast;
	TextView bt,bt_number;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		
		intent = this.getIntent();
		type=intent.getIntExtra("type", 0);
		
		customizeToast = new CustomizeToast(ImageGridActivity.this);

		menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		
		ImageView b =(ImageView) findViewById(R.id.item1);
        b.setVisibility(View.VISIBLE);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	ScreenManager.getScreenManager().goBlackPage();
                ImageGridActivity.this.finish();
            }
        });
        
        TextView t2 =(TextView) findViewById(R.id.item2);
        t2.setText(getResources().getString(R.string.wurao_imageinfo_string));
        t2.setVisibility(View.VISIBLE);

        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setBackgroundResource(R.drawable.btn_green_submit);

		
		
		
		// The helper must be initialised with the application context before the screen uses it.
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());

		// An unchecked cast; the extra must be present, because initView2 calls dataList.size()
		// and would fail on null.
		dataList = (List<ImageItem>) getIntent().getSerializableExtra(
				EXTRA_IMAGE_LIST);
		bt=(TextView) findViewById(R.id.bt);
		bt_number=(TextView) findViewById(R.id.bt_number);

		// Must run after dataList, bt and bt_number are assigned, because it reads all three.
		initView2();
		
		item_imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the values of the adapter's map into a list so they can be appended to
				// Bimp.drr in iteration order.
				ArrayList<String> list = new ArrayList<String>();
				Collection<String> c = adapter.map.values();
				Iterator<String> it = c.iterator();
				for (; it.hasNext();) {
					list.add(it.next());
				}

				// Adds paths only while the shared list holds fewer than nine. For example, with 7
				// already stored and 3 picked, two are added and the third is dropped.
				for (int i = 0; i < list.size(); i++) {
					if (Bimp.drr.size() < 9) {
						Bimp.drr.add(list.get(i));
					}
				}

				// When act_bool is set, this records result code 6, finishes and clears the flag;
				// the check below still runs afterwards.
				if (Bimp.act_bool) {
					Intent intent = new Intent();
					setResult(6, intent);
					ImageGridActivity.this.finish();
					Bimp.act_bool = false;
				}
				// If nothing at all is stored, a toast asks for at least one image and the screen
				// stays open.
				if(Bimp.drr.size()>0){
					ScreenManager.getScreenManager().goBlackPage();
					ImageGridActivity.this.finish();
				}else{
					customizeToast.SetToastShow("最少选择一张图片");
				}
			}
			
		});
		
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
	 * Handed to the adapter in initView2; only what 0 shows the maximum-count toast, and every
	 * other value is ignored.
	 */
	Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
              switch (msg.what) {
              case 0:
                    customizeToast.SetToastShow("最多选择"+type+"张图片");
                    break;

              default:
                    break;
              }
        }
	};
	
	private void initView2() {
		
		gridView = (GridView) findViewById(R.id.gridview);
		// A transparent selector hides the default highlight, so a grid cell shows only what the
		// adapter draws.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageGridAdapter(ImageGridActivity.this, dataList,mHandler,type);
		gridView.setAdapter(adapter);
		// The adapter reports its count through this callback, and the count is shown in bt.
		adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
			public void onListen(int count) {
				bt.setText(count + "");
			}
		});

		// bt_number shows the total number of images in the list passed in, not the number picked.
		bt_number.setText(dataList.size() + "");
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a cell only redraws the grid; the adapter itself holds the selection
				// state.
				adapter.notifyDataSetChanged();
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
