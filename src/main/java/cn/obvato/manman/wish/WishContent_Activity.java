/*
 * Shows one wish in detail, with its text, author, praise state and reward levels taken from the
 * launching Intent, and under it a paged list of the wish's comments. Every request goes through
 * LLAsyPostImageTask with this activity as the Qry callback, and showResult sorts each answer by
 * its query id. Comment-list loads are gated by isSucceed and paged through start, end and count,
 * and only MHandler starts a new one. Posting a comment, praising, removing a praise and rewarding
 * each call setResult, so the caller gets result code 2 when typeinfo is "1" and 3 otherwise.
 */
package cn.obvato.manman.wish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.CommentAndPraiseBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.LoginReturn;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;
import cn.obvato.wight.WishRewardDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeDemo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能：我的心愿----心愿详情
 */
public class WishContent_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {

	// 下拉，上刷
	private Handler RefreshHandler;
	/** xListView */
	private CustomerListView mListView;
	private ListAdapter listAdapter;
	private Handler mHandler;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Bounds of the comment window sent to getComment. A refresh resets them to 0 and count - 1,
	 * and a load-more moves start to the number of comments already held.
	 */
	private int start = 0, end = 9;
	/**
	 * Page size used by MHandler, so a refresh asks for the range 0 to 9.
	 */
	private int count = 10;
	/**
	 * True when the next list result must replace totalArrayList instead of being added to it. It
	 * is also read by setContent, which builds a new adapter for a replacing load.
	 */
	private boolean isRefresh = true;
	/**
	 * Gate against overlapping list loads. showResult and isSucceed(boolean) set it to true, and
	 * MHandler only fires a request while it is true, then sets it back to false.
	 */
	private boolean isSucceed = false;
	private boolean isLoadMore = false; // 加载更多时不刷新
	/**
	 * Every comment shown so far, in server order. ListAdapter reads it directly, and a load-more
	 * takes its size as the next start offset.
	 */
	private ArrayList<CommentAndPraiseBean> totalArrayList = new ArrayList<CommentAndPraiseBean>();
	/**
	 * Image options shared by the header photos and every comment row. They cache in memory and on
	 * disc, use RGB_565 and draw rounded corners of radius 10.
	 */
	private DisplayImageOptions options;

	/** 没有数据的界面 */
	private RelativeLayout initLayout;
	private TextView restartTextView;
	private TextView restart_textView2;
	
	/** 进度条 **/
	private ProgressBar progressBar;
	private ShowProgress showProgress;
	
	private TextView p_textView;

	private Intent intent;
	
	public String wishuserid;
	public String wishusername;

	public ImageView wishcontent_share;
	public ImageView wishcontent_praise;
	public String typeinfo = "1"; // 1:心愿池 2:我的心愿

	public ImageView wish_back_btn;
	private TextView wishcontent_send;
	private TextView wishcontent_sendText;
	private RelativeLayout wishcontent_rewardbtn;
	private LinearLayout wish_image_left;
	private EditText wishcontent_edit;
	private TextView wishcontent_username;
	private TextView wishcontent_title;
	private TextView wishcontent_date;
	private TextView wishcontent_remark;
	public ImageView wishcontentuser_photo_image;
	public ImageView wishcontentmy_photo_image;
	public String wishid;

	/**
	 * "1" means the current user has already praised this wish. It is set from the Intent and then
	 * by the praise and remove-praise results, and it decides which of the two requests a tap on
	 * the praise icon sends.
	 */
	public String hasPraise = "";
	
	private CustomizeToast customizeToast; 
    /**
     * Receives message 0 from the share callback, so the success toast and the shareGetInfo upload
     * run on the thread whose looper this Handler was created with.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
		                customizeToast.SetToastShow(getResources().getString(R.string.share_success_title));
		                shareGetInfo();
                    break;

            }
            super.handleMessage(msg);
        }
    };

	/**
	 * Grows by the number of comments each list result adds. It is not reset when the list is
	 * refreshed.
	 */
	public int commentNum;

	@Override
	public void initView() {
		// Sets the layout, then the list-handler, image options and cookie manager. After that it
		// keeps a strict order: intent must be stored before setTitle reads its extras, and
		// getComment needs the wishid that setTitle fills in.
		setContentView(R.layout.activity_wish_content);
		RefreshHandler = new MHandler(this);

		// 初始化ImageLoder配置
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default)
				.displayer(new RoundedBitmapDisplayer(10)).build();

