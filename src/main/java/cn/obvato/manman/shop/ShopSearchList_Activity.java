/*
 * Searches the shop's goods by name. A search or enter action on the keyboard stores the trimmed
 * text in key and posts one list request. The reply comes back through the Qry callbacks:
 * showResult takes the default delivery address from it, keeps only the goods whose name contains
 * key, and then creates or refreshes the adapter. The adapter and its row click handlers read
 * totalArrayList and the three default-address fields, so each tap uses the data of the latest
 * reply. Tapping a row opens the goods detail page with that item's fields and the address.
 */
package cn.obvato.manman.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ShopMainListBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 商城商品搜索：输入名称后取商品列表，只显示名称含关键字的商品，点开进入商品详情。
 * Opened from the shop main list without extras; its back button answers RESULT_OK (with an empty
 * Intent), on which the main list reloads the wallet and the goods.
 */
public class ShopSearchList_Activity extends BaseActivity implements Qry, View.OnClickListener {
	/** 一次取回并在本地按名称筛选的商品数 */
	private static final int SEARCH_SIZE = 100;
	private LinearLayout back_image_left, liner_goodstype;
	private EditText shop_search_edit;
	private ListView shop_search_list;
	private TextView shop_search_tips;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	private DisplayImageOptions options;
	/**
	 * Created on the first reply and only notified after that, so the list keeps a single adapter
	 * bound to totalArrayList for the life of the page.
	 */
	private ListAdapter listAdapter;
	/** 当前搜索的关键字 */
	private String key = "";
	/**
	 * Holds the matches from the latest reply. showResult clears and refills it, and the adapter
	 * indexes it by row position.
	 */
	private ArrayList<ShopMainListBean> totalArrayList = new ArrayList<ShopMainListBean>();
	/** 默认收货地址，随商品列表一起返回，传给商品详情 */
	private String defaultNamePhone = "";
	/**
	 * When the reply has no address, this holds the prompt string from shop_address_tips, while
	 * the name-and-phone and the id stay empty.
	 */
	private String defaultAddress = "";
	private String defaultAddressId = "";

	@Override
	public void initView() {
		setContentView(R.layout.activity_shop_searchlist);
		// Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
		// pixel instead of four. They are drawn with corners of radius 10, and photo_default is
		// shown while loading, for an empty URI and on failure.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
		customizeToast = new CustomizeToast(this);
		// setTitle also finds the list, the tips text and the edit box, so it has to run after
		// setContentView.
		setTitle();
	}

	private void setTitle() {
		ImageView item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setVisibility(View.VISIBLE);
		item2.setText(getResources().getString(R.string.shop_search_title));
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		back_image_left.setVisibility(View.VISIBLE);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);

