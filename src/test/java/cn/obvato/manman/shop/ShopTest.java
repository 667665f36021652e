/*
 * Drives the shop screens under Robolectric: goods list and search, goods page and exchange sheet,
 * address list, form and area picker, my shop, and orders. The checks cover what each screen shows
 * and what it sends to the `server` field. `signIn` writes the signed-in state straight into
 * `SharedPreferencesUtil`, and the `@Before` method registers the wallet reply that the shop pages
 * read. Paging is driven by `reachBottom`, which triggers the list's own bottom-of-list load. The
 * area picker is walked with `waitForRowNamed` and `nextLevel`, which rely on the picker swapping
 * its adapter for each level. Results from child screens are handed back with `receiveResult` to
 * check that the parent asks the server again.
 */
package cn.obvato.manman.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.manman.AppTest;
import cn.obvato.manmanapp.R;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.FlowIndicator;
import cn.obvato.wight.GuideGallery;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.Recorded;

/**
 * The shop (MainActivity → Applications → shop) against the stand-in server's shop replies:
 * goods list and search, goods page and exchange, addresses and the area picker, my shop and orders.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends AppTest {

	/** Signed in as LoginActivity leaves it: the flag, the session cookie, the token and the level. */
	private static SharedPreferencesUtil signIn() {
		SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
		prefs.setIsLog(true);
		prefs.setCookie("JSESSIONID_M=SESSION1;access_token=token-1");
		prefs.setaccess_token("token-1");
		prefs.setLevel("3");
		return prefs;
	}

	/** The player's wallet that the shop pages show. */
	@org.junit.Before
	public void wallet() {
		// Registered before every test, so each shop page that reads the wallet gets gold 1280,
		// diamond 45 and crystal 96.
		server.putReply("GET /school/comm/my/player", "{\"r\":{\"code\":1,\"desc\":\"成功\"},\"d\":[{\"id\":\"1001\","
				+ "\"name\":\"张小明\",\"level\":\"3\",\"currentGold\":\"1280\",\"currentDiamond\":\"45\",\"currentCrystal\":\"96\"}]}");
	}

	/** Scrolls to the last row and stops there, as the user does to load the next page. */
	private static void reachBottom(CustomerListView list) {
		// Selecting the last row and idling the looper puts the list at its end. Reporting the
		// idle scroll state is what makes the list start its next-page load.
		list.setSelection(rows(list) - 1);
		shadowOf(Looper.getMainLooper()).idle();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Checking `isLoading` here confirms the load really started, so a later wait fails at the
		// right step and not as an unexplained timeout.
		assertTrue(list.isLoading());
		later(500);
	}

	/** MainActivity → Applications → the shop tile. */
	private ShopMainList_Activity openShop() throws Exception {
		return (ShopMainList_Activity) openTile(R.string.application_shop_title, ShopMainList_Activity.class);
	}

	@Test
	public void shopListsGoodsPageByPageWithTheWallet() throws Exception {
		signIn();
		ShopMainList_Activity shop = openShop();
		final CustomerListView list = (CustomerListView) shop.findViewById(R.id.xListView);
		// The first page fills 10 rows. It is asked for with `number` 0 and `size` 10.
		waitForRows(list, 10);
		assertEquals("1280", text(shop, R.id.myriches_goldnum));
		assertEquals("45", text(shop, R.id.myriches_diamondnum));
		assertEquals("96", text(shop, R.id.myriches_crystalnum));
		assertEquals("0", server.last("/shop/comm/product/list").param("number"));
		assertEquals("10", server.last("/shop/comm/product/list").param("size"));
		View first = row(list, 0);
		assertEquals("得力中性笔（12支装）", text(first, R.id.shop_mainitem_title));
		assertEquals("库存：120", text(first, R.id.shop_mainitem_kucun));
		assertEquals("兑换等级：1", text(first, R.id.shop_mainitem_level));
		assertEquals("50", text(first, R.id.shop_mainitem_goldnum));
		assertEquals(View.GONE, shop.findViewById(R.id.initView_layout).getVisibility());

		// the bottom reached: the next page is appended and closed with the no-more row
		reachBottom(list);
		// 13 rows come from the 10 first-page goods, 2 goods from the next page at rows 10 and 11,
		// and the no-more row at index 12.
		waitForRows(list, 13);
		// The next page is asked for with `number` 1.
		assertEquals("1", server.last("/shop/comm/product/list").param("number"));
		assertEquals("7号篮球", text(row(list, 11), R.id.shop_mainitem_title));
		assertTrue(texts(row(list, 12)).contains("没有更多商品了"));

		// the list's own search box: the first page again, only the goods of that name
		EditText box = (EditText) shop.findViewById(R.id.shop_search_edit);
		box.setText("笔");
		// The list's own search box starts again from `number` 0 and replaces the rows with only
		// the matching goods.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		later(500);
		waitForRows(list, 2);
		assertEquals("0", server.last("/shop/comm/product/list").param("number"));
		assertEquals("晨光A5笔记本（5本装）", text(row(list, 1), R.id.shop_mainitem_title));
	}

	/** The goods list as the shop shows it once its first page is in. */
	private ShopMainList_Activity shopWithGoods() throws Exception {
		signIn();
		ShopMainList_Activity shop = openShop();
		waitForRows((ListView) shop.findViewById(R.id.xListView), 10);
		return shop;
	}

	@Test
	public void searchFindsGoodsByNameAndOpensOne() throws Exception {
		ShopMainList_Activity shop = shopWithGoods();
		shop.findViewById(R.id.shopmain_right_btn1).performClick();
		Intent opened = shadowOf(shop).peekNextStartedActivity();
		// The search screen is started with no extras.
		assertNull(opened.getExtras());
		ShopSearchList_Activity search = follow(shop, ShopSearchList_Activity.class);
		assertEquals("商品搜索", text(search, R.id.item2));

		EditText box = (EditText) search.findViewById(R.id.shop_search_edit);
		// Clearing the recorded requests lets the check below show that an empty search sends no
		// list request at all.
		server.clearRequests();
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("搜索商品", latestToast());
		assertNull(server.last("/shop/comm/product/list"));
		box.setText("笔");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		final ListView list = (ListView) search.findViewById(R.id.shop_search_list);
		waitForRows(list, 2);
		assertEquals("0", server.last("/shop/comm/product/list").param("number"));
		assertEquals("得力中性笔（12支装）", text(row(list, 0), R.id.shop_mainitem_title));
		assertEquals("晨光A5笔记本（5本装）", text(row(list, 1), R.id.shop_mainitem_title));
		assertEquals(View.GONE, search.findViewById(R.id.shop_search_tips).getVisibility());

		// nothing of that name: the empty tip
		box.setText("冰箱");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitForRows(list, 0);
		assertEquals(View.VISIBLE, search.findViewById(R.id.shop_search_tips).getVisibility());

		// a goods row opens its page with the goods and the default address
		box.setText("篮球");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitForRows(list, 1);
		row(list, 0).performClick();
		Intent goods = opened(search, ShopBabyContent_Activity.class);
		// The goods page receives the goods id and title plus the default address id and text. The
		// address text joins province, city, district and detail with no separators.
		assertEquals("12", goods.getStringExtra("babyId"));
		assertEquals("7号篮球", goods.getStringExtra("title"));
		assertEquals("a1", goods.getStringExtra("defaultAddressId"));
		assertEquals("广东省广州市天河区天河路100号阳光小区3栋502", goods.getStringExtra("defaultAddress"));

		// back: the shop reloads the wallet and the list
		search.findViewById(R.id.back_image_left).performClick();
		assertTrue(search.isFinishing());
		// Back finishes with RESULT_OK. Once the shop gets it, it asks for the goods list and the
		// wallet again.
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		server.clearRequests();
		shadowOf(shop).receiveResult(opened, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		waitForRequest("/shop/comm/product/list");
		assertNotNull(server.last("/school/comm/my/player"));
	}

	@Test
	public void goodsPageShowsTheGoodsItsWebPageAndPictureCarousel() throws Exception {
		ShopMainList_Activity shop = shopWithGoods();
		ListView list = (ListView) shop.findViewById(R.id.xListView);
		row(list, 2).performClick();
		ShopBabyContent_Activity goods = follow(shop, ShopBabyContent_Activity.class);
		// Texts are read from the decor view, which holds the whole screen's content.
		View screen = goods.getWindow().getDecorView();
		assertEquals("商品详情", text(screen, R.id.item2));
		assertEquals("卡西欧科学计算器", text(screen, R.id.shop_babycontent_title));
		assertEquals("300", text(screen, R.id.shop_babycontent_goldnum));
		assertEquals("10", text(screen, R.id.shop_babycontent_diamondnum));
		assertEquals("20", text(screen, R.id.shop_babycontent_crystalnum));
		assertEquals("库存：30", text(screen, R.id.shop_babycontent_kucun));
		assertEquals("兑换等级：3", text(screen, R.id.shop_babycontent_level));

		// the goods' web page, asked for with the signed-in token
		String page = server.url() + "/shop/mobile/product_detail.html?id=3";
		WebView web = (WebView) goods.findViewById(R.id.shop_babycontent_webview);
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		// The signed-in token is set as a cookie for that page, so the page is requested with it.
		assertTrue(CookieManager.getInstance().getCookie(server.url() + "/shop/mobile/product_detail.html")
				.contains("access_token=token-1"));

		// the carousel: visible, a dot per picture, the pictures from the shop's image path
		GuideGallery gallery = (GuideGallery) goods.findViewById(R.id.home_gallery);
		assertEquals(View.VISIBLE, gallery.getVisibility());
		// The gallery and the dot indicator both count 3 pictures, one dot per picture.
		assertEquals(3, gallery.getSize());
		assertEquals(3, ((FlowIndicator) goods.findViewById(R.id.myView)).getCount());
		waitForRequest("/shop/comm/product/showImage/product/3/1.jpg");
		waitForRequest("/shop/comm/product/showImage/product/3/2.jpg");
		// a picture arrives: the loader shows it rounded (a failed load shows the placeholder)
		assertEquals(200, server.last("/shop/comm/product/showImage/product/3/1.jpg").status);
		final ImageView picture = (ImageView) gallery.getSelectedView().findViewById(R.id.home_img);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return picture.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable;
			}
		});
	}

	/** The goods page of a row of the shop's first page, opened as the row opens it. */
	private ShopBabyContent_Activity goods(int position) throws Exception {
		// Opens the shop with its first page in, then taps row `position` as a user would.
		ShopMainList_Activity shop = shopWithGoods();
		ListView list = (ListView) shop.findViewById(R.id.xListView);
		row(list, position).performClick();
		return follow(shop, ShopBabyContent_Activity.class);
	}

	@Test
	public void exchangeAboveThePlayersLevelIsRefused() throws Exception {
		ShopBabyContent_Activity goods = goods(7);
		// Row 7 needs level 5, which is above the signed-in level 3.
		assertEquals("兑换等级：5", text(goods, R.id.shop_babycontent_level));
		goods.findViewById(R.id.shop_babycontent_exchange).performClick();
		assertEquals("您的等级不够，暂不能兑换", latestToast());
		// No exchange sheet opens when the level is too low.
		assertFalse(ShadowDialog.getLatestDialog() instanceof ShopExchangeDialog);
	}

	@Test
	public void exchangeTakesAQuantityWithinStockAndAChosenAddressAndOpensTheOrders() throws Exception {
		final ShopBabyContent_Activity goods = goods(2);
		goods.findViewById(R.id.shop_babycontent_exchange).performClick();
		ShopExchangeDialog dialog = (ShopExchangeDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		View sheet = dialog.getWindow().getDecorView();
		assertEquals("库存：30", text(sheet, R.id.shop_exchange_kucun));
		assertEquals("300", text(sheet, R.id.shop_exchange_goldnum));
		// The name and phone are shown in one field, separated by a run of spaces.
		assertEquals("张小明          13800000001", text(sheet, R.id.shop_exchange_namephone));
		assertEquals("广东省广州市天河区天河路100号阳光小区3栋502", text(sheet, R.id.shop_exchange_address));

		// the quantity: up and down by the buttons, typed above the stock it is held at the stock
		EditText num = (EditText) sheet.findViewById(R.id.shop_exchange_textnum);
		// From 1, two adds and one minus leave 2.
		sheet.findViewById(R.id.shop_exchange_addbtn).performClick();
		sheet.findViewById(R.id.shop_exchange_addbtn).performClick();
		sheet.findViewById(R.id.shop_exchange_minusbtn).performClick();
		assertEquals("2", num.getText().toString());
		// Typing 99 against a stock of 30 is clamped to 30 as soon as the text changes.
		num.setText("99");
		assertEquals("30", num.getText().toString());
		// the order takes the number typed last, not the last button's
		num.setText("3");

		// another address, picked from the address list
		sheet.findViewById(R.id.shop_exchange_choosebtn).performClick();
		Intent asked = shadowOf(goods).peekNextStartedActivity();
		assertEquals("1", asked.getStringExtra("type"));
		assertEquals("a1", asked.getStringExtra("defaultAddressId"));
		ShopAddressList_Activity addresses = follow(goods, ShopAddressList_Activity.class);
		ListView list = (ListView) addresses.findViewById(R.id.mydownload_list);
		waitForRows(list, 2);
		row(list, 1).performClick();
		assertTrue(addresses.isFinishing());
		// The chosen second address replaces the default one on the sheet and in the order's
		// `addressId` (`a2`).
		shadowOf(goods).receiveResult(asked, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
		assertEquals("李红          13900000002", text(sheet, R.id.shop_exchange_namephone));
		assertEquals("北京市北京市海淀区中关村大街27号", text(sheet, R.id.shop_exchange_address));

		sheet.findViewById(R.id.shop_exchange_confirm).performClick();
		// Confirm closes the sheet first. The goods page then finishes once the order is accepted.
		assertFalse(dialog.isShowing());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return goods.isFinishing();
			}
		});
		Recorded order = server.last("/shop/comm/orders/submit");
		assertEquals("POST", order.method);
		assertEquals("3", order.param("productId"));
		assertEquals("3", order.param("orderNum"));
		assertEquals("a2", order.param("addressId"));
		Intent orders = shadowOf(goods).peekNextStartedActivity();
		// After the order the app opens the order list with `isin` "-1".
		assertEquals("-1", orders.getStringExtra("isin"));
		ShopOrderList_Activity list2 = follow(goods, ShopOrderList_Activity.class);
		waitForRows((ListView) list2.findViewById(R.id.xListView), 3);
	}

	/** The shop → my shop, as the shop's my-shop button opens it. */
	private ShopMine_Activity myShop() throws Exception {
		ShopMainList_Activity shop = shopWithGoods();
		shop.findViewById(R.id.shopmain_right_btn2).performClick();
		// My shop is given the default address id from the goods-list reply.
		assertEquals("a1", shadowOf(shop).peekNextStartedActivity().getStringExtra("defaultAddressId"));
		return follow(shop, ShopMine_Activity.class);
	}

	/** My shop → addresses, the list loaded. */
	private ShopAddressList_Activity addresses() throws Exception {
		ShopMine_Activity mine = myShop();
		mine.findViewById(R.id.shop_mine_myaddress).performClick();
		Intent asked = shadowOf(mine).peekNextStartedActivity();
		// From my shop the address list gets `type` "2", the view mode.
		assertEquals("2", asked.getStringExtra("type"));
		assertEquals("a1", asked.getStringExtra("defaultAddressId"));
		ShopAddressList_Activity addresses = follow(mine, ShopAddressList_Activity.class);
		waitForRows((ListView) addresses.findViewById(R.id.mydownload_list), 2);
		return addresses;
	}

	private static void save(Activity form) {
		// The form's save control is the `item_imageView` view.
		form.findViewById(R.id.item_imageView).performClick();
	}

	@Test
	public void addressListTicksTheDefaultAndReturnsItOnBack() throws Exception {
		ShopAddressList_Activity addresses = addresses();
		ListView list = (ListView) addresses.findViewById(R.id.mydownload_list);
		View first = row(list, 0);
		assertEquals("张小明", text(first, R.id.shop_addressitem_name));
		assertEquals("13800000001", text(first, R.id.shop_addressitem_phone));
		assertEquals("广东省广州市天河区天河路100号阳光小区3栋502", text(first, R.id.shop_addressitem_address));
		// Only the default address shows the tick. The other rows use INVISIBLE, so their layout
		// keeps the tick's space.
		assertEquals(View.VISIBLE, first.findViewById(R.id.shop_addressitem_ischoose).getVisibility());
		assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.shop_addressitem_ischoose).getVisibility());
		// from my shop a row is only looked at; back hands the default address back
		row(list, 1).performClick();
		assertFalse(addresses.isFinishing());
		addresses.findViewById(R.id.back_image_left).performClick();
		assertTrue(addresses.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(addresses).getResultCode());
		// Back returns the default address id as `addressId`.
		assertEquals("a1", shadowOf(addresses).getResultIntent().getStringExtra("addressId"));
	}

	@Test
	public void addingAnAddressPromptsEachMissingFieldThenSavesAndReloadsTheList() throws Exception {
		ShopAddressList_Activity addresses = addresses();
		addresses.findViewById(R.id.item_imageView2).performClick();
		Intent asked = shadowOf(addresses).peekNextStartedActivity();
		ShopAddAddress_Activity form = follow(addresses, ShopAddAddress_Activity.class);
		assertEquals("新增收货地址", text(form, R.id.item2));
		assertEquals(View.GONE, form.findViewById(R.id.shop_address_delbtn).getVisibility());

		// Save checks one field at a time, in this order: receiver, area, detail, phone, then
		// phone format. Each entry moves the toast on to the next check.
		save(form);
		assertEquals("请填写收货人姓名", latestToast());
		type(form, R.id.shop_add_name, "王芳");
		save(form);
		assertEquals("请选择所在地区", latestToast());

		form.findViewById(R.id.shop_add_address).performClick();
		ShopChooseArea_Activity area = follow(form, ShopChooseArea_Activity.class);
		Intent region = pickRegion(area, "广东省", "深圳市", "南山区");
		// `follow` has already taken the picker's start intent, so a new intent for the picker's
		// class is passed as the request.
		shadowOf(form).receiveResult(new Intent(form, ShopChooseArea_Activity.class), shadowOf(area).getResultCode(), region);
		// The chosen names are joined with two spaces.
		assertEquals("广东省  深圳市  南山区", text(form, R.id.shop_add_address));

		save(form);
		assertEquals("请填写详细地址", latestToast());
		type(form, R.id.shop_add_moreaddress, "科技园南路18号");
		save(form);
		assertEquals("请填写手机号码", latestToast());
		type(form, R.id.shop_add_phone, "12345678901");
		save(form);
		// This 11-digit number fails the form's format check, and no add request is sent.
		assertEquals("请输入正确的手机号", latestToast());
		assertNull(server.last("/shop/comm/address/addAddress"));

		type(form, R.id.shop_add_phone, "13700000003");
		type(form, R.id.shop_add_remark, "放门卫室");
		save(form);
		Recorded added = waitForRequest("/shop/comm/address/addAddress");
		assertEquals("王芳", added.param("receiver"));
		assertEquals("科技园南路18号", added.param("detailed"));
		assertEquals("13700000003", added.param("phone"));
		assertEquals("放门卫室", added.param("remark"));
		// The province, city and district ids come from the picker's result, not from the text
		// shown.
		assertEquals("440000", added.param("shengId"));
		assertEquals("440300", added.param("shiId"));
		assertEquals("440305", added.param("quId"));
		waitForToast("添加成功");
		// A successful add finishes the form, and its result makes the list ask for the addresses
		// again.
		assertTrue(form.isFinishing());

		// the list asks for the addresses again
		server.clearRequests();
		shadowOf(addresses).receiveResult(asked, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		waitForRequest("/shop/comm/address/addressList");
	}

	/** Taps the rows named in the area picker, level by level, and gives back what it returns. */
	private Intent pickRegion(ShopChooseArea_Activity area, String... names) throws Exception {
		// Each name is tapped once its row appears. The last tap ends the picker, which then has a
		// result to return.
		ListView list = (ListView) area.findViewById(R.id.mydownload_list);
		for (String name : names) {
			waitForRowNamed(list, name).performClick();
		}
		assertTrue(area.isFinishing());
		return shadowOf(area).getResultIntent();
	}

	private static View waitForRowNamed(final ListView list, final String name) throws Exception {
		// A one-element array lets the anonymous Callable hand the matching row back to the outer
		// method.
		final View[] found = new View[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter null check covers the moment before the picker has set its first
				// list. The loop returns the first row whose text matches.
				for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
					View row = row(list, i);
					if (name.equals(text(row, R.id.shop_citys_content))) {
						found[0] = row;
						return true;
					}
				}
				return false;
			}
		});
		return found[0];
	}

	@Test
	public void areaPickerGoesProvinceCityDistrictAndBackUpALevel() throws Exception {
		signIn();
		// Built directly, without the address list, to test the picker on its own.
		ShopAddAddress_Activity form = Robolectric.buildActivity(ShopAddAddress_Activity.class).setup().get();
		form.findViewById(R.id.shop_add_address).performClick();
		ShopChooseArea_Activity area = follow(form, ShopChooseArea_Activity.class);
		assertEquals("选择地区", text(area, R.id.item2));
		ListView list = (ListView) area.findViewById(R.id.mydownload_list);
		// `nextLevel` waits for the adapter to change, so a name found next belongs to the new
		// level.
		nextLevel(list, waitForRowNamed(list, "浙江省"));
		View hangzhou = waitForRowNamed(list, "杭州市");
		// The city list is asked for with the chosen province's id in the path.
		assertNotNull(server.last("/shop/comm/findgetCitysShi/330000"));
		// an unreadable answer: the failure is shown and the cities stay
		server.putReply("GET /shop/comm/findgetCitysShi/330100", "\"服务器繁忙\"");
		hangzhou.performClick();
		waitForToast("请求失败，请稍后重试");
		waitForRowNamed(list, "宁波市");
		// back from the cities: the provinces again, and another province
		nextLevel(list, area.findViewById(R.id.back_image_left));
		assertFalse(area.isFinishing());
		// The same name appears as both province and city. `nextLevel` on each tap makes the
		// second search wait for the city level, where a plain `waitForRowNamed` would match the
		// province row still on screen.
		nextLevel(list, waitForRowNamed(list, "北京市"));
		nextLevel(list, waitForRowNamed(list, "北京市"));
		waitForRowNamed(list, "海淀区");
		// back from the districts: the province's cities
		nextLevel(list, area.findViewById(R.id.back_image_left));
		nextLevel(list, waitForRowNamed(list, "北京市"));
		waitForRowNamed(list, "朝阳区").performClick();
		assertTrue(area.isFinishing());
		// The picker returns result code 1 with the id and name of each of the three levels.
		assertEquals(1, shadowOf(area).getResultCode());
		Intent picked = shadowOf(area).getResultIntent();
		assertEquals("110000", picked.getStringExtra("shengId"));
		assertEquals("110100", picked.getStringExtra("shiId"));
		assertEquals("110105", picked.getStringExtra("quId"));
		assertEquals("北京市", picked.getStringExtra("shengName"));
		assertEquals("北京市", picked.getStringExtra("shiName"));
		assertEquals("朝阳区", picked.getStringExtra("quName"));

		// an unreadable province list: the failure is shown
		ShadowToast.reset();
		server.putReply("GET /shop/comm/findgetCitysSheng", "\"服务器繁忙\"");
		form.findViewById(R.id.shop_add_address).performClick();
		follow(form, ShopChooseArea_Activity.class);
		waitForToast("请求失败，请稍后重试");
	}

	/** Taps tap and waits until the area picker shows the list it then asks for. */
	private static void nextLevel(final ListView list, View tap) throws Exception {
		// The wait compares adapter identity, so it depends on the picker setting a new adapter
		// for each list it shows.
		final Object shown = list.getAdapter();
		tap.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != shown;
			}
		});
	}

	/** The edit form of the address list's second row (李红), opened by its edit button. */
	private ShopAddAddress_Activity editSecond(ShopAddressList_Activity addresses) {
		ListView list = (ListView) addresses.findViewById(R.id.mydownload_list);
		// Each address row has its own edit button, separate from tapping the row.
		row(list, 1).findViewById(R.id.shop_addressitem_update).performClick();
		return follow(addresses, ShopAddAddress_Activity.class);
	}

	@Test
	public void editingAnAddressShowsItAndSavesTheChanges() throws Exception {
		ShopAddAddress_Activity form = editSecond(addresses());
		View screen = form.getWindow().getDecorView();
		assertEquals("修改收货地址", text(screen, R.id.item2));
		assertEquals("李红", text(screen, R.id.shop_add_name));
		assertEquals("13900000002", text(screen, R.id.shop_add_phone));
		assertEquals("北京市  北京市  海淀区", text(screen, R.id.shop_add_address));
		assertEquals("中关村大街27号", text(screen, R.id.shop_add_moreaddress));
		// Editing shows the delete button that a new address hides.
		assertEquals(View.VISIBLE, form.findViewById(R.id.shop_address_delbtn).getVisibility());

		type(form, R.id.shop_add_moreaddress, "中关村大街59号");
		save(form);
		// The update path holds the address id. Fields the user did not change are still sent as
		// they were loaded.
		Recorded sent = waitForRequest("/shop/comm/address/updateAddress/a2");
		assertEquals("POST", sent.method);
		assertEquals("中关村大街59号", sent.param("detailed"));
		assertEquals("李红", sent.param("receiver"));
		assertEquals("110000", sent.param("shengId"));
		assertEquals("110108", sent.param("quId"));
		waitForToast("修改成功");
		assertTrue(form.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
	}

	@Test
	public void deletingAnAddressAsksFirst() throws Exception {
		ShopAddAddress_Activity form = editSecond(addresses());
		form.findViewById(R.id.shop_address_delbtn).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定要删除该收货地址吗？"));
		// cancel: nothing sent
		confirm.findViewById(R.id.positiveButton).performClick();
		assertFalse(confirm.isShowing());
		form.findViewById(R.id.shop_address_delbtn).performClick();
		confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定", ((TextView) confirm.findViewById(R.id.negativeButton)).getText().toString());
		assertNull(server.last("/shop/comm/address/deleteAddress/a2"));
		confirm.findViewById(R.id.negativeButton).performClick();
		waitForRequest("/shop/comm/address/deleteAddress/a2");
		waitForToast("删除成功");
		// After the delete the form finishes with RESULT_OK so the list can reload.
		assertTrue(form.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
	}

	/** My shop → my orders, the first page of all orders in. */
	private ShopOrderList_Activity orders() throws Exception {
		ShopMine_Activity mine = myShop();
		mine.findViewById(R.id.shop_mine_myorder).performClick();
		ShopOrderList_Activity orders = follow(mine, ShopOrderList_Activity.class);
		// The "all" tab's first page holds three orders.
		waitForRows((ListView) orders.findViewById(R.id.xListView), 3);
		return orders;
	}

	@Test
	public void myShopShowsTheWalletAndListsOrdersByStatusPageByPage() throws Exception {
		ShopMine_Activity mine = myShop();
		View screen = mine.getWindow().getDecorView();
		assertEquals("我的商城", text(screen, R.id.item2));
		assertEquals("1280", text(screen, R.id.wishriches_goldnum));
		assertEquals("45", text(screen, R.id.wishriches_diamondnum));
		assertEquals("96", text(screen, R.id.wishriches_crystalnum));

		mine.findViewById(R.id.shop_mine_myorder).performClick();
		ShopOrderList_Activity orders = follow(mine, ShopOrderList_Activity.class);
		CustomerListView list = (CustomerListView) orders.findViewById(R.id.xListView);
		waitForRows(list, 3);
		Recorded asked = server.last("/shop/comm/orders/list");
		assertEquals("0", asked.param("status"));
		assertEquals("0", asked.param("number"));
		assertEquals("10", asked.param("size"));
		View first = row(list, 0);
		assertEquals("2024-04-25 15:30:00", text(first, R.id.shop_orderlist_date));
		assertEquals("待收货", text(first, R.id.shop_orderlist_status));
		assertEquals("得力中性笔（12支装）", text(first, R.id.shop_orderlist_title));
		assertEquals("x 2", text(first, R.id.shop_orderlist_num));
		assertEquals("100", text(first, R.id.shop_orderlist_goldnum));
		assertEquals("已退货", text(row(list, 2), R.id.shop_orderlist_status));

		// the tabs: waiting to be received, returned, all
		orders.findViewById(R.id.shop_orderlist_top2).performClick();
		// The selected tab's underline is VISIBLE and the others are INVISIBLE.
		assertEquals(View.VISIBLE, orders.findViewById(R.id.shop_orderlist_line2).getVisibility());
		assertEquals(View.INVISIBLE, orders.findViewById(R.id.shop_orderlist_line1).getVisibility());
		waitForRows(list, 2);
		assertEquals("1", server.last("/shop/comm/orders/list").param("status"));
		orders.findViewById(R.id.shop_orderlist_top3).performClick();
		waitForRows(list, 1);
		assertEquals("2", server.last("/shop/comm/orders/list").param("status"));
		assertEquals("电影兑换券", text(row(list, 0), R.id.shop_orderlist_title));
		orders.findViewById(R.id.shop_orderlist_top1).performClick();
		waitForRows(list, 3);

		// the next page at the bottom
		server.putReply("POST /shop/comm/orders/list", "{\"r\":{\"code\":1,\"desc\":\"成功\",\"page\":{\"content\":["
				+ "{\"id\":\"o4\",\"orderNumber\":\"SO202403010004\",\"status\":\"3\",\"orderNum\":\"1\",\"gold\":\"80\","
				+ "\"diamond\":\"0\",\"crystal\":\"8\",\"createDate\":\"2024-03-01 09:00:00\","
				+ "\"product\":{\"id\":\"2\",\"name\":\"晨光A5笔记本（5本装）\",\"logo\":\"\"}}]}}}");
		reachBottom(list);
		waitForRows(list, 4);
		Recorded next = server.last("/shop/comm/orders/list");
		// The page request keeps the current tab's status 0 and moves to `number` 1.
		assertEquals("0", next.param("status"));
		assertEquals("1", next.param("number"));
		assertEquals("已收货", text(row(list, 3), R.id.shop_orderlist_status));
	}

	@Test
	public void orderDetailShowsTheOrderAndReturnsItAfterTheConfirm() throws Exception {
		ShopOrderList_Activity orders = orders();
		row((ListView) orders.findViewById(R.id.xListView), 1).performClick();
		ShopOrderContent_Activity order = follow(orders, ShopOrderContent_Activity.class);
		View screen = order.getWindow().getDecorView();
		assertEquals("订单详情", text(screen, R.id.item2));
		assertEquals("派送中", text(screen, R.id.shop_ordercontent_status));
		assertEquals("待收货", text(screen, R.id.shop_ordercontent_status2));
		// The courier name and the tracking number share one field.
		assertEquals("顺丰快递         单号：SF1234567890", text(screen, R.id.shop_ordercontent_express));
		assertEquals("张小明          13800000001", text(screen, R.id.shop_ordercontent_namephone));
		assertEquals("广东省广州市天河区天河路100号阳光小区3栋502", text(screen, R.id.shop_ordercontent_address));
		assertEquals("2024-04-21 09:00:00", text(screen, R.id.shop_ordercontent_fahuodate));
		assertEquals("《论语》精装本", text(screen, R.id.shop_ordercontent_title));
		assertEquals("1", text(screen, R.id.shop_ordercontent_num));
		assertEquals("120", text(screen, R.id.shop_orderlist_goldnum));
		assertEquals("SO202404200001", text(screen, R.id.shop_ordercontent_ordernumber));
		assertEquals("2024-04-20 10:12:00", text(screen, R.id.shop_ordercontent_createdate));
		Button giveBack = (Button) order.findViewById(R.id.shop_ordercontent_exchange);
		assertEquals(View.VISIBLE, giveBack.getVisibility());
		assertEquals("退货", giveBack.getText().toString());

		giveBack.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定要退回该订单吗？"));
		assertNull(server.last("/shop/comm/orders/updateStatus/o1"));
		// Confirming the return posts to the order's update path. The status text then changes and
		// the return button hides.
		confirm.findViewById(R.id.negativeButton).performClick();
		waitForRequest("/shop/comm/orders/updateStatus/o1");
		assertEquals("POST", server.last("/shop/comm/orders/updateStatus/o1").method);
		waitForToast("退货成功");
		assertEquals("已拒收", text(screen, R.id.shop_ordercontent_status));
		assertEquals(View.GONE, giveBack.getVisibility());

		// back: the order list is told to reload
		Intent opened = new Intent(orders, ShopOrderContent_Activity.class);
		order.findViewById(R.id.back_image_left).performClick();
		// Back sets result code 1, and the order list answers it by asking for the list again.
		assertEquals(1, shadowOf(order).getResultCode());
		server.clearRequests();
		shadowOf(orders).receiveResult(opened, shadowOf(order).getResultCode(), shadowOf(order).getResultIntent());
		waitForRequest("/shop/comm/orders/list");
	}

	/** A goods-list reply: count goods with ids from first, the total and a default address. */
	private static String goodsPage(int first, int count, int total) {
		StringBuilder goods = new StringBuilder();
		// Ids run from `first` to `first + count - 1`, with a comma before every entry but the
		// first. For example, `goodsPage(11, 0, 25)` gives an empty content array with total 25.
		for (int i = first; i < first + count; i++) {
			goods.append(i == first ? "" : ",").append("{\"id\":\"").append(i).append("\",\"name\":\"商品").append(i)
					.append("\",\"logo\":\"\",\"gold\":\"10\",\"diamond\":\"0\",\"crystal\":\"1\",\"storeNum\":\"5\",\"buyLevel\":\"1\","
					+ "\"listPic\":[{\"id\":\"p").append(i).append("\",\"picId\":\"product/").append(i).append("/1.jpg\"}]}");
		}
		// Every goods entry has stock 5 and level 1. The reply also carries a default address, so
		// goods pages opened from it get an address id.
		return "{\"r\":{\"code\":1,\"desc\":\"成功\",\"page\":{\"content\":[" + goods + "],\"totalElements\":\"" + total
				+ "\"},\"address\":{\"id\":\"a1\",\"receiver\":\"张小明\",\"phone\":\"13800000001\",\"sheng\":{\"name\":\"广东省\"},"
				+ "\"shi\":{\"name\":\"广州市\"},\"qu\":{\"name\":\"天河区\"},\"detailed\":\"天河路100号\"}}}";
	}


	@Test
	public void goodsListRefusedShowsTheRetryCoverAndAnEmptyNextPageIsAskedForAgain() throws Exception {
		signIn();
		// Code 0 refuses the first page. The list shows the retry cover with both restart texts
		// and hides the progress view.
		server.putReply("POST /shop/comm/product/list", "{\"r\":{\"code\":0,\"desc\":\"服务器繁忙\"}}");
		final ShopMainList_Activity refused = openShop();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return refused.findViewById(R.id.restart_textView).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.VISIBLE, refused.findViewById(R.id.initView_layout).getVisibility());
		assertEquals(View.VISIBLE, refused.findViewById(R.id.restart_textView2).getVisibility());
		assertEquals(View.GONE, refused.findViewById(R.id.progress).getVisibility());

		// 25 goods, but the second page comes back empty: the same page is asked for next time
		server.putReply("POST /shop/comm/product/list", "{\"_byParam\":\"number\",\"0\":" + goodsPage(1, 10, 25)
				+ ",\"1\":" + goodsPage(11, 0, 25) + "}");
		ShopMainList_Activity shop = Robolectric.buildActivity(ShopMainList_Activity.class).setup().get();
		final CustomerListView list = (CustomerListView) shop.findViewById(R.id.xListView);
		waitForRows(list, 10);
		// The loop runs twice to show that an empty page does not advance the page count. Each
		// bottom reach asks for `number` 1 again, and the rows stay at 10.
		for (int attempt = 0; attempt < 2; attempt++) {
			// Clearing requests each round makes `server.last` reflect only this attempt.
			server.clearRequests();
			reachBottom(list);
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return !list.isLoading();
				}
			});
			assertEquals("1", server.last("/shop/comm/product/list").param("number"));
			assertEquals(10, rows(list));
		}
	}

	@Test
	public void exchangeQuantityStaysBetweenOneAndTheStock() throws Exception {
		signIn();
		server.putReply("POST /shop/comm/product/list", goodsPage(1, 3, 3));
		ShopMainList_Activity shop = openShop();
		ListView list = (ListView) shop.findViewById(R.id.xListView);
		// Three goods with a total of 3 give three rows plus the no-more row.
		waitForRows(list, 4);
		row(list, 0).performClick();
		ShopBabyContent_Activity goods = follow(shop, ShopBabyContent_Activity.class);
		goods.findViewById(R.id.shop_babycontent_exchange).performClick();
		View sheet = ((ShopExchangeDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView();
		EditText num = (EditText) sheet.findViewById(R.id.shop_exchange_textnum);
		View add = sheet.findViewById(R.id.shop_exchange_addbtn);
		View minus = sheet.findViewById(R.id.shop_exchange_minusbtn);
		assertEquals("1", num.getText().toString());
		// These goods have stock 5, so six adds stop at 5 and six minuses stop at 1.
		for (int i = 0; i < 6; i++) {
			add.performClick();
		}
		assertEquals("5", num.getText().toString());
		for (int i = 0; i < 6; i++) {
			minus.performClick();
		}
		assertEquals("1", num.getText().toString());
		// an emptied field counts as none: minus leaves it, add makes it one
		num.setText("");
		minus.performClick();
		assertEquals("", num.getText().toString());
		add.performClick();
		assertEquals("1", num.getText().toString());
		sheet.findViewById(R.id.shop_exchange_confirm).performClick();
		waitForRequest("/shop/comm/orders/submit");
		assertEquals("1", server.last("/shop/comm/orders/submit").param("orderNum"));
		// With no address chosen, the order goes to the default address `a1` from the list reply.
		assertEquals("a1", server.last("/shop/comm/orders/submit").param("addressId"));
	}

	@Test
	public void serverRefusalsShowItsTextAndKeepTheScreen() throws Exception {
		signIn();
		// a new address refused
		server.putReply("POST /shop/comm/address/addAddress", "{\"r\":{\"code\":0,\"desc\":\"收货地址最多保存10个\"}}");
		ShopAddAddress_Activity form = Robolectric.buildActivity(ShopAddAddress_Activity.class).setup().get();
		type(form, R.id.shop_add_name, "王芳");
		type(form, R.id.shop_add_moreaddress, "科技园南路18号");
		type(form, R.id.shop_add_phone, "13700000003");
		((TextView) form.findViewById(R.id.shop_add_address)).setText("广东省  深圳市  南山区");
		save(form);
		// The refusal's `desc` is shown as the toast, and the form stays open.
		waitForToast("收货地址最多保存10个");
		assertFalse(form.isFinishing());

		// a return refused, on an order opened as the order list opens it
		server.putReply("POST /shop/comm/orders/updateStatus/%s", "{\"r\":{\"code\":0,\"desc\":\"订单已签收，不能退货\"}}");
		// The extras match what the order list passes. The status "2" screen shows the in-delivery
		// text with the return button visible.
		Intent opened = new Intent(RuntimeEnvironment.getApplication(), ShopOrderContent_Activity.class)
				.putExtra("id", "o1").putExtra("status", "2").putExtra("expressDelivery", "顺丰")
				.putExtra("deliveryNo", "SF1234567890").putExtra("namePhone", "张小明          13800000001")
				.putExtra("address", "广东省广州市天河区天河路100号").putExtra("fahuodate", "2024-04-21 09:00:00")
				.putExtra("title", "《论语》精装本").putExtra("orderNum", "1").putExtra("gold", "120")
				.putExtra("diamond", "0").putExtra("crystal", "10").putExtra("createDate", "2024-04-20 10:12:00")
				.putExtra("orderNumber", "SO202404200001").putExtra("logo", "product/6/logo.jpg");
		ShopOrderContent_Activity order = Robolectric.buildActivity(ShopOrderContent_Activity.class, opened).setup().get();
		order.findViewById(R.id.shop_ordercontent_exchange).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		waitForToast("订单已签收，不能退货");
		// A refused return leaves the status text and the return button as they were.
		assertEquals("派送中", text(order, R.id.shop_ordercontent_status));
		assertEquals(View.VISIBLE, order.findViewById(R.id.shop_ordercontent_exchange).getVisibility());

		// an exchange refused: the goods page stays and no order list opens
		server.putReply("POST /shop/comm/orders/submit", "{\"r\":{\"code\":0,\"desc\":\"金币不足\"}}");
		Intent goodsIntent = new Intent(RuntimeEnvironment.getApplication(), ShopBabyContent_Activity.class)
				.putExtra("logo", "").putExtra("babyId", "1").putExtra("title", "得力中性笔（12支装）")
				.putExtra("kucun", "120").putExtra("level", "1").putExtra("gold", "50").putExtra("diamond", "0")
				.putExtra("crystal", "5").putExtra("description", "").putExtra("defaultNamePhone", "张小明          13800000001")
				.putExtra("defaultAddress", "广东省广州市天河区天河路100号").putExtra("defaultAddressId", "a1");
		ShopBabyContent_Activity goods = Robolectric.buildActivity(ShopBabyContent_Activity.class, goodsIntent).setup().get();
		goods.findViewById(R.id.shop_babycontent_exchange).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.shop_exchange_confirm).performClick();
		waitForToast("金币不足");
		assertFalse(goods.isFinishing());
		// A refused exchange opens no order list.
		assertNull(shadowOf(goods).getNextStartedActivity());
	}

	@Test
	public void orderDetailFitsItsStatus() throws Exception {
		ShopOrderList_Activity orders = orders();
		ListView list = (ListView) orders.findViewById(R.id.xListView);
		// waiting to be sent: no courier yet, nothing to return
		row(list, 0).performClick();
		ShopOrderContent_Activity waiting = follow(orders, ShopOrderContent_Activity.class);
		View screen = waiting.getWindow().getDecorView();
		assertEquals("待发货", text(screen, R.id.shop_ordercontent_status));
		assertEquals("待发货", text(screen, R.id.shop_ordercontent_status2));
		assertEquals("暂无物流信息", text(screen, R.id.shop_ordercontent_express));
		assertEquals(View.GONE, waiting.findViewById(R.id.shop_ordercontent_exchange).getVisibility());
		// refused: delivered by hand, nothing to return
		row(list, 2).performClick();
		ShopOrderContent_Activity refused = follow(orders, ShopOrderContent_Activity.class);
		screen = refused.getWindow().getDecorView();
		assertEquals("已拒收", text(screen, R.id.shop_ordercontent_status));
		assertEquals("商品由专人派送", text(screen, R.id.shop_ordercontent_express));
		assertEquals(View.GONE, refused.findViewById(R.id.shop_ordercontent_exchange).getVisibility());
	}
}
