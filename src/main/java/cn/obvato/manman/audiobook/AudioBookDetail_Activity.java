/*
 * Shows one audiobook's details and drives its playback through AudioPlayService. initView reads
 * the launch extras, binds the views and registers three receivers. onResume then either builds
 * the screen from a section list passed in (download mode) or requests the book detail, whose
 * reply reaches showResult. Both paths run addViewPage and initDataVideo, which start and bind the
 * service. The service returns its IPlayAudio through mHandler, and from then on updateUI and the
 * self-repeating updatePlayTime keep the seek bar, clock and titles current. sectionIndex is
 * shared by all handlers and indexes bookSectionList or totalArrayList2, depending on typeinfo and
 * fromDown; favourites, sharing, downloads and progress reports go to the server alongside.
 */
package cn.obvato.manman.audiobook;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvato.audio.AudioPlayService;
import cn.obvato.audio.TimeUtil;
import cn.obvato.interfaces.Qry;
import cn.obvato.interfaces.video.AudioUI;
import cn.obvato.interfaces.video.BaseInterface;
import cn.obvato.interfaces.video.IPlayAudio;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.BookDetailBean;
import cn.obvato.mvc.model.BookListBean;
import cn.obvato.mvc.model.BookSectionListBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MusicItem;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.SaveListUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeDemo;

import com.alibaba.fastjson.JSON;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*有声书详情*/
public class AudioBookDetail_Activity extends BaseActivity implements Qry, View.OnClickListener, BaseInterface, AudioUI {
	// 播放的音频
	private IPlayAudio audioPlayService;
	// 更新播放时间
	private static final int UPDATE_PLAY_TIME = 1;
	// 更新歌词
	private static final int UPDATE_LYRICS = 2;

	/**
	 * Width of the tab indicator image in pixels; addViewPage subtracts it from half the screen
	 * width to get the indicator offset.
	 */
	private int bmpW;// 图片宽度

	/**
	 * Display options for every cover image on this screen, built once in initView.
	 */
	private DisplayImageOptions options;

	/**
	 * Toast helper used for boundary, download and favourite messages.
	 */
	private CustomizeToast customizeToast;
	private Intent intent;

	/**
	 * The two ViewPager pages, cover image first and description second; the adapter indexes
	 * straight into this list.
	 */
	private ArrayList<View> pageview;
	/**
	 * title1 holds the book title and title2 the current section title. starttime and endtime show
	 * the clock. tab_str is the description view on the second page.
	 */
	public TextView bookdetail_title1, bookdetail_title2, bookdetail_starttime,
			bookdetail_endtime, boocdetail_tab_str;
	public LinearLayout book_image_left;
	public ImageView bookdetail_title_btn1, bookdetail_title_btn2,
			bookdetail_title_btn3, bookdetail_title_btn4, bookdetail_left_btn15,
			bookdetail_left_btn, bookdetail_right_btn15, bookdetail_right_btn,
			bookdetail_play_btn, bookdetail_tabimg1, bookdetail_tabimg2,
			boocdetail_tab_img;
	// 拖动条
	public SeekBar bookdetail_seek_bar;
	/**
	 * Pager holding the cover page and the description page.
	 */
	public ViewPager bookdetail_viewpager;
	/**
	 * Intent used to start and bind AudioPlayService; it stays null until initDataVideo builds it,
	 * so stopService is guarded against null.
	 */
	private Intent service;
	/**
	 * True between a successful bindService and the matching unbindService; onDestroy,
	 * onActivityResult and the Home receiver all check it so each binding is undone once.
	 */
	private boolean isBound = false;
	private ReBroadcast reBroadcast;
	private ReBroadcast2 reBroadcast2;
	private Commonality commonality;
	private ShowProgress showProgress;
	private ArrayList<BookListBean> totalArrayList = new ArrayList<BookListBean>();
	private boolean isRefresh = true;

	private String type = "";
	/**
	 * Sections returned by the detail request, replaced in showResult; sectionIndex indexes it
	 * while typeinfo is not the literal "typeinfo".
	 */
	public List<BookSectionListBean> bookSectionList = new ArrayList<BookSectionListBean>();// 目录

	/**
	 * Detail object from the last successful detail response, null until one arrives; addViewPage,
	 * initDataVideo, showShare, startDownload and the section list button read it.
	 */
	public BookDetailBean bookDetailData;
	/**
	 * Index of the current section in whichever list is active; the skip buttons move it by one,
	 * updateUI resets it from the service, and download mode and onActivityResult set it from
	 * position.
	 */
	public int sectionIndex = 0;// 集数
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private int one;// 单个水平动画位移
	public String audioBooksId = ""; // 有声书ID
	public String isCollect = ""; // 是否收藏
	public String collectId = ""; // 收藏id
	/**
	 * When this equals the literal "typeinfo", the screen is built from totalArrayList2 and
	 * imagepath instead of the server response.
	 */
	public String typeinfo = ""; // 类型
	public String urlpath = ""; // 音频路径
	public String title = ""; //标题
	public String imagepath = "";// 相层图
	/**
	 * When this equals the literal "fromDown", onResume builds from the passed list and sends no
	 * detail request.
	 */
	public String fromDown = "";// 是否来自下载
	public int position = 0;// 当前播放第几集
	/**
	 * Set to 25000 (25 s in ms) by showResult.
	 */
	public int sectionSeek;// 当前播放集数跳读时间
	/**
	 * Last FileDownloader status for the current section; 0 and -3 select the download button icon
	 * and decide what a tap on that button does.
	 */
	public int isDown;
	public String status;

	/**
	 * Handler on the main thread, shared with the service through uiMessenger: what 0 carries the
	 * service interface, UPDATE_PLAY_TIME drives the clock loop and UPDATE_LYRICS is accepted but
	 * ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The service answers the registration message sent in onServiceConnected with its
				// IPlayAudio in msg.obj. Until this runs, audioPlayService is null, so the play
				// button, the skips and dragging the progress bar do nothing.
				AudioBookDetail_Activity.this.audioPlayService = (IPlayAudio) msg.obj;
				// An arg1 of -1 makes the activity ask the service to open the audio at once; any
				// other value only stores the reference.
				if (msg.arg1 == -1) {
					AudioBookDetail_Activity.this.audioPlayService.openAudio();
				}
				break;
			case UPDATE_PLAY_TIME:
				AudioBookDetail_Activity.this.updatePlayTime();
				break;
			case UPDATE_LYRICS:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Sent as replyTo in onServiceConnected, so the service's answers arrive in mHandler on the
	 * main thread.
	 */
	private Messenger uiMessenger = new Messenger(mHandler);
	public SaveListUtil saveListUtil;
	/**
	 * Section list passed in by intent extra or by onActivityResult; used in download mode and
	 * while typeinfo is "typeinfo".
	 */
	private List<BookSectionListBean> totalArrayList2 = new ArrayList<BookSectionListBean>();// 目录