		shop_search_list = (ListView) findViewById(R.id.shop_search_list);
		shop_search_tips = (TextView) findViewById(R.id.shop_search_tips);
		shop_search_edit = (EditText) findViewById(R.id.shop_search_edit);
		shop_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_NULL is the action id a hardware enter key reports, so both the keyboard's
				// search button and the enter key trigger a search. Returning true consumes the
				// event.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_NULL) {
					// key is read again when the reply arrives. If a second search starts before
					// the first reply returns, the first reply is filtered with the newer key.
					key = shop_search_edit.getText().toString().trim();
					// An empty key only shows the hint toast and sends no request.
					if (key.equals("")) {
						customizeToast.SetToastShow(getResources().getString(R.string.shop_search_hint));
					} else {
						doQuery();
					}
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
		case R.id.item1:
			// Every way back answers RESULT_OK with an empty Intent, even when nothing was
			// searched.
			setResult(RESULT_OK, new Intent());
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();
		// The request carries no parameters. Its URL is formatted with 0 and SEARCH_SIZE, and it
		// is tagged with Static.shopMainList, the id that showResult checks for.
		new LLAsyPostImageTask("1", true, this, this, true, true)
				.execute(new HttpQry("POST", Static.shopMainList,
						String.format(Static.urlShopMainList, 0, SEARCH_SIZE), params,
						(File[]) null));
	}

	@Override
	public void showResult(int id, Object object) {
		if (id == Static.shopMainList) {
			Commonality commonality = (Commonality) object;
			// If the reply is null or has no goods list, the previous list, address and tips stay
			// as they were.
			if (commonality == null || commonality.getShopMainListBean() == null) {
				return;
			}
			if (commonality.getShopAddressBean() != null) {
				// The receiver and phone are joined with ten spaces.
				defaultNamePhone = commonality.getShopAddressBean().getReceiver() + "          " + commonality.getShopAddressBean().getPhone();
				// The names of the three region parts and the detailed line are joined with no
				// separator.
				defaultAddress = commonality.getShopAddressBean().getSheng().getName() + commonality.getShopAddressBean().getShi().getName()
						+ commonality.getShopAddressBean().getQu().getName() + commonality.getShopAddressBean().getDetailed();
				defaultAddressId = commonality.getShopAddressBean().getId();
			} else {
				defaultNamePhone = "";
				defaultAddress = getResources().getString(R.string.shop_address_tips);
				defaultAddressId = "";
			}
			// Clearing first keeps a new search from adding to the matches of the last one.
			totalArrayList.clear();
			for (ShopMainListBean bean : commonality.getShopMainListBean()) {
				// This is a plain, exact substring test, and goods with a null name are skipped.
				// With key "杯", the name "保温杯" is kept and "水壶" is dropped.
				if (bean.getName() != null && bean.getName().contains(key)) {
					totalArrayList.add(bean);
				}
			}
			if (listAdapter == null) {
				listAdapter = new ListAdapter();
				shop_search_list.setAdapter(listAdapter);
			} else {
				listAdapter.notifyDataSetChanged();
			}
			// The tips text shows only when nothing matched. A reply with matches hides it again.
			shop_search_tips.setVisibility(totalArrayList.size() == 0 ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Rows map one-to-one onto totalArrayList, and each row's id is simply its position.
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A row view is inflated only when no recycled view is offered. Its ViewHolder is
			// stored as the tag so later binds skip the findViewById calls.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(ShopSearchList_Activity.this).inflate(
						R.layout.adapter_shop_mainlist_item, null);
				viewHolder.shop_mainitem_title = (TextView) convertView.findViewById(R.id.shop_mainitem_title);
				viewHolder.shop_mainitem_kucun = (TextView) convertView.findViewById(R.id.shop_mainitem_kucun);
				viewHolder.shop_mainitem_level = (TextView) convertView.findViewById(R.id.shop_mainitem_level);
				viewHolder.shop_mainitem_goldnum = (TextView) convertView.findViewById(R.id.shop_mainitem_goldnum);
				viewHolder.shop_mainitem_diamondnum = (TextView) convertView.findViewById(R.id.shop_mainitem_diamondnum);
				viewHolder.shop_mainitem_crystalnum = (TextView) convertView.findViewById(R.id.shop_mainitem_crystalnum);
				viewHolder.shop_mainitem_img = (ImageView) convertView.findViewById(R.id.shop_mainitem_img);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final ShopMainListBean bean = totalArrayList.get(position);
			viewHolder.shop_mainitem_title.setText(bean.getName());
			viewHolder.shop_mainitem_kucun.setText(getResources().getString(R.string.shop_mainlist_kucun) + bean.getStoreNum());
			viewHolder.shop_mainitem_level.setText(getResources().getString(R.string.shop_mainlist_level)
					+ (bean.getBuyLevel() == null ? "0" : bean.getBuyLevel()));
			viewHolder.shop_mainitem_goldnum.setText(bean.getGold());
			viewHolder.shop_mainitem_diamondnum.setText(bean.getDiamond());
			viewHolder.shop_mainitem_crystalnum.setText(bean.getCrystal());

			// 与商城首页相同：图片边长为半屏宽的11/16
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.shop_mainitem_img.getLayoutParams();
			// The display size is read on every bind, and the same value is used for width and
			// height, so the image is square.
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			// Integer arithmetic on a screen 1080 wide: 1080 / 2 = 540, 540 * 11 = 5940, 5940 / 16
			// = 371 (the fraction is dropped).
			layoutParams.width = size.x / 2 * 11 / 16;
			layoutParams.height = size.x / 2 * 11 / 16;
			// The placeholder is set first so a recycled row never shows the previous item's
			// picture, whether the new logo is still loading or absent.
			viewHolder.shop_mainitem_img.setImageResource(R.drawable.photo_default);
			// A null or empty logo leaves the placeholder in place and loads nothing.
			if (bean.getLogo() != null && !bean.getLogo().equals("")) {
				mImagerLoader.displayImage(Static.getShopImageURL(bean.getLogo()), viewHolder.shop_mainitem_img, options);
			}

			// A new listener is set on every bind, so the captured bean always matches the item
			// now shown in the recycled row.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ShopSearchList_Activity.this, ShopBabyContent_Activity.class);
					intent.putExtra("logo", bean.getLogo());
					intent.putExtra("babyId", bean.getId());
					intent.putExtra("title", bean.getName());
					intent.putExtra("kucun", bean.getStoreNum());
					intent.putExtra("level", bean.getBuyLevel());
					intent.putExtra("gold", bean.getGold());
					intent.putExtra("diamond", bean.getDiamond());
					intent.putExtra("crystal", bean.getCrystal());
					intent.putExtra("description", bean.getDescription());
					// The cast throws ClassCastException at runtime if the returned list type is
					// not Serializable.
					intent.putExtra("listPic", (Serializable) bean.getListPic());
					intent.putExtra("defaultNamePhone", defaultNamePhone);
					intent.putExtra("defaultAddress", defaultAddress);
					intent.putExtra("defaultAddressId", defaultAddressId);
					ScreenManager.getScreenManager().StartPage(ShopSearchList_Activity.this, intent, true);
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds one set of child views per inflated row, kept in the row's tag.
	 */
	public class ViewHolder {
		private TextView shop_mainitem_title, shop_mainitem_kucun, shop_mainitem_level, shop_mainitem_goldnum,
				shop_mainitem_diamondnum, shop_mainitem_crystalnum;
		private ImageView shop_mainitem_img;
	}

	@Override
	public void showSuggestMsg() {
		// The loading dialog is fetched on each request and shown through the inherited handler
		// rather than directly.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(ShopSearchList_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}
}
