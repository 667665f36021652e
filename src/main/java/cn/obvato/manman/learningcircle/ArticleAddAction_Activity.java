/*
 * Screen for writing or editing an article. initView reads optional extras into public fields, and
 * setTitle binds the header and fills the three editors and the cover preview from them. The
 * submit button checks login and requires a non-blank title and content, then doQuery sends either
 * an update for the given id or a new circle dynamic. The reply comes back through showResult,
 * keyed by request id: success sets the result and closes, code -1 opens login, and any other code
 * shows its message.
 */
package cn.obvato.manman.learningcircle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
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

/**
 * 发表文章。
 * <p>
 * Opened with no extras it writes a new article (posted as a circle dynamic of type "2"). Opened
 * from "my articles" with id, title, tag, content, urlimage and type it shows that unpublished
 * article for editing and saves it through the update request. After a successful save the
 * caller gets result code 6 for an edited article and 7 for a new one.
 */
public class ArticleAddAction_Activity extends BaseActivity implements Qry, View.OnClickListener {

	private LinearLayout back_image_left, menu_image_right, liner_goodstype, search_image_left;

	public ImageView item1, item_imageView;

	private EditText articleadd_title_edit, articleadd_tag_edit, articleadd_content_edit;

	private ImageView articleadd_image;

	private CustomizeToast customizeToast;

	private ShowProgress showProgress;

	/**
	 * Cover display options: cached in memory and on disc, stretched to the view, decoded as
	 * RGB_565 (2 bytes per pixel instead of 4), with the same placeholder while loading, for an
	 * empty URI and on failure.
	 */
	private DisplayImageOptions options;

	private Intent intent;

	/** Values handed in for an existing article; all "" for a new one. */
	public String id = "", title = "", tag = "", content = "", urlimage = "", type = "";

	@Override
	public void initView() {
		// ADJUST_RESIZE shrinks the window when the keyboard opens, so the lower editor stays
		// reachable.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_articleaddaction);
		customizeToast = new CustomizeToast(this);

		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.img_learningcircle_essay)
				.showImageForEmptyUri(R.drawable.img_learningcircle_essay)
				.showImageOnFail(R.drawable.img_learningcircle_essay).build();

		intent = getIntent();
		// Each field keeps "" unless its extra is present; an extra that is present but not a
		// String reads as null, which is why the later checks test null as well as "".
		if (intent.hasExtra("id"))
			id = intent.getStringExtra("id");
		if (intent.hasExtra("title"))
			title = intent.getStringExtra("title");
		if (intent.hasExtra("tag"))
			tag = intent.getStringExtra("tag");
		if (intent.hasExtra("content"))
			content = intent.getStringExtra("content");
		if (intent.hasExtra("urlimage"))
			urlimage = intent.getStringExtra("urlimage");
		if (intent.hasExtra("type"))
			type = intent.getStringExtra("type");

		// Must run after the fields are read, because setTitle copies title, tag, content and
		// urlimage into the views.
		setTitle();
	}

	private void setTitle() {
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.articleadd_title_string));
		item2.setVisibility(View.VISIBLE);

		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		// The right header image becomes the submit button; its clicks reach onClick under
		// item_imageView.
		item_imageView.setImageResource(R.drawable.btn_green_submit);

		articleadd_title_edit = (EditText) findViewById(R.id.articleadd_title_edit);
		articleadd_tag_edit = (EditText) findViewById(R.id.articleadd_tag_edit);
		articleadd_content_edit = (EditText) findViewById(R.id.articleadd_content_edit);
		articleadd_image = (ImageView) findViewById(R.id.articleadd_image);

		articleadd_title_edit.setText(title);
		articleadd_tag_edit.setText(tag);
		articleadd_content_edit.setText(content);
		// The cover handed in is only shown; it is not sent again.
		if (urlimage != null && !urlimage.equals("")) {
			articleadd_image.setVisibility(View.VISIBLE);
			mImagerLoader.displayImage(urlimage, articleadd_image, options);
		} else {
			articleadd_image.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item_imageView:
			// When not logged in, login opens instead of sending; this screen is not finished, so
			// the typed text stays in the editors.
			if (!preferencesUtil.getIsLog()) {
				Intent loginIntent = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, loginIntent, true);
				return;
			}
			// Only title and content are required. Both are checked after trimming, so "  " counts
			// as empty, while the tag may be blank.
			if (articleadd_title_edit.getText().toString().trim().equals("")) {
				customizeToast.SetToastShow(getResources().getString(R.string.articleadd_titlehint_string));
				return;
			}
			if (articleadd_content_edit.getText().toString().trim().equals("")) {
				customizeToast.SetToastShow(getResources().getString(R.string.articleadd_contenthint_string));
				return;
			}
			doQuery();
			break;
		default:
			break;
		}
	}

	@Override
	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();
		// The values sent are not trimmed, so surrounding spaces reach the server.
		params.put("title", articleadd_title_edit.getText().toString());
		params.put("label", articleadd_tag_edit.getText().toString());
		params.put("content", articleadd_content_edit.getText().toString());
		// A non-empty id chooses the update: the id is formatted into urlupdateArticle and the
		// reply arrives tagged Static.updateArticle. Otherwise the same fields plus type "2" go to
		// the add-dynamic request. Neither path sends a file.
		if (id != null && !id.equals("")) {
			new LLAsyPostImageTask("", true, this, this, true, true).execute(new HttpQry("POST",
					Static.updateArticle, String.format(Static.urlupdateArticle, id), params, (File[]) null));
		} else {
			params.put("type", "2");
			new LLAsyPostImageTask("", true, this, this, true, true).execute(new HttpQry("POST",
					Static.addCircleDynamic, Static.urladdCircleDynamic, params, (File[]) null));
		}
	}

	@Override
	public void showResult(int resultId, Object object) {
		// Replies for other request ids are ignored, and a null reply does nothing, leaving the
		// screen open with no message.
		if (resultId == Static.addCircleDynamic || resultId == Static.updateArticle) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(R.string.postedaction_success_string));
					// An edited article answers code 6, which makes "my articles" reload its list; a new
					// one answers code 7, which makes the circle screens reload theirs. The intent
					// carries the article id so that callers reading its extras find them.
					Intent resultIntent = new Intent();
					resultIntent.putExtra("id", id);
					setResult(id != null && !id.equals("") ? 6 : 7, resultIntent);
					ScreenManager.getScreenManager().goBlackPage();
					finish();
				} else if (commonality.getCode() == -1) {
					Intent loginIntent = new Intent(this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(this, loginIntent, false);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}

	@Override
	public void isSucceed(boolean result) {
	}

	@Override
	public void showSuggestMsg() {
		// The dialog is fetched here but shown through handler.post, so the show runs later on the
		// handler's thread.
		showProgress = ShowProgress.getInstance(ArticleAddAction_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(ArticleAddAction_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}
}