	/**
	 * Receiver for the system-dialog close broadcast, used to spot the Home key; unregistered in
	 * onDestroy.
	 */
	private HomeWatcherReceiver mHomeWatcherReceiver = null;
	/*是否后台播放*/
	public String typevideo="";


	@Override
	public void initView() {
		// The layout must be set before setTitle, which looks up views by id.
		setContentView(R.layout.activity_book_detail);

		// Every cover gets a 10 px rounded corner and the same placeholder while loading, on an
		// empty URI and on failure; RGB_565 uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				// 设置图片在下载期间显示的图片
				.showImageOnLoading(R.drawable.audiobook_default)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.audiobook_default)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(R.drawable.audiobook_default)
				.displayer(new RoundedBitmapDisplayer(10))// 设置成圆角图片
				.build();// 创建配置过得DisplayImageOption对象

		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		// Each extra is copied only when present, so an absent one leaves the field at its ""
		// default, which the later equals calls depend on.
		if (intent.hasExtra("audioBooksId")) {
			audioBooksId = intent.getStringExtra("audioBooksId");
		}
		if (intent.hasExtra("typeinfo")) {
			typeinfo = intent.getStringExtra("typeinfo");
		}
		if (intent.hasExtra("urlpath")) {
			urlpath = intent.getStringExtra("urlpath");
		}
		if (intent.hasExtra("title")) {
			title = intent.getStringExtra("title");
		}
         
		if (intent.hasExtra("imagepath")) {
			imagepath = intent.getStringExtra("imagepath");
		}
		if (intent.hasExtra("position")) {
			position = intent.getIntExtra("position",0);
		}

		//下载
		if (intent.hasExtra("fromDown")) {
			// In download mode the screen starts on the section whose index came in as position.
			fromDown = intent.getStringExtra("fromDown");
			sectionIndex = position;
		}

		if(intent.hasExtra("bookSectionList")){
			// The sender must put a Serializable List of BookSectionListBean under this key; the
			// cast is unchecked.
			totalArrayList2=(List<BookSectionListBean>) intent.getSerializableExtra("bookSectionList");
		}
		// showSuggestMsg posts the progress dialog through this handler.
		handler = new Handler();
		
		
		// setTitle binds the views and also registers ReBroadcast; together with the next two
		// calls, three receivers are registered here and all three are unregistered in onDestroy.
		setTitle();
		registerReceiver();
		regiestReceiver2();
		//正在播放时暂停并上报当前进度
		if(AudioPlayService.datas!=null && AudioPlayService.mediaPlayer.isPlaying()){
			// AudioPlayService keeps datas and mediaPlayer in static fields, so another screen's
			// playback is visible here; it is reported with status "1", which also pauses it.
			updateSeek2(3, "1");
		}

