/*
 * Embeds a video player in a host FrameLayout at a caller-given rectangle, with overlay controls:
 * back, play/pause, fullscreen, lock, seek bar, time labels, a buffering spinner and a "last
 * watched" tip. setup inflates the view and binds its widgets, and openVideo builds an
 * IjkMediaPlayer. When the TextureView's surface becomes available the player is prepared
 * asynchronously, and onObnoDexPrepared then records the duration and either starts playback or
 * reports PREPARED. While playing, a 500 ms Timer feeds a Handler that polls the position to move
 * the seek bar, unless the user is dragging or a seek is in progress. onPause saves a frame bitmap
 * and the seek position and releases the player; onResume builds a new player, and its prepare
 * seeks back to the saved time. Every state, time and back event goes to ObnoDexListener, tagged
 * with the instance index.
 */
package com.ObnoDex;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.obvato.manman.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lua.Utils;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

/**
 * The class is its own TextureView listener, so creating and destroying the surface drives the
 * prepare path. Several Handler-posted runnables are stored in fields so that a re-post can cancel
 * the pending one first.
 */
public class ObnoDex implements TextureView.SurfaceTextureListener {
	private static final String TAG = "ObnoDex";
	/**
	 * These codes are the state argument of ObnoDexListener.onObnoDexStateChanged. PREPARED is
	 * sent only when autoplay is off. PREPARED_TO_PLAY is sent once, when playback first starts.
	 * COMPLETED is sent 300 ms after playback ends, and ERROR on any player error.
	 */
	public static final int OBNODEX_STATE_PREPARED = 0;	
	public static final int OBNODEX_STATE_PREPARED_TO_PLAY = 1;	
	public static final int OBNODEX_STATE_COMPLETED = 2;	
	public static final int OBNODEX_STATE_ERROR = 3;	
	/**
	 * A background drag must first move at least this many pixels horizontally before it counts as
	 * scrubbing. Smaller movement followed by ACTION_UP is handled as a tap that toggles the
	 * controls.
	 */
	public static final int BG_TOUCH_MIN_STEP = 8;

	protected Activity mActivity = null;
	protected Context mContext = null;	
	protected FrameLayout mLayout = null;	
	/**
	 * Caller-supplied id, passed back unchanged in every listener callback so a host can tell
	 * several players apart.
	 */
	protected int mIndex = 0;
	protected View mMediaPlayerView = null;
	protected RelativeLayout mBlackBg = null;
	protected RelativeLayout mBg = null;
	protected ImageView mBuffering = null;
	protected RelativeLayout mTopView = null;
	protected RelativeLayout mBackBtnView = null;
	protected Button mBackBtn = null;
	protected TextView mTitle = null;
	protected View mBottomView = null;
	protected TextView mCurrentTimeText = null;
	protected ProgressBar mProgressBarBuff = null;
	protected SeekBar mSeekBar = null;
	protected TextView mRemainingTimeText = null;
	protected RelativeLayout mFullBtnView = null;
	protected CheckBox mFullBtn = null;
	protected CheckBox mLockBtn = null;
	protected RelativeLayout mPlayBtnView = null;
	protected CheckBox mPlayBtn = null;
	protected RelativeLayout mTimeView = null;
	protected TextView mTimeText = null;
	protected RelativeLayout mLastDisplayView = null;
	protected TextView mLastDisplayTime = null;
	
	protected String mMediaUrl = null;
	protected String mMediaPath = null;
	protected OrientationEventListener mScreenOrientationEventListener = null;
	/**
	 * Display pixels read once in the constructor. enterFullScreen sizes the view to
	 * (mScreenHeight, mScreenWidth), so the pair is swapped for landscape.
	 */
	protected int mScreenWidth = 0;
	protected int mScreenHeight = 0;
	/**
	 * The embedded rectangle, in host-layout pixels. exitFullScreen restores this width and
	 * height, and the first prepare derives the scrub ratio from mFrameWidth.
	 */
	protected int mFrameX = 0;
	protected int mFrameY = 0;
	protected int mFrameWidth = 0;
	protected int mFrameHeight = 0;
	protected IjkMediaPlayer mMediaPlayer = null;
	protected Surface mSurface = null;
	/**
	 * mTexutreView receives the decoded video. mTexutreBitmap holds the last frame captured in
	 * onPause, which onResume shows as the cover background until rendering restarts.
	 */
	protected TextureView mTexutreView = null;
	protected Bitmap mTexutreBitmap = null;
	/**
	 * Duration in milliseconds from the first prepare, and 0 before it. The seek bar and buffer
	 * bar both get it as their max, so their progress is measured in milliseconds.
	 */
	protected long mTotalTime = 0L;
	protected boolean mAutoplay = true;
	protected boolean mAttachUI = true;
	protected boolean mUIVisible = false;
	/**
	 * mSeekBarMoving is true while the seek bar or the background is being dragged, and stays true
	 * for 1 s after release. mSeeking is true from seekTo until onSeekComplete. Either one stops
	 * synUIProgres, so timer ticks do not pull the thumb back to a stale position.
	 */
	protected boolean mSeekEnable = true;
	protected boolean mSeekBarMoving = false;
	protected boolean mSeeking = false;
	protected Handler mHandler = new Handler();
	protected Runnable mDelaySynUIProgressRunnable = null;
	protected Runnable mUIAutoGoneRunnable = null;
	protected Runnable mChangeOrientationRunnable = null;
	protected Runnable mLastDisplayViewShowRunnable = null;	
	protected Runnable mDelayCompletedRunnable = null;
	/**
	 * Seconds of media per pixel of drag, capped at 1. For example, a 120 s video in a 360 px
	 * frame gives 0.333, while a 3600 s video in 720 px gives 5, which is capped to 1.
	 */
	protected float mBgTouchRatio = 0.0f;
	protected boolean mBgTouchCheckStep = false;
	/**
	 * mBgTouchChangeTime is the signed offset of the current drag in whole seconds, clamped to the
	 * media bounds. The point fields are the drag anchor. mBgTouchMediaPercent is the seek-bar
	 * fraction captured at ACTION_DOWN.
	 */
	protected int mBgTouchChangeTime = 0;
	protected float mBgTouchPointX = 0;
	protected float mBgTouchPointY = 0;
	protected float mBgTouchMediaPercent = 0.0f;
	/**
	 * mIsPrepared is set on the first prepare and never cleared, so every later prepare (after
	 * onResume) takes the resume branch of onObnoDexPrepared. mIsPreparedToPlay makes
	 * PREPARED_TO_PLAY fire only once.
	 */
	protected boolean mIsPrepared = false;
	protected boolean mIsPreparedToPlay = false;
	protected long mCurrentTime = 0L;
	/**
	 * Seek-bar progress in milliseconds, saved by onPause and sought back to when the next prepare
	 * completes.
	 */
	protected long mPauseSeekTime = -1;
	/**
	 * The Timer thread cannot touch views, so each tick posts message 1 to mUpdateHandler, which
	 * runs onObnoDexTimeChanged on the handler's thread.
	 */
	protected Timer mUpdateTimer = null;
	protected TimerTask mUpdateTask = null;
	protected Handler mUpdateHandler = null;
	protected ObnoDexListener mObnoDexListener = null;
	