		CookieSyncManager.createInstance(context);

		intent = getIntent();

		setTitle();
		// Makes sure the share image exists on external storage before the user can tap share.
		copyToSD(this);
		getComment();
	}

	private void setTitle() {

		// Binds every view and click listener, fills the header from the Intent extras, and sets
		// the praise icon and the visibility of the reward button. Each extra is read only when
		// present, so a missing key leaves the field's default, which is null for wishid,
		// wishuserid and the levels, "1" for typeinfo and "" for hasPraise.
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);		
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

		mListView = (CustomerListView) findViewById(R.id.xListView);
		mListView.setCallback(this);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				downData();
			}
		});

		mHandler = new Handler();

		customizeToast = new CustomizeToast(this);

		wish_back_btn = (ImageView) findViewById(R.id.wish_back_btn);
		wish_back_btn.setOnClickListener(this);

		wishcontent_praise = (ImageView) findViewById(R.id.wishcontent_praise);
		wishcontent_praise.setOnClickListener(this);

		wishcontent_share = (ImageView) findViewById(R.id.wishcontent_share);
		wishcontent_share.setOnClickListener(this);

		wishcontent_send = (TextView) findViewById(R.id.wishcontent_send);
		wishcontent_send.setOnClickListener(this);

		wishcontent_sendText = (TextView) findViewById(R.id.wishcontent_sendText);
		wishcontent_sendText.setOnClickListener(this);

		wishcontent_rewardbtn = (RelativeLayout) findViewById(R.id.wishcontent_rewardbtn);
		wishcontent_rewardbtn.setOnClickListener(this);

		wishcontentuser_photo_image = (ImageView) findViewById(R.id.wishcontentuser_photo_image);
		
		wishcontentmy_photo_image = (ImageView) findViewById(R.id.wishcontentmy_photo_image);

		wish_image_left = (LinearLayout) findViewById(R.id.wish_image_left);
		wish_image_left.setOnClickListener(this);

		wishcontent_edit = (EditText) findViewById(R.id.wishcontent_edit);

		wishcontent_username = (TextView) findViewById(R.id.wishcontent_username);
		wishcontent_title = (TextView) findViewById(R.id.wishcontent_title);

		wishcontent_date = (TextView) findViewById(R.id.wishcontent_date);

		wishcontent_remark = (TextView) findViewById(R.id.wishcontent_remark);

		if (intent.hasExtra("id")) {
			// Without this extra wishid stays null, and the later Integer.parseInt(wishid) calls
			// in getComment, sendReward and removePraise throw NumberFormatException.
			wishid = intent.getStringExtra("id");
		}

		if (intent.hasExtra("content")) {
			wishcontent_title.setText(intent.getStringExtra("content"));
		}

		if (intent.hasExtra("remark")) {
			wishcontent_remark.setText(intent.getStringExtra("remark"));
		}

		if (intent.hasExtra("wishusername")) {
			wishusername = intent.getStringExtra("wishusername");
			wishcontent_username.setText(intent.getStringExtra("wishusername"));
		}

		if (intent.hasExtra("createDate")) {
			// Keeps the first ten characters and throws StringIndexOutOfBoundsException when the
			// value is shorter than ten.
			wishcontent_date.setText(intent.getStringExtra("createDate")
					.substring(0, 10));
		}

		if (intent.hasExtra("typeinfo")) {
			typeinfo = intent.getStringExtra("typeinfo");
		}

		if (intent.hasExtra("wishuserid")) {
			wishuserid = intent.getStringExtra("wishuserid");
		}
		
		if (intent.hasExtra("level1")) {
			// The first level is also the default reward amount if the dialog is submitted before
			// any level button is pressed.
			level1 = intent.getStringExtra("level1");
			rewardGold = intent.getStringExtra("level1");
		}

		if (intent.hasExtra("level2")) {
			level2 = intent.getStringExtra("level2");
		}
		
		if (intent.hasExtra("level3")) {
			level3 = intent.getStringExtra("level3");
		}

		if (intent.hasExtra("hasPraise")) {
			hasPraise = intent.getStringExtra("hasPraise");
		}

		mImagerLoader.displayImage(Static.getPhotoURL(wishuserid),
				wishcontentuser_photo_image, options);

		mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()),
				wishcontentmy_photo_image, options);
		
		// A user cannot reward their own wish, so the reward button is hidden when the stored user
		// id equals the author id. It stays INVISIBLE, not GONE, so the layout keeps its space.
		if (preferencesUtil.getUid().equals(wishuserid)) {
			wishcontent_rewardbtn.setVisibility(View.INVISIBLE);
		}

		if (hasPraise.equals("1")) {
			wishcontent_praise
					.setBackgroundResource(R.drawable.btn_like_preeesd);
		} else {
			wishcontent_praise.setBackgroundResource(R.drawable.btn_like);
		}

		// Swaps the two send views as the text changes. Only wishcontent_sendText starts a comment
		// post, so an input that is empty or only whitespace shows the other view and cannot be
		// sent.
		wishcontent_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (wishcontent_edit.getText().toString().trim().equals("")) {
					wishcontent_send.setVisibility(View.VISIBLE);
					wishcontent_sendText.setVisibility(View.GONE);
				} else {
					wishcontent_send.setVisibility(View.GONE);
					wishcontent_sendText.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});

	}

	/**
	 * Both the back button and the left image area pop the screen stack and finish the activity.
	 * The praise icon toggles between praising and removing the praise according to hasPraise, and
	 * the retry text queues a full refresh.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wish_back_btn:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.wish_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.wishcontent_share:
			showShare();
			break;
		case R.id.wishcontent_praise:
			if (hasPraise.equals("1")) {
				removePraise(wishid);
			} else {
				sendPraise(wishid);
			}
			break;
		case R.id.wishcontent_rewardbtn:
			rewardDialog();
			break;
		case R.id.restart_textView:
			downData();
			break;
		case R.id.wishcontent_sendText:
			// The check is on the raw text, not the trimmed text. The TextWatcher only shows this
			// view once the trimmed text is non-empty.
			if (!wishcontent_edit.getText().toString().equals("")) {
				sendComment(2);
			}
			break;
		default:
			break;
		}
	}

	/** mob sdk 分享 **/
	public void showShare() {
		// Builds a one-key share with the wish text as title, text and comment, the shared link as
		// URL, and the app name as site. The local image is the file that copyToSD writes.
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		oks.setTitle(intent.getStringExtra("content"));
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用

		oks.setTitleUrl(Static.sharelink);
		// text是分享文本，所有平台都需要这个字段
		oks.setText(intent.getStringExtra("content"));
		// imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
		 String sdcardPath = Environment.getExternalStorageDirectory().getPath() + "/share/share_manmanv4.png";
		 // If the image file has been removed since start-up, it is copied again before its path
		 // is set. If the copy fails quietly, the path is set anyway.
		 if(isExist(sdcardPath)){
			 oks.setImagePath(sdcardPath);
		 }else{
			copyToSD(this);
			oks.setImagePath(sdcardPath);
		 }
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(Static.sharelink);
		
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment(intent.getStringExtra("content"));
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(Static.sharelink);
		 
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        // Only a completed share has an effect: it posts message 0 to myHandler. An error or a
        // cancel does nothing.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
                	Message message = new Message();
                    message.what = 0;
                    myHandler.sendMessage(message);
            }

            @Override
            public void onError(Platform platform, int arg1, Throwable arg2) {
            }

            @Override
            public void onCancel(Platform platform, int arg1) {
            }

        });
		// 启动分享GUI
		oks.show(this);
		}
	/** 上传分享信息数据 */
	public void shareGetInfo(){
		// Reports a completed share to the server with an empty body. Its result is handled under
		// Static.lotteryShare in showResult, where no code leads to any action.
		Map<String, String> paraBody = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, false, true).execute(
				new HttpQry("POST", Static.lotteryShare,
						Static.urllotteryShare, paraBody, (File[]) null));
	}

	public boolean isExist(String path) {
		File myFile = new File(path);
		return myFile.exists();
	}
	/**
	 * Copies the launcher icon resource into share/share_manmanv4.png on external storage,
	 * creating the share folder if needed. The copy only happens when the file is missing, so an
	 * existing file is never overwritten.
	 */
	public static void copyToSD(Context context) {
        InputStream is = null;
        FileOutputStream fos = null;

        try {

            String sdCardPathAndName = Environment.getExternalStorageDirectory().getPath();
            String sdCardPath = sdCardPathAndName + "/share";
            sdCardPathAndName = sdCardPath + "/"+"share_manmanv4.png";
            File sdCardPathFile = new File(sdCardPath);
            // 建立目录
            if (!sdCardPathFile.exists())
                sdCardPathFile.mkdir();
            File dbFile = new File(sdCardPathAndName);
            if (!dbFile.exists()) {
                is = context.getResources().openRawResource(R.drawable.ic_launcher);
                fos = new FileOutputStream(dbFile);
                // Copies in 8192-byte blocks until read returns zero or less, which marks the end
                // of the resource.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);

                }

            }
        } catch (Exception e) {
        } finally {
            // Each stream is closed only if it was opened, so an early failure, such as a folder
            // that could not be made, closes nothing. Any exception thrown during the copy is
            // swallowed by the empty catch above.
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * 功能：发送留言信息
	 */
	public int sendCommentType;
	private void sendComment(int type) {
		// Records type 2 so that showResult treats the coming Static.sendComment answer as a
		// comment and not as a praise.
		sendCommentType = type;
		Map<String, String> paraBody = new HashMap<String, String>();
		// The text is read into the body before the field is cleared on the next lines. In the
		// reverse order the comment would be sent empty.
		paraBody.put("content", wishcontent_edit.getText().toString());
		paraBody.put("sourceType", "7");
		paraBody.put("sourceId", wishid);
		paraBody.put("type", "2");
		wishcontent_edit.setText("");
		new LLAsyPostImageTask("6", true, this, this, true, true).execute(
				new HttpQry("POST", Static.sendComment, Static.urlSendComment,
						paraBody, (File[]) null));
	}

	/**
	 * 功能：获取评论信息
	 */
	private void getComment() {
		// Requests the comment window from start to end for source type 7, this wish's parsed id
		// and type 2. The answer arrives under Static.commentList.
		Map<String, String> paraBody = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, false, true).execute(
				new HttpQry("GET", Static.commentList, String.format(
						Static.urlCommentList, 7, Integer.parseInt(wishid), 2,
						start, end), paraBody, (File[]) null));

	}

	/**
	 * 功能：评论奖赏
	 */
	public String rewardGold;

	/**
	 * Sends the currently chosen rewardGold for this wish. On success showResult refreshes the
	 * user's balances and shows the result dialog.
	 */
	public void sendReward() {
		Map<String, String> paraBody = new HashMap<String, String>();
		paraBody.put("rewardGold", rewardGold);
		new LLAsyPostImageTask("1", true, this, this, true, true).execute(
				new HttpQry("POST", Static.wishReward, String.format(
						Static.urlWishReward, Integer.parseInt(wishid)),
						paraBody, (File[]) null));
	}

	/**
	 * 获取当前用户信息
	 */
	public void refreshUserInfo() {
		// Fetches the current player so that the stored level, balances and profile match the
		// server after a reward.
		Map<String, String> paraBody = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, false, true).execute(
				new HttpQry("GET", Static.playerinfo, Static.urlplayerinfo,
						paraBody, (File[]) null));
	}

	// 点赞
	public void sendPraise(String wishid) {
		Map<String, String> paraBody = new HashMap<String, String>();
		paraBody.put("sourceType", "7");
		paraBody.put("sourceId", wishid);
		// A praise goes through the same endpoint as a comment with type "1". Its result therefore
		// arrives under Static.sendComment, and sendCommentType 1 tells it from a comment's.
		paraBody.put("type", "1");
		sendCommentType = 1;
		new LLAsyPostImageTask("6", true, this, this, true, true).execute(
				new HttpQry("POST", Static.sendComment, Static.urlSendComment,
						paraBody, (File[]) null));

	}

	// 取消点赞
	public void removePraise(String wishid) {
		Map<String, String> paraBody = new HashMap<String, String>();
		// Drops the praise on this wish, with the id and source type 7 placed in the URL and an
		// empty body. The answer arrives under Static.removePraise.
		new LLAsyPostImageTask("1", true, this, this, true, true).execute(
				new HttpQry("POST", Static.removePraise, String.format(
						Static.urlRemovePraise, Integer.parseInt(wishid), 7),
						paraBody, (File[]) null));
	}

	@Override
	public void doQuery() {

	}

	/**
	 * Handles every answer by query id, and each block checks for a null result before using it. A
	 * Static.sendComment answer runs through two blocks, and sendCommentType, which holds the type
	 * of the latest send, picks the one that acts.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void showResult(int queryid, Object result) {
		// 获取评论
		if (queryid == Static.commentList) {
			// Stops both loading indicators and opens the gate for the next pull, whatever the
			// result holds.
			onLoad();
			isSucceed = true;
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCommentAndPraiseBean() != null) {
					if (isRefresh) {
						// A refresh clears the old list only once the new page has come back, so a
						// failed refresh leaves the earlier comments on screen.
						totalArrayList.clear();
					}
					if (commonality.getCommentAndPraiseBean().size() != 0) {
						int addNum = commonality.getCommentAndPraiseBean()
								.size();
						for (int i = 0; i < addNum; i++) {
							totalArrayList
									.add(commonality.getCommentAndPraiseBean()
											.get(i));
						}
						commentNum = commentNum + addNum;
						// setContent runs while isRefresh is still true, so a refresh gets a new
						// adapter. The flag is cleared after that, so later pages only notify the
						// adapter.
						setContent();
						isRefresh = false;
					} else {
						// An empty page shows the retry text and keeps the current list. On a
						// load-more, start is stepped back by one.
						dataIsEmpty();

						if (isLoadMore) {
							start = start - 1;
						}
					}
				} else {
					// Code -1 with no comment data sends the user to the login screen and shows a
					// prompt to log in first.
					if (commonality.getCode() == -1) {
						Intent intent = new Intent(this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(this,
								intent, false);
						customizeToast.SetToastShow("请您先登录！");
					} else {
						if (isLoadMore) {
							start = start - 1;
						}
						linkDead();

					}
				}
				// Any non-null list result ends a load-more. A null result leaves isLoadMore as it
				// was.
				isLoadMore = false;
			}
		}

		// 留言
		if (queryid == Static.sendComment) {
			if (sendCommentType == 1) {

			} else if (sendCommentType == 2) {
				Commonality commonality = (Commonality) result;
				if (commonality != null) {
					if (commonality.getCode() == 1) {
						// A posted comment resets the window to the first page and requests it at
						// once. isSucceed is set to false so that no pull starts another load
						// until this one answers.
						isRefresh = true;
						start = 0;
						end = 9;
						getComment();
						isSucceed = false;
						Intent intent = new Intent();
						if (typeinfo.equals("1")) {
							setResult(2, intent);
						} else {
							setResult(3, intent);
						}
						customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkpl_title));
						wishcontent_edit.setText("");
						wishcontent_send.setText("");
						wishcontent_send.setBackgroundResource(R.drawable.icon_edit);
						wishcontent_edit.setHint(getResources().getString(R.string.wish_content_tips));
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}

		// 分享完成
		if (queryid == Static.lotteryShare) {
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
				}else if (commonality.getCode() == -1) {
				}
			}
		}

		// 赏
		if (queryid == Static.wishReward) {
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// Gold has been spent, so the player info is fetched again. Then the result
					// dialog, type 2, shows the author's name and the amount sent.
					refreshUserInfo();
					rewardDlg = new WishRewardDialog(this,2);
					rewardDlg.setRewardName(wishusername);
					rewardDlg.setRewardNum(rewardGold);
					rewardDlg.WishRewardShow();
					Intent intent = new Intent();
					if (typeinfo.equals("1")) {
						setResult(2, intent);
					} else {
						setResult(3, intent);
					}
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}

		// 刷新数据
		if (queryid == Static.playerinfo) {
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// Each field is copied from the first entry of the returned login list. An
					// empty list throws IndexOutOfBoundsException here.
					preferencesUtil.setLevel(commonality.getLoginReturnList()
							.get(0).getLevel());
					preferencesUtil.setLevelName(commonality
							.getLoginReturnList().get(0).getLevelName());
					preferencesUtil.setUid(commonality.getLoginReturnList()
							.get(0).getId());
					preferencesUtil.setUsername(commonality
							.getLoginReturnList().get(0).getName());
					preferencesUtil.setMobileNumbers(commonality
							.getLoginReturnList().get(0).getMobileNumber());
					preferencesUtil.setGlodNum(commonality.getLoginReturnList()
							.get(0).getCurrentGold());
					preferencesUtil.setCrystalNum(commonality
							.getLoginReturnList().get(0).getCurrentCrystal());
					preferencesUtil.setDiamondNum(commonality
							.getLoginReturnList().get(0).getCurrentDiamond());
					preferencesUtil.setSex(commonality.getLoginReturnList()
							.get(0).getSex());
				}
			}
		}

		// 点赞
		if (queryid == Static.sendComment && sendCommentType == 1) {

			// Praise succeeded: the icon switches to the pressed image and hasPraise becomes "1",
			// so the next tap sends removePraise.
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					wishcontent_praise
							.setBackgroundResource(R.drawable.btn_like_preeesd);
					hasPraise = "1";
					Intent intent = new Intent();
					if (typeinfo.equals("1")) {
						setResult(2, intent);
					} else {
						setResult(3, intent);
					}
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}

		// 取消点赞
		if (queryid == Static.removePraise) {
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// Praise removed: the icon and hasPraise go back to the unpraised state, so
					// the next tap praises again.
					wishcontent_praise.setBackgroundResource(R.drawable.btn_like);
					hasPraise = "0";
					Intent intent = new Intent();
					if (typeinfo.equals("1")) {
						setResult(2, intent);
					} else {
						setResult(3, intent);
					}
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}
	
	// 获取评论的PAGE
	private void setContent() {
		// 基本信息控件可见
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// A new adapter is built on a refresh or when none exists yet. Otherwise the existing one
		// is notified.
		if (isRefresh || listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	public void showSuggestMsg() {
		// Gets the shared progress instance and shows it through a post to the base class handler.
		// hideSuggestMsg is empty, so nothing here hides it.
		showProgress = ShowProgress.getInstance(this,getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(WishContent_Activity.this);
			}
		});
	}

	/**
	 * The flag argument is not used. This always shows the error view, stops the loading
	 * indicators and lets the next pull run.
	 */
	public void isSucceed(boolean sign) {
		isSucceed = true;
		linkDead();
		onLoad();
	}

	public void hideSuggestMsg() {

	}

	/** 下拉刷新，上拉加载 */
	class MHandler extends Handler {

		/**
		 * Only a weak reference to the activity is held, so a message still queued after the
		 * activity is gone is dropped.
		 */
		final WeakReference<WishContent_Activity> activityWeakReference;

		MHandler(WishContent_Activity activity) {
			this.activityWeakReference = new WeakReference<WishContent_Activity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {

			final WishContent_Activity activity = activityWeakReference.get();
			if (activity != null) {
				switch (msg.what) {
				case 0:
					// Runs only after the previous comment-list request has ended, because
					// showResult and the failure callback set isSucceed to true. A pull made before
					// that is dropped, so requests never overlap.
					if (isSucceed) {
						isRefresh = true;
						start = 0;
						// With count 10, a refresh asks for offsets 0 to 9 and replaces the list.
						end = count - 1;
						getComment();// 获取评论
						isSucceed = false;
					}
					break;
				case 1:
					if (isSucceed) {
						isRefresh = false;
						// Continues after the comments already held. For example, with 10 items
						// held, start becomes 10 and end 20, and the new page is added to the
						// list.
						start = totalArrayList.size();
						end = start + count;
						getComment();// 获取评论
						isSucceed = false;
						isLoadMore = true;
					}
					break;
				default:
					break;
				}
			}
		}
	}

	public void downData() {
		// Queues a refresh 500 ms later. MHandler ignores it while a list load is still running.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	public void loadData() {
		// Queues a load-more 500 ms later, under the same isSucceed gate as a refresh.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	private void onLoad() {
		// Ends the swipe spinner and hides the list footer, so both indicators stop on success or
		// failure.
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	private void dataIsEmpty() {
		// Offers a retry when a page comes back empty, and leaves the rest of the empty view as it
		// is.
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		
	}

	/**
	 * Error view: it shows both retry texts, hides the progress views and makes sure an adapter is
	 * attached. The full-screen empty layout appears only when no comments are held, so a failed
	 * page keeps an existing list visible.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Holds one row's views. getView fills it and attaches it to the row as a tag.
	 */
	public class ViewHolder {
		private LinearLayout wish_comment_mainid;

		private TextView wish_comment_username;

		private TextView wish_comment_date;

		private TextView wish_comment_content;

		private ImageView wish_comment_userhead;

	}

	/**
	 * Reads totalArrayList directly, so any change to that list must be followed by
	 * notifyDataSetChanged or a new adapter.
	 */
	class ListAdapter extends BaseAdapter {

		public int getCount() {
			return totalArrayList.size();
		}

		public Object getItem(int position) {
			return totalArrayList.get(position);
		}

		public long getItemId(int position) {
			// Each row reports id 0, so rows are not told apart by id.
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored, so no row view is
			// reused.
			ViewHolder holder = new ViewHolder();

			View layout = LayoutInflater.from(WishContent_Activity.this)
					.inflate(R.layout.adapter_wish_comment_item, null);

			holder.wish_comment_username = (TextView) layout
					.findViewById(R.id.wish_comment_username);

			holder.wish_comment_date = (TextView) layout
					.findViewById(R.id.wish_comment_date);

			holder.wish_comment_content = (TextView) layout
					.findViewById(R.id.wish_comment_content);

			holder.wish_comment_userhead = (ImageView) layout
					.findViewById(R.id.wish_comment_userhead);

			holder.wish_comment_mainid = (LinearLayout) layout
					.findViewById(R.id.wish_comment_mainid);

			layout.setTag(holder);
			// Uses the commenter's nickname when it is non-null and non-empty. Otherwise it shows
			// a default user label followed by the player id.
			if (totalArrayList.get(position).getGmPlayer().getNickName() != null && !totalArrayList.get(position).getGmPlayer().getNickName().equals("")) {
				holder.wish_comment_username
						.setText(totalArrayList.get(position).getGmPlayer()
								.getNickName());
			} else {
				holder.wish_comment_username.setText(getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(position).getGmPlayer().getId());
			}
			// Shows characters 5 to 9 of the date string. For a value that begins yyyy-MM-dd this
			// gives MM-dd, and a value shorter than ten characters throws.
			holder.wish_comment_date.setText(totalArrayList.get(position)
					.getCurDate().substring(5, 10));
			holder.wish_comment_content.setText(totalArrayList.get(position)
					.getContent());
			mImagerLoader
					.displayImage(Static
							.getPhotoURL(totalArrayList.get(position)
									.getGmPlayer().getId()),
							holder.wish_comment_userhead, options);
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
				}
			});

			return layout;
		}

	}

	/**
	 * Reward amounts for the three levels, taken from the Intent. The dialog shows them and its
	 * buttons copy one of them into rewardGold.
	 */
	public String level1; // 1级金额
	public String level2; // 2级金额
	public String level3; // 3级金额

	/**
	 * The reward dialog currently shown. rewardDialog creates it as type 1 to pick an amount, and
	 * a successful reward replaces it with type 2 to show the result.
	 */
	protected WishRewardDialog rewardDlg = null;

	public void rewardDialog() {

	// Each opening of the dialog resets the amount to the first level, so a choice made in an
	// earlier dialog is not kept.
	rewardGold = intent.getStringExtra("level1");
	rewardDlg = new WishRewardDialog(this,1);
	rewardDlg.setLevel(level1, level2, level3);
	rewardDlg.setRewardName(wishusername);
	
	// Each level button highlights its level and copies that level's amount into rewardGold, which
	// sendReward later reads.
	rewardDlg.setLevel1Button(new View.OnClickListener() {
		public void onClick(View v) {
			rewardDlg.changeLevelButton(1);
			rewardDlg.setRewardName(wishusername);
			rewardGold = level1;
		}
	});
	
	// 设置我的奖励按钮
	rewardDlg.setLevel2Button(new View.OnClickListener() {
		public void onClick(View v) {
			rewardDlg.changeLevelButton(2);
			rewardGold = level2;
		}
	});
	
	// 设置我的奖励按钮
	rewardDlg.setLevel3Button(new View.OnClickListener() {
		public void onClick(View v) {
			rewardDlg.changeLevelButton(3);
			rewardGold = level3;
		}
	});


	// 取消按钮
	rewardDlg.setLeftButton(new View.OnClickListener() {
		public void onClick(View v) {
			rewardDlg.dismiss();
		}
	});

	// 提交按钮
	rewardDlg.setRightButton(new View.OnClickListener() {
		// Sends the reward with the selected amount and then closes the dialog. The outcome is
		// shown later by showResult under Static.wishReward.
		public void onClick(View v) {
			sendReward();
			rewardDlg.dismiss();
		}
	});
	rewardDlg.WishRewardShow();
	}
}