		// Local store named "saveBook"; startDownload keeps the downloaded-section list in it
		// under "bookDownList".
		saveListUtil = new SaveListUtil (getApplicationContext(), "saveBook");


	}
	/**
	 * Reports the static player's position to the server, converted from ms to whole seconds
	 * (83500 ms becomes "83"), using the service's own book id and current section id. With status
	 * "1" it also pauses the player, updates the notification and stops this screen's refresh
	 * loops.
	 */
	public void updateSeek2(int seek, String status) {
		int seeker = AudioPlayService.getCurrentTime();
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("status", status);
		new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry(
				"POST", Static.abookUpdateSeek, String.format(
						Static.urlAbookUpdateSeek, AudioPlayService.audioBooksId,
						AudioPlayService.datas.get(AudioPlayService.position).getId(), "" + seeker / 1000), params,
				(File[]) null));
		if (status.equals("1")) {
			AudioPlayService.mediaPlayer.pause();
			AudioPlayService.notifiClour();
			cancelLyricsMessage();
			cancelMessage();
		}
	}

	/**
	 * This no-argument method shares its name with Context.registerReceiver; the two-argument call
	 * inside resolves to the Context method. The system sends ACTION_CLOSE_SYSTEM_DIALOGS with a
	 * "reason" extra, which HomeWatcherReceiver inspects.
	 */
	private void registerReceiver(){
	mHomeWatcherReceiver = new HomeWatcherReceiver() ;
		IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(mHomeWatcherReceiver, filter);
	}

	/**
	 * Listens for "com.mymax.video" broadcasts, whose "type" extra ReBroadcast2 uses to set the
	 * play button icon.
	 */
	private void regiestReceiver2() {
		reBroadcast2 = new ReBroadcast2();
		IntentFilter filter = new IntentFilter("com.mymax.video");
		registerReceiver(reBroadcast2, filter);
	}

	/**
	 * Runs on every resume, so the detail request, or the download-mode rebuild with its
	 * startService and bindService, repeats each time the screen comes back. In "typeinfo" mode
	 * nothing happens here; onActivityResult sends the query itself.
	 */
	@Override
	protected void onResume() {
		if(fromDown.equals("fromDown")){
			fromDload();
		}else{
			if(!typeinfo.equals("typeinfo")){
				doQuery();
			}
		}
		super.onResume();
	}

	/**
	 * Follows the same steps as a successful detail response, but takes titles and data from
	 * totalArrayList2 and makes no network call.
	 */
	public void fromDload() {
		//绑定数据到UI控件
		bookdetail_title1.setText(totalArrayList2.get(sectionIndex).getBooks_title());
		if(totalArrayList2.size()>0){
			bookdetail_title2.setText(totalArrayList2.get(sectionIndex).getTitle());
		}else{
			bookdetail_title2.setText("");
		}

		//绑定数据到详情列表控件
		addViewPage();
		// initDataVideo starts and binds the service. initListener then attaches the seek bar
		// listener.
		initViewVideo();
		initDataVideo();
		initListener();

		//判断是否下载
		FileDownloader.setup(context);
		isDownload();

	}

	/**
	 * No body; the views are bound in setTitle and addViewPage.
	 */
	@Override
	public void initViewVideo() {

	}

	/**
	 * Turns the active section list into MusicItems and packs them, with the cover URL, book id
	 * and start position, into this activity's own intent. It then starts and binds
	 * AudioPlayService. The server list starts at position 0 and the passed list at the position
	 * field. An empty list starts nothing and leaves audioPlayService null.
	 */
	@Override
	public void initDataVideo() {
		//绑定列表
		if (!typeinfo.equals("typeinfo")) {
			ArrayList<MusicItem> lists = new ArrayList<MusicItem>();
			if(bookSectionList.size()>0){
				for (int i = 0; i < bookSectionList.size(); i++) {
					MusicItem item = new MusicItem();
					item.setTitle(bookSectionList.get(i).getTitle());
					// A section with no file URL is given a fixed fallback audio URL so the
					// playlist keeps one entry per section.
					if(bookSectionList.get(i).getOssFileUrl()!=null&&!bookSectionList.get(i).getOssFileUrl().equals("")){
						item.setPath(bookSectionList.get(i).getOssFileUrl());
					}else{
						//音频文件为空时默认播放此音频
						item.setPath("http://img1.bookapp.example//social/file/2018/3/406ab10e.mp3");
					}
					item.setArter(bookSectionList.get(i).getDescription());
					item.setTime(bookSectionList.get(i).getTimes());
					item.setId(bookSectionList.get(i).getId());
					// positionid is the list index that updateUI later copies back into
					// sectionIndex.
					item.setPositionid(i);
					lists.add(item);
				}

				if (!typeinfo.equals("typeinfo")) {
					// These extras are written into the activity's own launch intent, which is
					// then handed over whole as "ui_intent".
					getIntent().putExtra(
							"imageurl",
							Static.getBookImageURL(bookDetailData.getFileUrl()));//相册图片
				} else {
					getIntent().putExtra(
							"imageurl",
							Static.getBookImageURL(imagepath));//相册图片
				}
				getIntent().putExtra("audioBooksId", audioBooksId);
				getIntent().putExtra("position", 0);
				getIntent().putExtra("data", lists);
				service = new Intent(AudioBookDetail_Activity.this,
						AudioPlayService.class);
				// When "what" is absent, the whole UI intent (image, id, position, data list) is
				// handed to the service. Otherwise only "what" is passed on.
				int what = getIntent().getIntExtra("what", -1);
				if (what == -1) {
					service.putExtra("ui_intent", getIntent());
				} else {
					service.putExtra("what", what);
				}
				// Starting the service before binding keeps it running after unbindService;
				// onActivityResult and the Home receiver call stopService explicitly.
				startService(service);

				// isBound takes bindService's return value; onServiceConnected runs later, once
				// the binding is made.
				isBound = bindService(service, conn, Context.BIND_AUTO_CREATE);

			}

		}else{
			// An empty passed list starts no service, so the playback controls stay inactive.
			if(totalArrayList2.size()>0){
				ArrayList<MusicItem> lists = new ArrayList<MusicItem>();
				for (int i = 0; i < totalArrayList2.size(); i++) {
					MusicItem item = new MusicItem();
					item.setTitle(totalArrayList2.get(i).getTitle());
					if(totalArrayList2.get(i).getOssFileUrl()!=null&&!totalArrayList2.get(i).getOssFileUrl().equals("")){
						item.setPath(totalArrayList2.get(i).getOssFileUrl());
					}else{
						//音频文件为空时默认播放此音频
						item.setPath("http://img1.bookapp.example//social/file/2018/3/406ab10e.mp3");
					}
					item.setArter(totalArrayList2.get(i).getDescription());
					item.setTime(totalArrayList2.get(i).getTimes());
					item.setId(totalArrayList2.get(i).getId());
					item.setPositionid(i);
					lists.add(item);
				}
				// In download mode each entry carries its own cover URL, read at the start
				// position.
				if (fromDown.equals("fromDown")) {
					getIntent().putExtra(
							"imageurl",
							Static.getBookImageURL(totalArrayList2.get(position).getBooks_ImgUrl()));//相册图片
				} else {
					if (!typeinfo.equals("typeinfo")) {
						getIntent().putExtra(
								"imageurl",
								Static.getBookImageURL(bookDetailData.getFileUrl()));//相册图片
					} else {
						getIntent().putExtra(
								"imageurl",
								Static.getBookImageURL(imagepath));//相册图片
					}
				}
				getIntent().putExtra("audioBooksId", audioBooksId);
				// Unlike the server branch, the passed list starts at the position field.
				getIntent().putExtra("position", position);
				getIntent().putExtra("data", lists);
				service = new Intent(AudioBookDetail_Activity.this,
						AudioPlayService.class);
				int what = getIntent().getIntExtra("what", -1);
				if (what == -1) {
					service.putExtra("ui_intent", getIntent());
				} else {
					service.putExtra("what", what);
				}
				startService(service);

				isBound = bindService(service, conn, Context.BIND_AUTO_CREATE);
			}

		}

	}

	/**
	 * Only changes made by the user seek the player. updatePlayTime calls setProgress every tick
	 * and fires onProgressChanged with fromUser false, so it causes no seek. Progress is in ms
	 * because updateUI sets the bar's max to the duration.
	 */
	private void initListener() {
		bookdetail_seek_bar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// 当手指离开的时候
						System.out.print("");
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						// 当手指触碰的时候
						System.out.print("");
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						if (fromUser == true && null != audioPlayService) {
							// 如果是用户拖动进度条,当进度发生变化的时候
							audioPlayService.seekTo(progress);

						}
					}
				});
	}

	/**
	 * Toggles playback and sets the button icon to match. Pausing cancels the refresh loop and
	 * starting restarts it. Both branches broadcast "com.mymax.videonotifity" with type "3".
	 */
	public void play() {
		if (null == this.audioPlayService) {
			return;
		}
		if (this.audioPlayService.isPlaying()) {
			bookdetail_play_btn.setBackgroundResource(R.drawable.btn_play);
			this.audioPlayService.pause();
			Intent intentfj22 = new Intent("com.mymax.videonotifity");
			intentfj22.putExtra("type","3");
			sendBroadcast(intentfj22);
			cancelLyricsMessage();
			cancelMessage();
		} else {
			bookdetail_play_btn.setBackgroundResource(R.drawable.btn_pause);
			this.audioPlayService.start();
			Intent intentfj22 = new Intent("com.mymax.videonotifity");
			intentfj22.putExtra("type","3");
			sendBroadcast(intentfj22);
			updatePlayTime();
		}
	}

	/**
	 * Same toggle as play without the broadcast; it has no null check, so audioPlayService must
	 * already be set.
	 */
	public void play2() {
		if (this.audioPlayService.isPlaying()) {
			bookdetail_play_btn.setBackgroundResource(R.drawable.btn_play);
			this.audioPlayService.pause();
			cancelLyricsMessage();
			cancelMessage();
		} else {
			bookdetail_play_btn.setBackgroundResource(R.drawable.btn_pause);
			this.audioPlayService.start();
			updatePlayTime();
		}
	}

	/**
	 * onClick has already moved sectionIndex back, so isDownload checks the section now selected.
	 */
	public void pre() {
		if (null != this.audioPlayService) {
			this.audioPlayService.pre();
			//判断是否下载
			isDownload();
		}
	}

	/**
	 * As in pre, sectionIndex is already advanced when isDownload runs.
	 */
	public void next() {
		// 点击下一个
		if (null != this.audioPlayService) {
			this.audioPlayService.next();
			//判断是否下载
			isDownload();
		}

	}

	// 更新播放时间
	private void updatePlayTime() {
		// Removing the pending tick first keeps at most one UPDATE_PLAY_TIME message queued;
		// otherwise each call from a button or updateUI would start another 300 ms loop.
		cancelMessage();
		// Positions and durations from the service are in milliseconds.
		int starttime = audioPlayService.getCurrentPosition();
		bookdetail_starttime.setText(TimeUtil.formatInt(starttime));
		int endtime = audioPlayService.getDuration();
		bookdetail_endtime.setText(TimeUtil.formatInt(endtime));
		int current = audioPlayService.getCurrentPosition();
		bookdetail_seek_bar.setProgress(current);
		// Remaining time in ms. With a 600000 ms duration and a position of 599900, alltime is
		// 100, below 150, so the section is reported with status "2" unless its local status is
		// already "2".
		int alltime = endtime - starttime;
		if (alltime == 0 || alltime<150) {
			/*播放音频到最后一秒，改变书本状态*/
			if (AudioPlayService.datas!=null &&!typeinfo.equals("typeinfo") && !bookSectionList.get( sectionIndex).getStatus().equals("2")) {
				updateSeek2(3, "2");
			}
		}

		// Schedules the next tick 300 ms ahead; cancelMessage ends the loop.
		mHandler.sendEmptyMessageDelayed(UPDATE_PLAY_TIME, 300);
	}

	@Override
	public void onRelease() {
		cancelMessage();

		cancelLyricsMessage();
	}

	/**
	 * 用来与audioPlayService传递信息
	 */
	ServiceConnection conn = new ServiceConnection() {
		// Empty, so audioPlayService keeps its last reference after a disconnect.
		public void onServiceDisconnected(ComponentName name) {
		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			Messenger sreviceMessenger = new Messenger(service);
			Message msg = Message.obtain(null, 0);
			msg.obj = AudioBookDetail_Activity.this;
			msg.replyTo = AudioBookDetail_Activity.this.uiMessenger;

			try {
				sreviceMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	};

	public void cancelMessage() {
		mHandler.removeMessages(UPDATE_PLAY_TIME);
	}

	public void cancelLyricsMessage() {
		mHandler.removeMessages(UPDATE_LYRICS);
	}

	/**
	 * Stops both loops, undoes the binding if it is still held and unregisters the three receivers
	 * from initView. The service is not stopped here, so playback started through startService
	 * keeps running.
	 */
	protected void onDestroy() {
		super.onDestroy();
		cancelMessage();
		cancelLyricsMessage();
		if (isBound) {
			unbindService(conn);
			isBound = false;
		}

		unregisterReceiver(reBroadcast);
		unregisterReceiver(reBroadcast2);
		unregisterReceiver(mHomeWatcherReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	// 音频更新ui
	@Override
	public void updateUI(MusicItem curr) {
		int maxpre = audioPlayService.getDuration();
		bookdetail_seek_bar.setMax(maxpre);
		// 更新时间
		updatePlayTime();

		if (null != curr) {
			bookdetail_title2.setText(curr.getTitle());
			boocdetail_tab_str.setText(curr.getArter());
			if (!typeinfo.equals("typeinfo")) {
				// At the last index, a service-reported earlier position (0 when playback wrapped
				// round) is taken as the index. Otherwise the service's position is taken as
				// the index.
				if (sectionIndex == bookSectionList.size() - 1) {
					if (curr.getPositionid() < sectionIndex) {
						sectionIndex = curr.getPositionid();
					}

				} else {
					sectionIndex = curr.getPositionid();
				}
			} else {
				if (sectionIndex == totalArrayList2.size() - 1) {
					if (curr.getPositionid() < sectionIndex) {
						sectionIndex = curr.getPositionid();
					}

				} else {
					sectionIndex = curr.getPositionid();
				}
			}

			//正在播放第N集，seek跳读不等于0，直接定位播放
			if (!typeinfo.equals("typeinfo")) {
				// For server sections whose status is not "2", a saved seek in seconds resumes
				// playback: a seek of "42" becomes seekTo(42000). A non-numeric seek makes
				// parseInt throw.
				if (!bookSectionList.get(sectionIndex).getStatus().equals("2")) {
					int seek = Integer.parseInt(bookSectionList.get(sectionIndex).getSeek());
					if (seek > 0) {
						audioPlayService.seekTo(seek* 1000);
					}
				}
			}

			//判断是否下载
			isDownload();

		}
	}

	/**
	 * Binds the fixed views and click handlers; the two pager-page views are bound in addViewPage
	 * instead, because they live in inflated pages.
	 */
	private void setTitle() {
		book_image_left = (LinearLayout) findViewById(R.id.book_image_left);
		book_image_left.setOnClickListener(this);
		bookdetail_title_btn1 = (ImageView) findViewById(R.id.bookdetail_title_btn1);
		bookdetail_title_btn2 = (ImageView) findViewById(R.id.bookdetail_title_btn2);
		bookdetail_title_btn3 = (ImageView) findViewById(R.id.bookdetail_title_btn3);
		bookdetail_title_btn4 = (ImageView) findViewById(R.id.bookdetail_title_btn4);
		bookdetail_title_btn1.setOnClickListener(this);
		bookdetail_title_btn2.setOnClickListener(this);
		bookdetail_title_btn3.setOnClickListener(this);
		bookdetail_title_btn4.setOnClickListener(this);

		bookdetail_left_btn15 = (ImageView) findViewById(R.id.bookdetail_left_btn15);
		bookdetail_left_btn = (ImageView) findViewById(R.id.bookdetail_left_btn);
		bookdetail_play_btn = (ImageView) findViewById(R.id.bookdetail_play_btn);
		bookdetail_right_btn = (ImageView) findViewById(R.id.bookdetail_right_btn);
		bookdetail_right_btn15 = (ImageView) findViewById(R.id.bookdetail_right_btn15);
		bookdetail_left_btn15.setOnClickListener(this);
		bookdetail_left_btn.setOnClickListener(this);
		bookdetail_play_btn.setOnClickListener(this);
		bookdetail_right_btn.setOnClickListener(this);
		bookdetail_right_btn15.setOnClickListener(this);

		bookdetail_title1 = (TextView) findViewById(R.id.bookdetail_title1);
		bookdetail_title2 = (TextView) findViewById(R.id.bookdetail_title2);
		bookdetail_starttime = (TextView) findViewById(R.id.bookdetail_starttime);
		bookdetail_endtime = (TextView) findViewById(R.id.bookdetail_endtime);
		bookdetail_viewpager = (ViewPager) findViewById(R.id.bookdetail_viewpager);
		bookdetail_tabimg1 = (ImageView) findViewById(R.id.bookdetail_tabimg1);
		bookdetail_tabimg2 = (ImageView) findViewById(R.id.bookdetail_tabimg2);

		bookdetail_seek_bar = (SeekBar) findViewById(R.id.bookdetail_seek_bar);

		regiestReceiver();
	}

	/**
	 * A "com.mymax.audiobook" broadcast closes this screen; see ReBroadcast.
	 */
	private void regiestReceiver() {
		reBroadcast = new ReBroadcast();
		IntentFilter filter = new IntentFilter("com.mymax.audiobook");
		registerReceiver(reBroadcast, filter);
	}

	/*下载点击上一集或下一居详情*/
	public void downAddImg(){
		mImagerLoader.displayImage(
				Static.getBookImageURL(totalArrayList2.get( sectionIndex).getBooks_ImgUrl()),
				boocdetail_tab_img, options);
	}

	/**
	 * Inflates the two pages, fills the description and cover for sectionIndex, then installs a
	 * fresh adapter. It runs on every detail response and every download-mode rebuild, and each
	 * run adds another page listener. bookDetailData must be set unless the screen is in download
	 * or "typeinfo" mode.
	 */
	public void addViewPage() {
		// LayoutInflater是用来找layout文件夹下的xml布局文件，并且实例化
		LayoutInflater inflater = getLayoutInflater();

		// 把要滑动的布局转换成view对象，准备着添加数据源
		View v1 = inflater.inflate(R.layout.activity_bookdetail_img, null);
		View v2 = inflater.inflate(R.layout.activity_bookdetail_str, null);

		boocdetail_tab_str = (TextView) v2
				.findViewById(R.id.boocdetail_tab_str);
		boocdetail_tab_img = (ImageView) v1.findViewById(R.id.bookdetail_tab_img);
		if (!typeinfo.equals("typeinfo")) {
			if (bookSectionList.size()>0) {
				boocdetail_tab_str.setText( bookSectionList.get(sectionIndex)
						.getDescription());
			} else {
				boocdetail_tab_str.setText( "");
			}
		} else {
			if (totalArrayList2.size()>0) {
				boocdetail_tab_str.setText( totalArrayList2.get(sectionIndex)
						.getDescription());
			} else {
				boocdetail_tab_str.setText( "");
			}
		}

		if(fromDown.equals("fromDown")){
			downAddImg();
		}else{
			if (!typeinfo.equals("typeinfo")) {
				mImagerLoader.displayImage(
						Static.getBookImageURL(bookDetailData.getFileUrl()),
						boocdetail_tab_img, options);
			} else {
				mImagerLoader.displayImage(
						Static.getBookImageURL(imagepath),
						boocdetail_tab_img, options);
			}
		}

		// 每个页面的view数据
		pageview = new ArrayList<View>();
		pageview.add(v1);
		pageview.add(v2);

		// 填充ViewPager的数据适配器
		PagerAdapter mPagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// instantiateItem returns the page view itself, so identity is the right test.
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return pageview.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(pageview.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {

				((ViewPager) container).addView(pageview.get(position));
				return pageview.get(position);
			}
		};
		// 绑定适配器
		bookdetail_viewpager.setAdapter(mPagerAdapter);
		bookdetail_viewpager.setCurrentItem(0);
		// 设置ViewPager页面滑动监听事件
		bookdetail_viewpager
				.addOnPageChangeListener(new MyOnPageChangeListener());

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenW = displayMetrics.widthPixels;
		// With a 1080 px screen and a bmpW of 0, offset is (540 - 0) / 2 = 270 and one is 270 * 2
		// + 0 = 540.
		offset = (screenW / 2 - bmpW) / 2; // 计算偏移量
		one = offset * 2 + bmpW;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.book_image_left:// 返回
				// Leaves through ScreenManager and then finishes; the service is not stopped.
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			case R.id.bookdetail_title_btn1:// 菜单
				// Opens the section list with the current list, cover URL, book id and index;
				// onActivityResult handles resultCode 1011 carrying a new selection. String
				// concatenation turns a null file URL into "null".
				Intent intent2 = new Intent(
						AudioBookDetail_Activity.this,
						AudioBookSectionList_Activity.class);
				intent2.putExtra("bookSectionList",
						(Serializable) bookSectionList);
				intent2.putExtra("detail", "" + bookDetailData.getFileUrl());
				intent2.putExtra("audioBooksId",
						audioBooksId);
				intent2.putExtra("sectionIndex", sectionIndex);
				ScreenManager.getScreenManager().StartPage(this, intent2, true);
				break;
			case R.id.bookdetail_title_btn2:// 下载
				// Needs a login. Status 0 asks for storage permission and then downloads, -3 shows
				// a toast, and any other status does nothing.
				if(preferencesUtil.getIsLog()){
					//判断是否下载过
					if(isDown==0){
						//未下载
						getPermiss();
					}else if(isDown==-3){
						//已下载
						customizeToast.SetToastShow(getResources().getString(
								R.string.book_download_tips3));
					}
				}else{
					Intent intent3 = new Intent(this,
							LoginActivity.class);

					ScreenManager.getScreenManager().StartPage(
							this, intent3, true);
				}

				break;
			case R.id.bookdetail_title_btn3:// 收藏
				// Needs a login. isCollect "1" removes the favourite and "0" adds it; showResult
				// updates isCollect and the icon once the server answers.
				if(preferencesUtil.getIsLog()){
					if (isCollect.equals("1")) {
						getIfCancelSave();
					} else if (isCollect.equals("0")) {
						getIfSave();
					}
				}else{
					Intent intent3 = new Intent(this,
							LoginActivity.class);

					ScreenManager.getScreenManager().StartPage(
							this, intent3, true);
				}

				break;
			case R.id.bookdetail_title_btn4://分享
				if(preferencesUtil.getIsLog()){
					showShare();
				}else{
					Intent intent3 = new Intent(this,
							LoginActivity.class);

					ScreenManager.getScreenManager().StartPage(
							this, intent3, true);
				}

				break;
			case R.id.bookdetail_play_btn:// 播放
				play();
				break;
			case R.id.bookdetail_left_btn15:// 后倒15秒
				// Rewinds 15000 ms from the current position. updatePlayTime then resets the bar and
				// the clock to the new position.
				if (null == audioPlayService) {
					break;
				}
				// The 15000 ms is subtracted from the service position in ms; the forward button
				// adds the same amount.
				audioPlayService.seekTo(audioPlayService
						.getCurrentPosition() - 15000);
				updatePlayTime();
				break;
			case R.id.bookdetail_right_btn15:// 前进15秒
				if (null == audioPlayService) {
					break;
				}
				audioPlayService.seekTo(audioPlayService
						.getCurrentPosition() + 15000);
				updatePlayTime();
				break;
			case R.id.bookdetail_left_btn:// 上一个
				// Download mode moves within totalArrayList2 and also reloads the cover, because
				// each downloaded entry has its own image. At index 0 only a toast is shown.
				if(fromDown.equals("fromDown")){
					if (sectionIndex == 0) {
						customizeToast.SetToastShow(getResources().getString(
								R.string.book_detail_tips1));
					} else {
						sectionIndex--;
						bookdetail_title2.setText(totalArrayList2.get(sectionIndex).getTitle());
						boocdetail_tab_str.setText(totalArrayList2.get( sectionIndex).getDescription());
						downAddImg();
						pre();
					}
				}else{
					if (bookSectionList.size()>0) {
						if (!typeinfo.equals("typeinfo")) {
							if (sectionIndex == 0) {
								customizeToast.SetToastShow(getResources().getString(
										R.string.book_detail_tips1));
							} else {
								// The index and labels change before pre, so isDownload inside pre
								// sees the new section.
								sectionIndex--;
								bookdetail_title2.setText(bookSectionList.get(sectionIndex).getTitle());
								boocdetail_tab_str.setText(bookSectionList.get( sectionIndex).getDescription());

								pre();
							}
						}else{
							if (sectionIndex == 0) {
								customizeToast
										.SetToastShow(getResources().getString(
												R.string.book_detail_tips1));

							} else {
								sectionIndex--;
								bookdetail_title2.setText(totalArrayList2.get(sectionIndex).getTitle());
								boocdetail_tab_str.setText(totalArrayList2.get( sectionIndex).getDescription());

								pre();
							}
						}
					}
				}
				// Runs on every path through this case, including the boundary toast and an empty
				// list.
				bookdetail_play_btn.setBackgroundResource(R.drawable.btn_pause);
				break;
			case R.id.bookdetail_right_btn:// 下一个
				// At the last index a toast is shown and sectionIndex stays put; otherwise the
				// index, titles and cover change before next is called.
				if(fromDown.equals("fromDown")){
					//下载
					if (sectionIndex == totalArrayList2.size()-1) {
						customizeToast.SetToastShow(getResources().getString(
								R.string.book_detail_tips2));
					} else {
						sectionIndex++;
						bookdetail_title2.setText(totalArrayList2.get(sectionIndex).getTitle());
						boocdetail_tab_str.setText(totalArrayList2.get( sectionIndex).getDescription());

						downAddImg();
						next();
					}
				}
				else{
					if (bookSectionList.size()>0) {
						if (!typeinfo.equals("typeinfo")) {
							if (sectionIndex == bookSectionList.size() - 1) {
								customizeToast
										.SetToastShow(getResources().getString(
												R.string.book_detail_tips2));

							} else {
								sectionIndex++;
								bookdetail_title2.setText(bookSectionList.get(sectionIndex).getTitle());
								boocdetail_tab_str.setText(bookSectionList.get( sectionIndex).getDescription());

								next();
							}
						}else{
							if (sectionIndex == totalArrayList2.size() - 1) {
								customizeToast
										.SetToastShow(getResources().getString(
												R.string.book_detail_tips2));

							} else {
								sectionIndex++;
								bookdetail_title2.setText(totalArrayList2.get(sectionIndex).getTitle());
								boocdetail_tab_str.setText(totalArrayList2.get( sectionIndex).getDescription());

								next();
							}
						}
					}
				}

				// As for the previous button, this runs whether or not the section changed.
				bookdetail_play_btn.setBackgroundResource(R.drawable.btn_pause);
				break;

		}

	}



	//判断是否下载过
	public void isDownload(){
		//根据当前集的url和本地存储路径查询下载状态，并更新下载按钮
		if(bookSectionList.size() > 0 && bookSectionList.get( sectionIndex).getOssFileUrl()!=null&&!bookSectionList.get( sectionIndex).getOssFileUrl().equals("")){
			// The path is external files dir/manmanvideo/<uid>/<title>.mp3, the same path
			// startDownload writes to, so the status belongs to that file. For uid "u1" and title
			// "Ch1" it ends in /manmanvideo/u1/Ch1.mp3.
			isDown = FileDownloader.getImpl().getStatus( bookSectionList.get(sectionIndex).getOssFileUrl(),
					getExternalFilesDir(null).getPath() + "/manmanvideo/" + preferencesUtil.getUid() + "/" + bookSectionList.get(sectionIndex).getTitle() + ".mp3");
			// The icon change goes through myHandler, which was created on the main thread, so it
			// runs there whichever thread calls isDownload; other statuses leave the icon
			// unchanged.
			if(isDown==0){

				Message message = new Message();
				message.what = 11;
				myHandler.sendMessage(message);
			}else if(isDown==-3){

				Message message = new Message();
				message.what = 22;
				myHandler.sendMessage(message);

			}

		}
	}

	/**
	 * Main-thread handler: what 0 is a completed share and reports it to the server, 11 sets the
	 * download icon and 22 the downloaded icon.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					//分享成功
					customizeToast.SetToastShow(getResources().getString(
							R.string.share_success_title));
					shareGetInfo();
					break;
				case 11: {
					bookdetail_title_btn2.setBackgroundResource(R.drawable.btn_download);
					break;
				}
				case 22: {
					bookdetail_title_btn2.setBackgroundResource(R.drawable.btn_downloaded);
					break;
				}
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};




	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//接收传递过来的值
		if(data!=null){
			switch (resultCode) {
				//播放集数
				case 1011:
					// Stops the loops, then stops and unbinds the service, so the new selection
					// starts from a fresh service.
					cancelMessage();
					cancelLyricsMessage();
					if (service != null) {
						stopService(service);
					}

					if(conn!=null && isBound){
						// unbindService throws IllegalArgumentException if the connection is not
						// bound, for example after the Home key has already unbound it, so it only
						// runs while isBound is set.
						unbindService(conn);
						isBound = false;
					}
					// audioPlayService still holds the reference from the earlier connection;
					// play2 needs it non-null.
					play2();
					// The new selection is copied from the result extras; data.getExtras() must
					// not be null here.
					typeinfo = data.getExtras().getString("typeinfo");
					title = data.getExtras().getString("title");
					urlpath = data.getExtras().getString("urlpath");
					position = data.getExtras().getInt("position");
					imagepath = data.getExtras().getString("imagepath");
					audioBooksId= data.getExtras().getString("audioBooksId");
					totalArrayList2=(List<BookSectionListBean>) data.getSerializableExtra("bookSectionList");
					// The chosen section becomes the current index before the detail reply
					// rebuilds the pages.
					sectionIndex = position;
					bookdetail_play_btn.setBackgroundResource(R.drawable.btn_pause);
					// The detail request for the updated audioBooksId leads back through
					// showResult, which rebuilds the pages and binds the service again.
					doQuery();
					break;
				//刷新播放状态
				case 1012:
					bookdetail_play_btn.setBackgroundResource(R.drawable.btn_pause);
					break;
				default:
					break;
			}
		}

	}

	@Override
	public void showResult(int total, Object result) {
		// 有声书详情
		if (total == Static.audioBookDetail) {
			Commonality commonality = (Commonality) result;
			if(commonality!=null){
				if(commonality.getCode() == 1){
					bookDetailData = commonality.getBookDetailBean();
					// The list is replaced while sectionIndex keeps its value, which must stay
					// within the new list's range.
					bookSectionList = commonality.getBookSectionListBean();
					bookdetail_title1.setText( bookDetailData.getTitle());
					if(bookSectionList.size()>0){
						bookdetail_title2.setText( bookSectionList.get(sectionIndex).getTitle());
					}else{
						bookdetail_title2.setText("");
					}


					// The favourite icon changes only for "0" or "1"; collectId is what
					// getIfCancelSave sends later.
					isCollect = bookDetailData.getIsCollect();
					collectId = bookDetailData.getCollectId();
					if (isCollect.equals("0")) {
						// 未收藏
						bookdetail_title_btn3
								.setImageResource(R.drawable.btn_favorite);
					} else if (isCollect.equals("1")) {
						// 已收藏
						bookdetail_title_btn3
								.setImageResource(R.drawable.btn_favorite_alr);
					}

					if (!typeinfo.equals("typeinfo")) {
						// addViewPage needs bookDetailData and the list set above. initDataVideo
						// then starts the service, and initListener attaches the seek listener.
						addViewPage();
						initViewVideo();
						initDataVideo();
						initListener();
					} else {
						addViewPage();
						initViewVideo();
						initDataVideo();
						initListener();
					}

					for (int i = 0; i < bookSectionList.size(); i++) {
						if (bookSectionList.get(i).getStatus().equals("2")) {
						}
					}
					sectionSeek = (25 * 1000);

					//判断是否下载
					FileDownloader.setup(context);
					isDownload();

				}
			}

		}

		// 添加收藏
		if (total == Static.audioBookAddCollect) {
			// Code 1 records the new favourite id for later removal; code -1 opens the login page
			// and shows a login prompt.
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(
							R.string.microclass_wksavekc_title));
					bookdetail_title_btn3
							.setImageResource(R.drawable.btn_favorite_alr);
					isCollect = "1";
					collectId = commonality.getFavoriteId();
				} else if(commonality.getCode() == -1){
					Intent intent8 = new Intent(this,
							LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(
							this, intent8, false);
					customizeToast.SetToastShow( "请您先登录！");
				}
			}

		}

		// 取消收藏
		if (total == Static.audioBookDelCollect) {
			// Code 1 flips the icon and isCollect back to "0"; code -1 sends the user to log in.
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(
							R.string.microclass_wkcancelsavekc_title));
					bookdetail_title_btn3
							.setImageResource(R.drawable.btn_favorite);
					isCollect = "0";
				} else if(commonality.getCode() == -1){
					Intent intent8 = new Intent(this,
							LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(
							this, intent8, false);
					customizeToast.SetToastShow( "请您先登录！");
				}
			}

		}
	}

	@Override
	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry(
				"POST", Static.audioBookDetail, String.format(
				Static.urlAudioBookDetail, audioBooksId), params,
				(File[]) null));
	}

	/**
	 * Reports the activity's own current section and position, converted from ms to whole seconds,
	 * updates the notification and closes the screen. ReBroadcast calls it when the user is logged
	 * in.
	 */
	public void updateSeek(int seek, String status) {
		int seeker = audioPlayService.getCurrentPosition();
		Map<String, String> params = new HashMap<String, String>();
		params.put("status", "1");
		new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry(
				"POST", Static.abookUpdateSeek, String.format(
				Static.urlAbookUpdateSeek, audioBooksId,
				bookSectionList.get(sectionIndex).getId(), "" + seeker / 1000), params,
				(File[]) null));
		AudioPlayService.notifiClour();
		ScreenManager.getScreenManager().goBlackPage();
		finish();
	}

	// 收藏
	private void getIfSave() {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry(
				"POST", Static.audioBookAddCollect, String.format(
				Static.urlAudioBookAddCollect, audioBooksId),
				params, (File[]) null));
	}

	// 取消收藏
	private void getIfCancelSave() {
		// collectId must hold the id from the detail response or the last add, since it forms part
		// of the delete URL.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry(
				"POST", Static.audioBookDelCollect, String.format(
				Static.urlAudioBookDelCollect, audioBooksId,
				collectId), params, (File[]) null));
	}

	@Override
	public void showSuggestMsg() {
		// 开始

		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(AudioBookDetail_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean bl) {
	}

	//分享
	public void showShare() {
		// Needs bookDetailData. The book title is used as both title and text, and the description
		// as the comment.
		String title = bookDetailData.getTitle();
		OnekeyShare oks = new OnekeyShare();

		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题，微信、QQ和QQ空间等平台使用
		oks.setTitle(title);

		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		oks.setTitleUrl("https://www.bookapp.example/website/download");

		// text是分享文本，所有平台都需要这个字段
		oks.setText(title);

		// The share image lives on external storage; copyToSD creates it from the launcher icon
		// when it is missing.
		String path = Environment.getExternalStorageDirectory().getPath() + "/share/share_manmanv4.png";
		if (!isExist(path)) {
			copyToSD( AudioBookDetail_Activity.this);
		}
		oks.setImagePath(path);

		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl("https://www.bookapp.example/website/download");

		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment(bookDetailData.getDescription());

		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));

		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl("https://www.bookapp.example/website/download");

		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		oks.setCallback(new PlatformActionListener() {
			public void onError(Platform platform, int action, Throwable t) {
			}

			// A completed share goes through myHandler as what 0, so the toast and shareGetInfo
			// run on the main thread.
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				//分享成功后回调
				Message message = new Message();
				message.what = 0;
				myHandler.sendMessage(message);
			}

			public void onCancel(Platform platform, int action) {

			}
		});
		oks.show(this);
	}

	//分享
	public void shareGetInfo() {
		// Posts an empty form to the share-reward endpoint; the reply is not handled in
		// showResult.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry(
				"POST", Static.lotteryShare, Static.urllotteryShare, params,
				(File[]) null));
	}
	
	 public boolean isExist(String path){
			File file = new File(path);
			return file.exists();
	}
	
	/*share图标拷贝到SD卡*/
	@SuppressLint("ResourceType")
	public static void copyToSD(Context context) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {

			String path = "";
			path = Environment.getExternalStorageDirectory().getPath();
			path = path + "/share";
			String dbPathAndName = path + "/share_manmanv4.png";// 图片文件的全路径
			// 判断是否存在
			File file = new File(path);
			// 不存在，则创建
			if (!file.exists()) {
				file.mkdir();
			}
			File dbFile = new File(dbPathAndName);
			// 文件不存在就复制
			if (!dbFile.exists()) {
				is = context.getResources().openRawResource(R.drawable.ic_launcher);
				fos = new FileOutputStream(dbFile);
				byte[] buffer = new byte[8192];
				int len;
				// read returns -1 at end of stream; the > 0 test also stops on a zero-length read.
				while ((len = is.read(buffer)) > 0) {
					fos.write(buffer, 0, len);
				}
			}

		} catch (Exception e) {

		} finally {
			try {
				if (is != null)
					is.close();
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	//下载
	private void downLoad(String url, String path) {
		// Queues a FileDownloader task for url to be written at path. Toasts appear on pending and
		// on completion, and completion reruns isDownload so the button shows the new status.
		FileDownloader.getImpl().create(url)
				.setPath(path)
				// 设置监听器监听下载状态
				.setListener(new FileDownloadListener() {
					@Override
					protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
						Log.v("pending--", "等待，已经进入下载队列");
						customizeToast.SetToastShow(getResources().getString(
								R.string.book_download_tips1));
					}

					@Override
					protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
					}

					@Override
					protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
						Log.v("progress--", soFarBytes + "");
						Log.v("progress--", totalBytes + "");
					}

					@Override
					protected void blockComplete(BaseDownloadTask task) {
					}

					@Override
					protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
					}

					@Override
					protected void completed(BaseDownloadTask task) {
						Log.v("completed--", "下载完成");
						customizeToast.SetToastShow(getResources().getString(
								R.string.book_download_tips2));

						//判断是否下载
						isDownload();
					}

					@Override
					protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
						Log.v("paused--", "暂停下载");
					}

					@Override
					protected void error(BaseDownloadTask task, Throwable e) {
					}

					@Override
					protected void warn(BaseDownloadTask task) {
						Log.v("warn--", "已经存在相同下载连接与相同存储路径的任务");
					}
				}).start();


	}
	private void getPermiss() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Code 101 is the value onRequestPermissionsResult matches.
			int REQUEST_CODE_CONTACT = 101;
			String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
			//验证是否许可权限
			for (String str : permissions) {
				// On Android M and above, a missing storage permission is requested with code 101,
				// and the download resumes in onRequestPermissionsResult. Below M, the download
				// starts at once.
				if (this.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
					//申请权限
					this.requestPermissions(permissions, REQUEST_CODE_CONTACT);
					return;
				} else {
					startDownload();
				}
			}
		} else {
			startDownload();
		}
	}

	/*下载当前集并保存下载列表信息*/
	private void startDownload() {
		new Thread(){
			public void run() {
				if (bookSectionList.size()>0) {
					downLoad(bookSectionList.get( sectionIndex).getOssFileUrl(),
							getExternalFilesDir(null).getPath() + "/manmanvideo/" + preferencesUtil.getUid() + "/" + bookSectionList.get(sectionIndex).getTitle() + ".mp3");

					//下载之后保存下载列表信息存到本地
					String list = saveListUtil.getDataList("bookDownList");

					List<BookSectionListBean> blist = new ArrayList<BookSectionListBean>();
					if (list != null) {
						// A missing list leaves blist as an empty list.
						blist = JSON.parseArray(list, BookSectionListBean.class);
					}

					// The JSON round trip makes a separate copy, so the setters below leave the
					// bookSectionList entry as it is.
					BookSectionListBean bb = JSON.parseObject(JSON.toJSONString(bookSectionList.get(sectionIndex)), BookSectionListBean.class);
					bb.setBooks_Id(audioBooksId);
					// The stored copy's URL is replaced with the local file path. The shared
					// bookSectionList entry keeps its own URL.
					bb.setOssFileUrl(getExternalFilesDir(null).getPath() + "/manmanvideo/" + preferencesUtil.getUid() + "/" + bookSectionList.get(sectionIndex).getTitle() + ".mp3");
					// Needs bookDetailData, so this path requires a detail response.
					bb.setBooks_ImgUrl(bookDetailData.getFileUrl());
					blist.add(bb);

					saveListUtil.setDataList("bookDownList", blist);

				}
			}
		}.start();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// Only the first result is checked, since getPermiss asks for one permission; a
			// refusal shows a toast and downloads nothing.
			case 101: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// 开始
					FileDownloader.setup(context);
					startDownload();
				} else {
					Log.e("-------->", "授权请求被拒绝");
					Toast.makeText(this, "授权请求被拒绝,无法下载！", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}

	/**
	 * On a "com.mymax.audiobook" broadcast, a logged-in user's position is reported by updateSeek,
	 * which closes the screen. Otherwise the notification is updated and the screen closes at
	 * once.
	 */
	class ReBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String type = intent.getStringExtra("type");
			if (preferencesUtil.getIsLog()) {
				updateSeek(3, "4");
			} else {
				AudioPlayService.notifiClour();
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}

		}

	}

	/**
	 * Sets the play button icon from the broadcast "type": "2" shows pause while playing and play
	 * while paused, "5" shows the opposite. Any other type leaves the icon. audioPlayService must
	 * be set.
	 */
	class ReBroadcast2 extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String type = intent.getStringExtra("type");
			typevideo = type;
			if (type.equals("2")) {
				if (audioPlayService.isPlaying()) {
					bookdetail_play_btn.setBackgroundResource(R.drawable.btn_pause);
				}else{
					bookdetail_play_btn.setBackgroundResource(R.drawable.btn_play);
				}
			} else if (type.equals("5")) {
				if (audioPlayService.isPlaying()) {
					bookdetail_play_btn.setBackgroundResource(R.drawable.btn_play);
				} else {
					bookdetail_play_btn.setBackgroundResource(R.drawable.btn_pause);
				}
			}


		}

	}


	/*
    监听点击Home键
     */
	public class HomeWatcherReceiver extends BroadcastReceiver {

		/**
		 * Extra key and value that ACTION_CLOSE_SYSTEM_DIALOGS carries when the Home key was
		 * pressed.
		 */
		private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
		private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			// TextUtils.equals accepts nulls, so an intent with no action or reason is simply
			// ignored.
			if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				// 按下Home键
				if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)) {
					// On Home, the loops stop and the service is stopped, so playback ends. It is
					// unbound only while the active list is non-empty, and clearing isBound keeps
					// onDestroy from unbinding again.
					cancelMessage();
					cancelLyricsMessage();
					if (service != null) {
						stopService(service);
					}

					if (!typeinfo.equals("typeinfo")) {
						if (bookSectionList.size()>0) {
							if (conn != null && isBound) {
								unbindService(conn);
								isBound = false;
							}
						}
					}else{
						if (totalArrayList2.size()>0) {
							if (conn != null && isBound) {
								unbindService(conn);
								isBound = false;
							}
						}
					}
				}
			}
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			// pageview has two pages, so the switch covers each index the pager can report.
			Animation animation = null;
			switch (arg0) {
				case 0:
					animation = new TranslateAnimation(one, 0, 0, 0);
					// The filled circle marks the selected page and the grey one the other page.
					bookdetail_tabimg1.setBackgroundResource(R.drawable.white_circle_bg);
					bookdetail_tabimg2.setBackgroundResource(R.drawable.white_gray_circle_bg);
					break;
				case 1:
					animation = new TranslateAnimation(offset, one, 0, 0);
					bookdetail_tabimg1.setBackgroundResource(R.drawable.white_gray_circle_bg);
					bookdetail_tabimg2.setBackgroundResource(R.drawable.white_circle_bg);

					break;
			}

			// Records the selected page index.
			currIndex = arg0;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(200);

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	}

}