	/**
	 * A URL-based player. openVideo prefers mMediaUrl over mMediaPath when both are set.
	 */
	public static ObnoDex createWithUrl(Activity activity, Context context, FrameLayout layout, int index, String mediaUrl, int x, int y, int width, int height) {
		return new ObnoDex(activity, context, layout, index, mediaUrl, null, x, y, width, height);
	}
	
	public static ObnoDex createWithPath(Activity activity, Context context, FrameLayout layout, int index, String mediaPath, int x, int y, int width, int height) {
		return new ObnoDex(activity, context, layout, index, null, mediaPath, x, y, width, height);
	}

	/**
	 * Only stores its arguments and the display size; no view or player exists until setup is
	 * called.
	 */
	public ObnoDex(Activity activity, Context context, FrameLayout layout, int index, String mediaUrl, String mediaPath, int x, int y, int width, int height) {
		mActivity = activity;
		mContext = context;
		mLayout = layout;
		mIndex = index;

		mMediaUrl = mediaUrl;
		mMediaPath = mediaPath;
		
		mFrameX = x;
		mFrameY = y;
		mFrameWidth = width;
		mFrameHeight = height;
				
		//记录屏幕宽高
		Resources resources = mActivity.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;		
	}

	public void onResume() {		
		// onResume builds a new player with no surface or prepare call; the prepare is started by
		// onObnoDexInitOK below, once a surface exists.
		openVideo();
		// The true argument paints the bitmap captured in onPause as the cover, so the paused
		// frame stays on screen until onObnoDexRenderingStarted hides it.
		showMediaPlayerViewBlackBg(true);		
		// An unchecked play button means the video was playing (the click handler checks it on
		// pause), so the spinner is shown only when playback is expected to resume.
		if (mPlayBtn.isChecked() == false) {
			displayBufferingViewAnimation(true);
		}
		// If the surface was destroyed while paused, mSurface is null and nothing is prepared
		// here; onSurfaceTextureAvailable will call onObnoDexInit when the texture returns.
		this.onObnoDexInitOK();
	}

	/**
	 * The order matters. The timer stops first so no poll reaches a released player, and the frame
	 * is grabbed while the texture still holds it. The seek position is saved before releasePlayer
	 * drops the player.
	 */
	public void onPause() {
		stopUpdateTimer();
		hideMediaPlayerViewBlackBg();
		recycleTextureBitmp();
		// Captures the current video frame at the view's size. The previous capture was recycled
		// just above, so only one bitmap is held at a time.
		mTexutreBitmap = mTexutreView.getBitmap(mTexutreView.getWidth(), mTexutreView.getHeight());
		mPauseSeekTime = mSeekBar.getProgress();
		releasePlayer();
	}
	
	public void recycleTextureBitmp() {
		if (mTexutreBitmap != null) {
			mTexutreBitmap.recycle();
			mTexutreBitmap = null;
		}
	}
	
	/**
	 * Teardown: forces portrait (bypassing the 700 ms debounce), stops orientation callbacks,
	 * releases the player and detaches the view. Afterwards mMediaPlayerView is null, so
	 * changeUIProgress, changeSurfaceSize and isLockScreen become no-ops.
	 */
	public void remove() {
		stopUpdateTimer();
		this.exitFullScreen(true, true);
		this.removeScreenOrientationEventListener();
		recycleTextureBitmp();
		this.releasePlayer();
		if (mMediaPlayerView != null) {
			mLayout.removeView(mMediaPlayerView);
			mMediaPlayerView = null;
		}
	}
	
	/**
	 * Nulling the field makes later calls guarded by mMediaPlayer != null (play, seeks, polling)
	 * skip silently.
	 */
	public void releasePlayer() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
	         mMediaPlayer.release();
	         mMediaPlayer = null;
		}
	}
	
	/**
	 * Returns true only when it actually switched back to portrait, so the host can consume the
	 * back key. It returns false when already portrait or inside the orientation debounce window.
	 */
	public boolean onBackPressed() {
		return exitFullScreen(false, true);
	}
	
	public void setObnoDexListener(ObnoDexListener listener) {
		mObnoDexListener = listener;
	}

	public int getIndex() {
		return mIndex;
	}

	/**
	 * The view is placed by left and top margins with LEFT|TOP gravity at the frame size. Widgets
	 * are bound before the texture listener is set, because surface callbacks later reach
	 * widget-using code. The player is created last.
	 */
	public void initMediaPlayer(boolean autoPlay) {
		mMediaPlayerView = LayoutInflater.from(mContext).inflate(R.layout.ijkm_view,null);
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.leftMargin = mFrameX;
		layoutParams.topMargin = mFrameY;
		layoutParams.width = mFrameWidth;
		layoutParams.height = mFrameHeight;
		layoutParams.gravity = Gravity.LEFT|Gravity.TOP;
		mLayout.addView(mMediaPlayerView, layoutParams);
		
		//初始化控件
		this.initMediaPlayerViewWidgets();
		
		//创建视频输出控件
		mTexutreView = (TextureView)mMediaPlayerView.findViewById(R.id.ijkm_texture_view);
		mTexutreView.setSurfaceTextureListener(this);		
		 
		mAutoplay = autoPlay;	
		
		//打开视频
		openVideo();
	}
	
	/**
	 * Builds a fresh player on each call, as onResume needs after releasePlayer. Setting
	 * "mediacodec" to 1 asks ijkplayer to use hardware decoding. Data-source exceptions are only
	 * printed, and the listeners are attached either way. With neither a URL nor a path, no source
	 * is set.
	 */
	public void openVideo() {
		mMediaPlayer = new IjkMediaPlayer();		
		mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1L);
		String openPath = null;
		if (mMediaUrl != null) {
			openPath = mMediaUrl;
		} else {
			if (mMediaPath != null) {
				openPath = mMediaPath;
			}
		}
		if (openPath != null) {
			try {
				mMediaPlayer.setDataSource(openPath);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		mMediaPlayer.setScreenOnWhilePlaying(true);
		mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
		mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
		mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
		mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
		mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
		mMediaPlayer.setOnInfoListener(mOnInfoListener);
		mMediaPlayer.setOnErrorListener(mOnErrorListener);
		mMediaPlayer.setOnTimedTextListener(mOnTimedTextListener);
	}
	
	/**
	 * Buttons are made non-clickable so taps fall through to their wrapper views, which carry the
	 * click listeners. All overlays start hidden.
	 */
	public void initMediaPlayerViewWidgets() {
		mBlackBg = (RelativeLayout)mMediaPlayerView.findViewById(R.id.ijkm_black_bg);
		mBg = (RelativeLayout)mMediaPlayerView.findViewById(R.id.ijkm_bg);
		mBuffering = (ImageView)mMediaPlayerView.findViewById(R.id.ijkm_buffering);
		mTopView = (RelativeLayout)mMediaPlayerView.findViewById(R.id.ijkm_top_view);
		mBackBtnView = (RelativeLayout)mMediaPlayerView.findViewById(R.id.ijkm_back_btn_view);
		mBackBtn = (Button)mMediaPlayerView.findViewById(R.id.ijkm_back_btn);
		mTitle = (TextView)mMediaPlayerView.findViewById(R.id.ijkm_title);
		mBottomView = mMediaPlayerView.findViewById(R.id.ijkm_bottom_view);
		mCurrentTimeText = (TextView)mMediaPlayerView.findViewById(R.id.ijkm_current_time);
		mProgressBarBuff = (ProgressBar)mMediaPlayerView.findViewById(R.id.ijkm_progress_buff);
		mSeekBar = (SeekBar)mMediaPlayerView.findViewById(R.id.ijkm_seek_bar);
		mRemainingTimeText = (TextView)mMediaPlayerView.findViewById(R.id.ijkm_remaining_time);
		mFullBtnView = (RelativeLayout)mMediaPlayerView.findViewById(R.id.ijkm_full_btn_view);		
		mFullBtn = (CheckBox)mMediaPlayerView.findViewById(R.id.ijkm_full_btn);
		mLockBtn = (CheckBox)mMediaPlayerView.findViewById(R.id.ijkm_lock_btn);
		mPlayBtnView = (RelativeLayout)mMediaPlayerView.findViewById(R.id.ijkm_play_btn_view);	
		mPlayBtn = (CheckBox)mMediaPlayerView.findViewById(R.id.ijkm_play_btn);
		mTimeView = (RelativeLayout)mMediaPlayerView.findViewById(R.id.ijkm_time_view);
		mTimeText = (TextView)mMediaPlayerView.findViewById(R.id.ijkm_time_text);
		mLastDisplayView = (RelativeLayout)mMediaPlayerView.findViewById(R.id.ijkm_last_display_view);
		mLastDisplayTime = (TextView)mMediaPlayerView.findViewById(R.id.ijkm_last_display_time);
		
		mBackBtn.setClickable(false); 
		mFullBtn.setClickable(false); 
		mPlayBtn.setClickable(false); 
		mBuffering.setVisibility(View.GONE);
		mTopView.setVisibility(View.GONE);
		mBottomView.setVisibility(View.GONE);
		mLockBtn.setVisibility(View.GONE);
		mPlayBtnView.setVisibility(View.GONE);
		mTimeView.setVisibility(View.GONE);
		mLastDisplayView.setVisibility(View.GONE);
	}
	
	/**
	 * Acts only when the cover is hidden, so a repeated call does not swap its background. true
	 * uses the saved frame bitmap; false removes the background.
	 */
	public void showMediaPlayerViewBlackBg(boolean fromSurfaceBitmp) {
		if (mBlackBg.getVisibility() == View.GONE) {
			mBlackBg.setVisibility(View.VISIBLE);
			if (fromSurfaceBitmp == true) {
				BitmapDrawable bmpDrawable = new BitmapDrawable(mActivity.getResources(), mTexutreBitmap);
				mBlackBg.setBackground(bmpDrawable);
			} else {
				mBlackBg.setBackgroundResource(0);
			}
		}
	}
	
	public void hideMediaPlayerViewBlackBg() {
		if (mBlackBg.getVisibility() == View.VISIBLE) {
			mBlackBg.setVisibility(View.GONE);
		}
	}
	
	/**
	 * initMediaPlayer must run first, because every later step uses widgets it binds. With
	 * mTotalTime still 0, changeUIProgress(0) sets both time labels to 00:00:00.
	 */
	public void setup(boolean autoPlay, String defaultBg, boolean attachui, boolean autorotate, boolean seekEnable, String title) {
		this.initMediaPlayer(autoPlay);			
		this.initMediaPlayerViewBg(defaultBg);
		this.attachUI(attachui);		
		this.displayBufferingViewAnimation(true);
		this.initUITouch(seekEnable);		
		this.autorotate(autorotate);
		this.setTitle(title);		
		this.changeUIProgress(0.0f);
		this.changeUIProgressBuffer(0.0f);
	}
	
	public void attachUI(boolean attachui) {
		mAttachUI = attachui;
	}

	/**
	 * defaultBg must be non-null, since length() is called on it. An empty string leaves the
	 * layout's own background, as does a null drawable from Utils.
	 */
	public void initMediaPlayerViewBg(String defaultBg) {
		//给默认图片赋值
		if (defaultBg.length() > 0) {
			BitmapDrawable bmpDrawable = Utils.getBitmapDrawbale(mActivity, defaultBg);
			if (bmpDrawable != null) {
				mBg.setBackground(bmpDrawable);
			}			
		}
	}
			
	/**
	 * Acts only on a real visibility change, so repeated buffering-start events do not restart the
	 * rotation.
	 */
	public void displayBufferingViewAnimation(boolean isDisplay) {
		int visibile = mBuffering.getVisibility();
		if (isDisplay == true) {
			if (visibile == View.GONE) {
				mBuffering.setVisibility(View.VISIBLE);				
		        Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.ijkm_buffering);
		        LinearInterpolator lin = new LinearInterpolator();
		        operatingAnim.setInterpolator(lin);
				mBuffering.startAnimation(operatingAnim);
			}
		} else {
			if (visibile == View.VISIBLE) {
				mBuffering.setVisibility(View.GONE); 
				mBuffering.clearAnimation();
			}
		}
	}

	public void initUITouch(boolean seekEnable) {
		mSeekEnable = seekEnable;
		setWidgetTouchListeners();
	}
	
	/**
	 * The top and bottom bars return true for every touch so touches on them never reach mBg
	 * underneath and get read as taps or drags.
	 */
	void setWidgetTouchListeners() {
		mBg.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {				
				return onBgTouchEvent(event);				
			}
		});
		mTopView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return true;
			}
		});
		mBottomView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return true;
			}
		});
		mBackBtnView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.v(TAG, "backbtn clicked");
				if (mObnoDexListener != null) {
					mObnoDexListener.onObnoDexBack(mIndex);
				}
			}
		});				
		mSeekBar.setOnTouchListener(new View.OnTouchListener() {         
			@Override  
			public boolean onTouch(View view, MotionEvent motionEvent) {
	        	// Returning true consumes the touch, which blocks dragging until the first prepare
	        	// and whenever seeking is disabled.
	        	return (!mIsPrepared || !mSeekEnable);
	        }
		});		
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {			
			@Override //停止滑动
			public void onStopTrackingTouch(SeekBar seekbar) {	
				// Keeps mSeekBarMoving true for one more second, so a poll that lands before the
				// seek starts cannot snap the thumb back. The seek fraction is progress/max, with
				// both in milliseconds.
				delaySynUIProgress();
				uiAutoGone();
				float percent = (float) seekbar.getProgress()/seekbar.getMax();
				seekPosition(percent);
				Log.v(TAG, "seekbar stop touch");
			}
			@Override //开始滑动
			public void onStartTrackingTouch(SeekBar seekbar) {
				mSeekBarMoving = true;
				Log.v(TAG, "seekbar start touch");
			}
									
			@Override  
			public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
				// Keeps the time labels following the thumb during a drag as well as after
				// programmatic setProgress calls.
				float percent = (float) progress / seekbar.getMax();
				changeUIProgress(percent);
			}
		});
		mPlayBtnView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.v(TAG, "playbtn clicked");
				// A checked play button means paused. In the unchecked-but-not-playing case
				// (autoplay off and never started), play() also starts the poll timer and sends
				// PREPARED_TO_PLAY.
				if (mIsPrepared == true && mMediaPlayer != null) {
					if (mPlayBtn.isChecked() == false) {
						if (mMediaPlayer.isPlaying()) {
				            mMediaPlayer.pause();
				            mPlayBtn.setChecked(true);
				        } else {
				            play();
				        }
					} else {
						if (mMediaPlayer.isPlaying() == false) {
							mMediaPlayer.start();
							mPlayBtn.setChecked(false);
				        }
					}
				}
				uiAutoGone();
			}
		});
		mFullBtnView.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View view) {
				Log.v(TAG, "fullbtn clicked");
				// The full button's checked state means fullscreen. The boolean results are
				// ignored, so a click inside the 700 ms debounce does nothing.
				if (mFullBtn.isChecked() == false) {
					if (false == enterFullScreen(0, true)) {
					}
				} else {
					if (false == exitFullScreen(false, true)) {
					}
				}
				uiAutoGone();
			}
		});		
		mLockBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.v(TAG, "lockbtn clicked");
				if (mLockBtn.isChecked() == true) {
					lockedScreenUI();
				} else {
					openedScreenUI();
				}
				uiAutoGone();
			}
		});
	}
		
	/**
	 * Mode >= 0 gives zero-padded HH:MM:SS, e.g. 3725 gives "01:02:05". Mode -1 gives minutes and
	 * seconds with no hour rollover, e.g. 3725 gives "62分5秒" and 45 gives "45秒". Any other
	 * negative mode gives hours, minutes and seconds, e.g. 3725 gives "1小时2分5秒".
	 */
	public String convertHHMMSSFormSS(int sec, int formatMode) {
		String formatStr = null;
		if (formatMode >= 0) {
			int cSec = sec % 60;
			int cMin = (sec / 60) % 60;
			int cHour = sec / 3600;
			formatStr = String.format("%02d:%02d:%02d", cHour, cMin, cSec);
		} else {
			if (formatMode == -1) {
				int cSec = sec % 60;
				int cMin = sec / 60;
				if (cMin > 0) {
					formatStr = String.format("%d分%d秒", cMin, cSec);
				} else {
					formatStr = String.format("%d秒", cSec);
				}
			} else {
				int cSec = sec % 60;
				int cMin = (sec / 60) % 60;
				int cHour = sec / 3600;
				if (cHour > 0) {
					formatStr = String.format("%d小时%d分%d秒", cHour, cMin, cSec);
				} else {
					if (cMin > 0) {
						formatStr = String.format("%d分%d秒", cMin, cSec);
					} else {
						formatStr = String.format("%d秒", cSec);
					}
				}
			}
		}
		return formatStr;
	}
		
	/**
	 * The ratio is computed in seconds, so a drag of N pixels moves at most N seconds. Before the
	 * first prepare mTotalTime is 0, which gives a ratio of 0.
	 */
	public void changeBgTouchRatio(float frameWidth) {
		mBgTouchRatio = mTotalTime / 1000.0f / frameWidth;
		mBgTouchRatio = Math.min(1.0f, mBgTouchRatio);
	}
	
	/**
	 * ACTION_DOWN is always consumed so the matching MOVE and UP events arrive here. MOVE is
	 * ignored (returns false) unless seeking is enabled, the player is prepared and the screen is
	 * unlocked. The first phase waits for the 8 px step and then re-anchors, so the step itself is
	 * not counted. Later moves turn pixels into whole seconds. For example, with 120000 ms total,
	 * start 0.5, ratio 0.333 and a +90 px drag, diffx = 29, which is under the 60 s remaining,
	 * giving the tip "快进29秒" and progress 89/120.
	 */
	public boolean onBgTouchEvent(MotionEvent event) {
		boolean result = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mBgTouchCheckStep = false;
			mBgTouchChangeTime = 0;
			mBgTouchPointX = event.getX();
			mBgTouchPointY = event.getY();
			mBgTouchMediaPercent = (float)mSeekBar.getProgress()/mSeekBar.getMax();
			result = true;
			Log.v(TAG, "onBgTouchEvent ACTION_DOWN");
		} else {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if (mSeekEnable == true && mIsPrepared == true && mLockBtn.isChecked() == false) {
					if (mBgTouchCheckStep == false) {
						float dist = Math.abs(mBgTouchPointX - event.getX());
						if (dist >= BG_TOUCH_MIN_STEP) {
							mSeekBarMoving = true;
							mBgTouchPointX = event.getX();
							mBgTouchPointY = event.getY();							
							mBgTouchCheckStep = true;
							
							// A scrub dismisses the last-position tip at once, so it does not
							// overlap the time tip.
							hideLastDisplayView();
						}	
					} else {	
						int diffx = (int) ((event.getX() - mBgTouchPointX) * mBgTouchRatio);
						if (diffx != 0) {
							if (diffx > 0) {
								// Clamps forward scrubbing to the time left from the drag's start
								// point, so the target never passes the end.
								int remainingSec = (int)(mTotalTime * (1.0f - mBgTouchMediaPercent) / 1000.0f);//剩余快进最多多少秒
								diffx = Math.min(remainingSec, diffx);
								String formatStr = convertHHMMSSFormSS(Math.abs(diffx), -1);
								showTimeTipView(String.format("快进%s", formatStr));
							} else {
								int curSec = (int)(mTotalTime * mBgTouchMediaPercent / 1000.0f);//当前播放到的时间
								// Clamps backward scrubbing to the elapsed time, so the target
								// never goes below zero.
								diffx = Math.max(-curSec, diffx);
								String formatStr = convertHHMMSSFormSS(Math.abs(diffx), -1);
								showTimeTipView(String.format("后退%s", formatStr));
							}
							mBgTouchChangeTime = diffx;
							// The preview fraction is built from whole seconds, matching the seek
							// that ACTION_UP later performs with the same formula.
							int totalSec = (int)(mTotalTime/1000.0f);
							int curSec = (int)(totalSec*mBgTouchMediaPercent+mBgTouchChangeTime);
							float percent = (float)curSec/totalSec;
							changeUIProgress(percent);
						}							
					}
					result = true;	
				}				
			} else {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (mBgTouchCheckStep == true) {
						// Holds off timer syncing for a second after release. A drag whose net
						// offset is zero hides the tip without seeking.
						delaySynUIProgress();
						mTimeView.setVisibility(View.GONE);
						if (mBgTouchChangeTime != 0) {							
							int totalSec = (int)(mTotalTime/1000.0f);
							int curSec = (int)(totalSec*mBgTouchMediaPercent+mBgTouchChangeTime);
							float percent = (float)curSec/totalSec;
							seekPosition(percent);
							Log.v(TAG, "onBgTouchEvent ACTION_UP");
						}
					} else {
						// No scrub happened, so this was a tap. It toggles the controls, and a
						// shown state starts the 8 s auto-hide.
						mUIVisible = !mUIVisible;
						setUIVisible(mUIVisible);
						if (mUIVisible == true) {
							uiAutoGone();
						}
						Log.v(TAG, "onBgTouchEvent CLICKED");
					}
					result = true;
				}
			}	
		}		
		return result;
	}
	
	public void autorotate(boolean autorotate) {
		if (autorotate == true) {
			this.addScreenOrientationEventListener();
		}	
	}
	
	/**
	 * Reacts only in fullscreen while unlocked. Angles 80–100 map to reverse landscape (mode 1)
	 * and 260–279 to landscape (mode 0). Every other angle, including portrait, is ignored, so
	 * tilting the device upright does not leave fullscreen. It returns early when the requested
	 * orientation already matches.
	 */
	public void addScreenOrientationEventListener() {
		//根据重力感应的方向来跳转相应的横向和纵向显示模式
        mScreenOrientationEventListener = new OrientationEventListener(mActivity) {
               @Override
               public void onOrientationChanged(int angle) {
                   // 判断屏幕锁住
                   if (mLockBtn.isChecked() == false && mFullBtn.isChecked() == true) {
                	   if (angle != OrientationEventListener.ORIENTATION_UNKNOWN) {
                        	int tempOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                            if(80 <= angle && angle <= 100) {
                                tempOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                                if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                                	return;
                                }
                            } else if(260 <= angle && angle < 280) {
                            	tempOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            	if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            		return;
                                }
                            } else {
                            	return;
                            }                            
                            if (tempOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            	enterFullScreen(0, true);
                            } else if (tempOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            	enterFullScreen(1, true);
                            }
                        }
                   }
               }
           };
        mScreenOrientationEventListener.enable();
	}
	
	/**
	 * Only disables the listener; the field keeps the instance.
	 */
	public void removeScreenOrientationEventListener() {
		if (mScreenOrientationEventListener != null) {
			mScreenOrientationEventListener.disable();
		}		
	}
	
	/**
	 * A debounce: it returns true at most once per 700 ms, because the first caller posts a
	 * runnable that clears the field when it runs. Calls in between get false, which filters out
	 * bursts of sensor callbacks.
	 */
	public boolean isChangeOrientation() {
		boolean result = false;
		if (mChangeOrientationRunnable == null) {
			result = true;
			mChangeOrientationRunnable = new Runnable() {
				public void run() {
					mChangeOrientationRunnable = null;
				}
			};
			mHandler.postDelayed(mChangeOrientationRunnable, 700);
		}		
		return result;
	}
	
	/**
	 * Resizes the root view rather than the texture alone. The scrub ratio is recomputed from the
	 * new width, so the same drag covers fewer seconds on a wider screen.
	 */
	public void changeSurfaceSize(int width, int height) {
		if (mMediaPlayerView != null) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mMediaPlayerView.getLayoutParams(); 
			layoutParams.width = width;
			layoutParams.height = height;
			mMediaPlayerView.setLayoutParams(layoutParams);
			mTexutreView.invalidate();
			changeBgTouchRatio(width);
		}
	}
	
	/**
	 * Needs both a pass of the debounce and a different requested orientation. The debounce window
	 * is used up even when the orientation already matches. The lock button is revealed only if
	 * the controls are currently visible. Returns true when the orientation was changed.
	 */
	public boolean enterFullScreen(int mode/*0：横向，1：反向横向*/, boolean updateUI) {
		boolean result = false;
		if (isChangeOrientation()) {
			int curScreenOrientation = mActivity.getRequestedOrientation();
			int orientation = (mode==0)?ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
			if (curScreenOrientation != orientation) {
				mActivity.setRequestedOrientation(orientation);
				changeSurfaceSize(mScreenHeight, mScreenWidth);
				if (mMediaPlayerView != null) {
					if (updateUI == true) {
						mFullBtn.setChecked(true);
						if (mUIVisible == true) {
							mLockBtn.setVisibility(View.VISIBLE);
						}
					}					
				}
				result = true;
			}			
		}
		return result;
	}
	
	/**
	 * forceExit skips the debounce so teardown always restores portrait. Leaving fullscreen also
	 * unlocks a locked screen, brings the controls back and restarts their auto-hide. The unlock
	 * check runs even when updateUI is false.
	 */
	public boolean exitFullScreen(boolean forceExit, boolean updateUI) {
		boolean result = false;
		if (forceExit || isChangeOrientation()) {				
			int curScreenOrientation = mActivity.getRequestedOrientation();
			if (curScreenOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				changeSurfaceSize(mFrameWidth, mFrameHeight);
				if (mMediaPlayerView != null) {
					if (updateUI == true) {
						mFullBtn.setChecked(false);
						mLockBtn.setVisibility(View.GONE);	
					}					
					if (mLockBtn.isChecked() == true) {
						mLockBtn.setChecked(false);
						openedScreenUI();
						uiAutoGone();
					}
				}
				result = true;
			}
		}
		return result;
	}
	
	public void setTitle(String title) {
		mTitle.setText(title);
	}
		
	/**
	 * Each call cancels the pending hide and posts a new one, so any interaction extends
	 * visibility to a full 8 s from that moment.
	 */
	public void uiAutoGone() {
		removeUIAutoGoneRunnable();
		mUIAutoGoneRunnable = new Runnable() {
			public void run() {
				mUIAutoGoneRunnable = null;
				mUIVisible = false;
				setUIVisible(mUIVisible);
			}
		};
		mHandler.postDelayed(mUIAutoGoneRunnable, 8000);
	}
	
	public void removeUIAutoGoneRunnable() {
		if (mUIAutoGoneRunnable != null) {
			mHandler.removeCallbacks(mUIAutoGoneRunnable);
			mUIAutoGoneRunnable = null;
		}
	}
	
	/**
	 * Does nothing when UI attachment is off. While locked, only the lock button toggles (in
	 * fullscreen), so the user can still reach it to unlock.
	 */
	public void setUIVisible(boolean visble) {
		if (mAttachUI == true) {
			if (mLockBtn.isChecked() == false) {
				setUIVisibleWithOpened(visble);
			}
			if (mFullBtn.isChecked() == true) {
				if (visble == true) {
					mLockBtn.setVisibility(View.VISIBLE);
				} else {
					mLockBtn.setVisibility(View.GONE);
				}
			}
		}
	}
	
	public void setUIVisibleWithOpened(boolean visble) {
		if (visble == true) {
			mTopView.setVisibility(View.VISIBLE);
			mBottomView.setVisibility(View.VISIBLE);
			mPlayBtnView.setVisibility(View.VISIBLE);
		} else {
			mTopView.setVisibility(View.GONE);
			mBottomView.setVisibility(View.GONE);
			mPlayBtnView.setVisibility(View.GONE);
		}
	}
	
	public void setFullScreenBtnVisible(boolean visible) {
		if (visible == true) {
			mFullBtnView.setVisibility(View.VISIBLE);
		} else {
			mFullBtnView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Both lock helpers cancel the pending auto-hide. The lock click handler then calls
	 * uiAutoGone, so the lock button still disappears after 8 s.
	 */
	public void lockedScreenUI() {
		setUIVisibleWithOpened(false);
		removeUIAutoGoneRunnable(); 
	}
	
	public void openedScreenUI() {
		setUIVisibleWithOpened(true);
		removeUIAutoGoneRunnable(); 
	}
	
	/**
	 * Restarting the runnable means only the last release counts. mSeekBarMoving clears 1 s after
	 * the final drag ends.
	 */
	public void delaySynUIProgress() {
		removeDelaySynUIProgressRunnable();
		mDelaySynUIProgressRunnable = new Runnable() {
			public void run() {
				mDelaySynUIProgressRunnable = null;
				mSeekBarMoving = false;
			}
		};	
		mHandler.postDelayed(mDelaySynUIProgressRunnable, 1000);
	}
	
	public void removeDelaySynUIProgressRunnable() {
		if (mDelaySynUIProgressRunnable != null) {
			mHandler.removeCallbacks(mDelaySynUIProgressRunnable);
			mDelaySynUIProgressRunnable = null;
		}
	}
	
	/**
	 * Called by each poll tick. It is skipped during drags and in-flight seeks, so the bar only
	 * follows the player when the user is not setting it.
	 */
	public void synUIProgres(float percent) {
		if (mSeekBarMoving == false && mSeeking == false) {			
			changeUIProgress(percent);	
		}
	}
	
	public boolean isLockScreen() {
		return (mMediaPlayerView != null)?mLockBtn.isChecked():false;
	}
	
	/**
	 * For example, with 125000 ms total and percent 0.5: progress is 62500, 125 s total gives 62 s
	 * current and 63 s remaining, so the labels read "00:01:02" and "-00:01:03". This is a no-op
	 * after remove.
	 */
	public void changeUIProgress(float percent) {
		if (mMediaPlayerView != null) {
			int progress = (int) (mSeekBar.getMax()* percent);
			mSeekBar.setProgress(progress);
			int totalSec = (int)(mTotalTime/1000L);
			int currentSec = (int)(totalSec * percent);
			int remainingSec = totalSec - currentSec;
			String currentFormatStr = convertHHMMSSFormSS(currentSec, 0);
			String remainingFormatStr = convertHHMMSSFormSS(remainingSec, 0);
			mCurrentTimeText.setText(currentFormatStr);
			mRemainingTimeText.setText(String.format("-"+"%s",remainingFormatStr));
		}		
	}
	
	public void changeUIProgressBuffer(float percent) {
		if (mMediaPlayerView != null) {
			int progress = (int) (mProgressBarBuff.getMax()* percent);
			mProgressBarBuff.setProgress(progress);
		}		
	}
	
	public void showTimeTipView(String text) {
		if (mTimeView.getVisibility() == View.GONE) {
			mTimeView.setVisibility(View.VISIBLE);
		}		
		mTimeText.setText(text);
	}
	
	/**
	 * Shows the saved position in the long format, e.g. 95 gives "您上次观看到1分35秒", and hides it after
	 * 2 s. The box width is the measured text plus 18 px, so the background fits the string.
	 */
	public void showLastDisplayView(final int sec) { 
		removeLastDisplayViewShowRunnable();
		mLastDisplayViewShowRunnable = new Runnable() {
			public void run() {
				mLastDisplayViewShowRunnable = null;				
				mLastDisplayView.setVisibility(View.GONE);
			}
		};	
		mHandler.postDelayed(mLastDisplayViewShowRunnable, 2000);
		
		String formatStr = convertHHMMSSFormSS(sec, -2);
		mLastDisplayTime.setText(String.format("您上次观看到%s", formatStr));
		
		TextPaint paint = new TextPaint();  
		float textSize = mLastDisplayTime.getTextSize(); 
		paint.setTextSize(textSize);
		float width = paint.measureText(mLastDisplayTime.getText(), 0, mLastDisplayTime.getText().length())+18;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mLastDisplayView.getLayoutParams(); 
		layoutParams.width = (int)width;
		mLastDisplayView.setLayoutParams(layoutParams);
		mLastDisplayView.setVisibility(View.VISIBLE);
	}
		
	public void removeLastDisplayViewShowRunnable() {
		if (mLastDisplayViewShowRunnable != null) {
			mHandler.removeCallbacks(mLastDisplayViewShowRunnable);
			mLastDisplayViewShowRunnable = null;
		}
	}
	
	/**
	 * Same cancel as removeLastDisplayViewShowRunnable, but also hides the tip right away; used
	 * when a scrub starts.
	 */
	public void hideLastDisplayView() {
		if (mLastDisplayViewShowRunnable != null) {
			mHandler.removeCallbacks(mLastDisplayViewShowRunnable);
			mLastDisplayViewShowRunnable = null;
		}
		mLastDisplayView.setVisibility(View.GONE);
	}
	
	public void onObnoDexSeekCompleted() {
		mSeeking = false;
	}
		
	public void startUpdateTimer() {
		stopUpdateTimer();
        // new Handler() binds to the calling thread's Looper, so onObnoDexTimeChanged runs on that
        // thread and not on the Timer thread.
        mUpdateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            	if (msg.what == 1) {
            		onObnoDexTimeChanged();
            	}
                super.handleMessage(msg);
            }
        };
        mUpdateTimer = new Timer();
        mUpdateTask = new TimerTask() {
            @Override
            public void run() {
            	Message message = new Message();         
                message.what = 1;         
                // Reads the field once into a local, because stopUpdateTimer may null it while
                // this runs on the Timer thread.
                Handler updateHandler = mUpdateHandler;
                if(updateHandler != null) {
                    updateHandler.sendMessage(message);
                }
            }
        };        
        // The first tick comes 500 ms after start, and later ticks every 500 ms.
        mUpdateTimer.schedule(mUpdateTask, 500, 500); //延迟0.5秒，每隔0.5秒执行一次         
	}
	
	/**
	 * Removing queued message 1 stops a tick posted just before cancel from polling a player that
	 * is about to be released.
	 */
	public void stopUpdateTimer() { 
		if (mUpdateTimer != null) {
			mUpdateTimer.cancel();
			mUpdateTimer = null;
		}		
		if (mUpdateTask != null) {
			mUpdateTask.cancel();
			mUpdateTask = null;
		}		
		if (mUpdateHandler != null) {
			mUpdateHandler.removeMessages(1);  
			mUpdateHandler = null;
		}		
	}
	
	/**
	 * Reports only while playing and only when the position moved. The fraction is
	 * position/duration, e.g. 30000 of 120000 gives 0.25. The listener is notified even during a
	 * drag; only the seek-bar update is suppressed.
	 */
	public void onObnoDexTimeChanged() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			long currentTime = mMediaPlayer.getCurrentPosition();
			if (currentTime != mCurrentTime) {
				mCurrentTime = currentTime;
				float currentPercent = (float)currentTime / mMediaPlayer.getDuration();
	            synUIProgres(currentPercent);
	            if (mObnoDexListener != null) {
	            	mObnoDexListener.onObnoDexTimeChanged(mIndex, (int)currentTime, currentPercent);
	            }
			}
		}
	}
	
	/**
	 * First surface path: binds the new texture to the player and starts the async prepare, which
	 * ends in onObnoDexPrepared.
	 */
	public void onObnoDexInit(SurfaceTexture surfaceTexture) {
		// Kept in mSurface so onObnoDexInitOK can attach the same surface to the replacement
		// player after onResume.
		mSurface = new Surface(surfaceTexture);
		if (mSurface != null) {
			mMediaPlayer.setSurface(mSurface);   
		}
		mMediaPlayer.prepareAsync();	
	}
	
	/**
	 * Resume path: reuses the kept Surface with the new player. It does nothing if the texture was
	 * destroyed, and the prepare then happens in onSurfaceTextureAvailable.
	 */
	public void onObnoDexInitOK() {
		if (mSurface != null) {
	        mMediaPlayer.setSurface(mSurface);     
			mMediaPlayer.prepareAsync();	
		}		
	}
	
	/**
	 * Restarts polling on every prepare. The first prepare sets both bar maxima to the duration in
	 * ms and takes the scrub ratio from the embedded frame width. Later prepares restore the
	 * paused or playing state from the play button and seek to the saved progress, e.g. 30000 of
	 * 120000 seeks to 0.25.
	 */
	public void onObnoDexPrepared() {
		startUpdateTimer(); 
		if (mIsPrepared == false) {
			mIsPrepared = true;
			mTotalTime = mMediaPlayer.getDuration();
			mProgressBarBuff.setMax((int)mTotalTime);
			mSeekBar.setMax((int)mTotalTime);
			changeBgTouchRatio(mFrameWidth);
			if (mAutoplay == true) {			
				mMediaPlayer.start();
				onObnoDexPreparedToPlay();
			} else {
				if (mObnoDexListener != null) {
					mObnoDexListener.onObnoDexStateChanged(mIndex, OBNODEX_STATE_PREPARED);
				}
			}
		} else { //跳转
			if (mPlayBtn.isChecked() == false) {
				mMediaPlayer.start();
			} else {
				mMediaPlayer.pause();
			}		
			seekWithCurrentTime((int)mPauseSeekTime);
		}
	}
	
	public void onObnoDexPreparedToPlay() {
		// The guard makes the state event fire once, even though play() and autoplay both call
		// this.
		if (mIsPreparedToPlay == false) {
			mIsPreparedToPlay = true;
			if (mObnoDexListener != null) {
				mObnoDexListener.onObnoDexStateChanged(mIndex, OBNODEX_STATE_PREPARED_TO_PLAY);
			}
		}
	}
	
	/**
	 * Audio or video rendering start, whichever comes first, removes the frozen-frame cover and
	 * the spinner.
	 */
	public void onObnoDexRenderingStarted() {
		hideMediaPlayerViewBlackBg();
		displayBufferingViewAnimation(false); 
	}
	
	public void onObnoDexError() {
		displayBufferingViewAnimation(false); 
		if (mObnoDexListener != null) {
			mObnoDexListener.onObnoDexStateChanged(mIndex, OBNODEX_STATE_ERROR);
		}
	}
	
	/**
	 * Any pending completion is cancelled first, so repeated completions report once. The bar is
	 * forced full, and COMPLETED goes out 300 ms later. Before the first prepare, only the spinner
	 * and timer are stopped and nothing is reported.
	 */
	public void onObnoDexCompleted() {
		displayBufferingViewAnimation(false); 
		stopUpdateTimer();
		removeDelayCompletedRunnable();
		
		if (mIsPrepared == true) {
			mDelayCompletedRunnable = new Runnable() {
				public void run() {
					mDelayCompletedRunnable = null;
					onObnoDexCompletedEvent();					
				}
			};	
			changeUIProgress(1.0f);
			mHandler.postDelayed(mDelayCompletedRunnable, 300);
		}		
	}
	
	public void removeDelayCompletedRunnable() {
		if (mDelayCompletedRunnable != null) {
			mHandler.removeCallbacks(mDelayCompletedRunnable);
			mDelayCompletedRunnable = null;
		}
	}
	
	public void onObnoDexCompletedEvent() {
		if (mObnoDexListener != null) {
			mObnoDexListener.onObnoDexStateChanged(mIndex, OBNODEX_STATE_COMPLETED);
		}
	}
			
	/**
	 * Also restarts polling, which the completion handler stops.
	 */
	public void play() {
		if (mMediaPlayer != null) {
			mMediaPlayer.start();
			startUpdateTimer();
			onObnoDexPreparedToPlay();
		}		
	}
	
	public int getTotalTime() {
		return (int)mTotalTime;
	}
	
	/**
	 * pos is a fraction of the player's own duration, e.g. 0.25 of 120000 ms gives seekTo(30000).
	 * Nothing happens unless the player reports itself playable, and mSeeking blocks polling
	 * updates until onSeekComplete.
	 */
	public void seekPosition(float pos) {
		if (mMediaPlayer != null && mMediaPlayer.isPlayable()) {
			mSeeking = true;
			long msec = (long)(mMediaPlayer.getDuration() * pos);
			mMediaPlayer.seekTo(msec); 
		}	
	}
	
	/**
	 * Moves the UI immediately rather than waiting for the next poll, which mSeeking holds back
	 * until the seek completes.
	 */
	public void seekWithPercent(float percent) {
		if (mMediaPlayer != null) {
			seekPosition(percent);
			changeUIProgress(percent);
		}
	}
	
	/**
	 * Converts milliseconds to a fraction of mTotalTime. It is ignored before the first prepare,
	 * while the total is 0.
	 */
	public void seekWithCurrentTime(int currentTime) {
		if (mMediaPlayer != null) {
			int totalTime = (int)mTotalTime;
			if (totalTime > 0) {
				float percent = (float)currentTime / totalTime;	
				seekPosition(percent);
				changeUIProgress(percent);
			}
		}
	}
		
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
		Log.v(TAG, "onSurfaceTextureAvailable");
		this.onObnoDexInit(surfaceTexture);
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		Log.v(TAG, "onSurfaceTextureDestroyed");
		// Clearing this makes onObnoDexInitOK skip the prepare, since the surface is gone.
		// Returning true tells TextureView that this code has released the texture.
		mSurface = null;
		surfaceTexture.release();
		return true;
	}
	
	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
		
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
		
	}
	
	/**
	 * The player listeners only route events into the methods above.
	 */
	protected IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
        	onObnoDexPrepared();
        }
    };
    
    protected IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
        	onObnoDexCompleted();
        }
    };
    
    /**
     * Buffering percentages are ignored here; the buffer bar changes only through
     * changeUIProgressBuffer.
     */
    protected IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        }
    };
    
    protected IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
        	onObnoDexSeekCompleted();
        }
    };
    
    protected IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,int sar_num, int sar_den) {
        }
    };
    
    /**
     * Start and end of buffering drive the spinner. Returning false leaves the info event
     * unhandled.
     */
    protected IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        	if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
        		displayBufferingViewAnimation(true); 
        	} else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) { 
        		displayBufferingViewAnimation(false); 
			} else if (what == IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START) {
				onObnoDexRenderingStarted();
			} else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
				onObnoDexRenderingStarted();
			}
        	return false;
        }
    };
    
    protected IMediaPlayer.OnTimedTextListener mOnTimedTextListener = new IMediaPlayer.OnTimedTextListener() {
        @Override
        public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
        	
        }
    };
    
    protected IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
        	// Hides the spinner and reports ERROR; the player is not released here.
        	onObnoDexError();
            return false;
        }
    };
    
    /**
     * 回调接口
     */
    public interface ObnoDexListener {
    	
    	/**
         * 播放器返回
         * @param index 索引
         */
    	void onObnoDexBack(int index);

    	/**
         * 播放器状态改变
         * @param index 索引
         * @param state 播放状态
         */
        void onObnoDexStateChanged(int index, int state);

        /**
         * 播放时间改变
         * @param index 索引
         * @param currentTime 当前时间
         * @param percent 百分比
         */
        void onObnoDexTimeChanged(int index, int currentTime, float percent);
    }
   
}
