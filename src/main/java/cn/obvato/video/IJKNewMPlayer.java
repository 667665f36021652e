/*
 * Embeds an ijkplayer-based video player in an overlay view placed at a fixed frame inside a
 * FrameLayout, and reports prepare, play, progress, completion, error, back, start-document and
 * pay events to one ObnoDexListener keyed by mIndex. A caller builds it with createWithUrl or
 * createWithPath and then calls setup, which inflates the view, creates the player and wires touch
 * handling; the TextureView's surface callback then attaches the surface and, when type is 0,
 * starts asynchronous preparation. The prepared callback starts a 500 ms Timer whose ticks pass
 * through a main-thread Handler to move the seek bar and notify the listener. onPause snapshots
 * the current frame and releases the player; onResume opens a new player and shows the snapshot
 * until rendering starts. Full-screen changes rotate the activity and resize the view,
 * rate-limited to one per 700 ms by isChangeOrientation.
 */
package cn.obvato.video;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.manmanapp.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

/**
 * 视频播放器章节阅读和文档阅读文件播放器
 * 本地和在线视频播放和文件显示
 */
public class IJKNewMPlayer implements TextureView.SurfaceTextureListener {

    private static final String  TAG = "IJKNewMPlayer";

    /**
     * In pixels of horizontal finger travel; until a drag passes this, the gesture still counts as
     * a tap, and its ACTION_UP toggles the controls instead of seeking.
     */
    public final static int      BG_TOUCH_MIN_STEP         = 8; // 滑动阀值(低于此不触发滑动事件)
    /**
     * State values passed to onObnoDexStateChanged.
     */
    public final static int      OBNODEX_STATE_PREPARED = 0; // 准备状态(载入iJKMpalyer完成)
    /**
     * Sent at most once per instance by onObnoDexPreparedToPlay, which mIsPreparedToPlay guards,
     * after either an autoplay start or play().
     */
    public final static int      OBNODEX_STATE_PREPARED_TO_PLAY = 1; // 准备播放(可以播放了)
    /**
     * Sent 300 ms after the player reports completion, and only once the media has been prepared.
     */
    public final static int      OBNODEX_STATE_COMPLETED= 2; // 媒体完成状态
    /**
     * Sent from the player's error callback; the player is not released here, so cleanup is left
     * to the listener.
     */
    public final static int      OBNODEX_STATE_ERROR    = 3; // 错误状态
    /**
     * 各种回掉
     */
    public interface ObnoDexListener {
        /**
         * index is always the mIndex given at construction, so one listener can serve several
         * players; state is one of the OBNODEX_STATE_* values.
         */
        public void onObnoDexStateChanged(int index, int state); // ijkmplayer状态回调
        /**
         * time is the playback position in ms and percent is position over duration, delivered
         * about every 500 ms while playing and only when the position has moved.
         */
        public void onObnoDexTimeChanged(int index, int time, float percent); // ijkmplayer时间变化回调
        /**
         * Fired by a tap on the back-button area; it does not leave full screen, which is done by
         * onBackPressed or returnBack.
         */
        public void onObnoDexBack(int index);
        /**
         * Fired by a tap on ijkm_doc_start, which is shown or hidden through setIjkm_doc_start.
         */
        public void onObnoDexStartDoc();  //开始答题
        /**
         * Fired by a tap on paymoney_image inside the pay overlay that unlockOpt shows.
         */
        public void onObnoDexPayMoney(int index); //购买
    }

    // data
    protected Context                mContext;           // context
    protected Activity               mActivity;          //Activity
    protected FrameLayout            mLayout;            // layout
    protected int                    mIndex;             // index
    /**
     * When both are set, openVideo uses mMediaUrl and ignores mMediaPath; when both are null, no
     * data source is set.
     */
    protected String                 mMediaUrl = null;   // 媒体url地址
    protected String                 mMediaPath = null;  // 媒体本地路径

    /**
     * Read once in the constructor; enterFullScreen passes them swapped, because in landscape the
     * view's width is the portrait height.
     */
    protected int                    mScreenWidth;       // 屏幕宽度
    protected int                    mScreenHeight;      // 屏幕高度
    /**
     * Together with the size below, these place the view by margins in mLayout; exitFullScreen
     * restores this size, and mFrameWidth sets the drag ratio at prepare time.
     */
    protected int                    mFrameX;            // frame左上角x位置
    protected int                    mFrameY;            // frame左上角y位置
    protected int                    mFrameWidth;        // frame宽度
    protected int                    mFrameHeight;       // frame高度

    /**
     * Created only when setup asks for autorotation; removal disables it but keeps the reference.
     */
    protected OrientationEventListener mScreenOrientationEventListener = null; // 屏幕方向监听器

    /**
     * Last video frame, captured in onPause and shown as mBlackBg's background on resume until the
     * new player renders; recycleTextureBitmp frees it.
     */
    protected Bitmap                 mTexutreBitmap = null;

    // mediaplayer
    protected IjkMediaPlayer         mMediaPlayer;       // ijkmediaplayer

    // mediaplayer view
    protected View                   mMediaPlayerView;   // mediaplayerview

    /**
     * Covers the TextureView until MEDIA_INFO_VIDEO_RENDERING_START hides it, so no empty surface
     * shows while loading.
     */
    protected RelativeLayout         mBlackBg;           // 黑背景
    protected RelativeLayout         mBg;                // bg
    protected ImageView              mBuffering;         // 缓冲图
    protected RelativeLayout         mTopView;           // 头部view
    protected RelativeLayout         mBackBtnView;       // backbtnview
    protected Button                 mBackBtn;           // 返回按钮
    protected TextView               mTitle;             // 头部标题
    protected View                   mBottomView;        // 底部view
    protected TextView               mCurrentTimeText;   // 当前时间
    protected ProgressBar            mProgressBarBuff;   // 缓冲条
    /**
     * Its max is set to the duration in ms once prepared, so progress is a position in ms from
     * then on.
     */
    protected SeekBar                mSeekBar;           // seekbar
    protected TextView               mRemainingTimeText; // 剩余时间
    protected RelativeLayout         mFullBtnView;       // fullbtnview
    /**
     * The checked state is the full-screen flag, read by the orientation listener and
     * setUIVisible.
     */
    protected CheckBox               mFullBtn;           // 全屏幕按钮
    /**
     * When checked, the bars stay hidden, drags do not seek and auto-rotation is ignored; it is
     * only made visible in full screen.
     */
    protected CheckBox               mLockBtn;           // 锁屏按钮
    protected RelativeLayout         mPlayBtnView;       // playbtnview
    /**
     * Checked means paused: the click handler sets it checked after pause() and unchecked after
     * start(), and re-prepare uses it to restore that state.
     */
    protected CheckBox               mPlayBtn;           // 播放按钮

    protected RelativeLayout         mTimeView;          // time view
    protected TextView               mTimeText;          // 时间文本

    /**
     * Bubble with the last-watched time that showLastDisplayView shows for 2 s.
     */
    protected RelativeLayout         mLastDisplayView;          // 上次查看view
    protected TextView               mLastDisplayTime;          // 上次查看时间文本

    protected ImageView               ijkm_doc_start;        //文档阅读开始答题、

    /**
     * Pay overlay, shown and filled by unlockOpt.
     */
    protected LinearLayout            unlock_liner;      // 付费章节购买
    protected TextView                unlock_jinbimem_text;
    protected ImageView               paymoney_image;



    // dynamic playerview
    protected TextureView            mTexutreView;       // textureview

    // surface
    protected Surface                mSurface;           // surface

    // video metrics
    protected long                   mTotalTime = 0;     // 媒体总时间毫秒单位
    /**
     * Read only on the first prepare, where it decides between starting playback and reporting
     * OBNODEX_STATE_PREPARED.
     */
    protected boolean                mAutoplay = true;   // 自动播放

    // ui state
    protected boolean                mAttachUI = true;           // 附加ui
    /**
     * Flipped by each background tap and cleared by the 8 s auto-hide.
     */
    protected boolean                mUIVisible = false;         // 控件可见
    /**
     * Gates both seek-bar touches and background drag seeking.
     */
    protected boolean                mSeekEnable = true;         // seek可用
    /**
     * True while the user drags the seek bar or the background, and until 1 s after release, so
     * timer updates do not pull the bar back before the seek lands.
     */
    protected boolean                mSeekBarMoving = false;     // SeekBar开始滑动
    /**
     * Set by seekPosition and cleared by the seek-complete callback; synUIProgres skips updates
     * while it is set.
     */
    protected boolean                mSeeking = false;           // 正在进行seek事件


    // runnable
    protected Handler                mHandler = new Handler();   // handler
    /**
     * Each of these runnable fields is non-null only while its runnable is pending; every runnable
     * clears its own field before acting, and the remove methods cancel and clear it.
     */
    protected Runnable               mDelaySynUIProgressRunnable = null; // 延时同步UiProgressRunnable
    protected Runnable               mUIAutoGoneRunnable = null; // ui自动隐藏Runnable
    /**
     * Non-null for 700 ms after an accepted orientation change; isChangeOrientation uses it as a
     * rate limit.
     */
    protected Runnable               mChangeOrientationRunnable = null; // 改变方向Runnable
    protected Runnable               mLastDisplayViewShowRunnable = null; // 上次查看显示Runnable
    protected Runnable               mDelayCompletedRunnable = null; // 延时播放完成Runnable

    // touch
    protected float                  mBgTouchRatio = 0; // 触摸变化的ration
    /**
     * Set once the current gesture has moved past BG_TOUCH_MIN_STEP, which turns it from a tap
     * into a drag seek.
     */
    protected boolean                mBgTouchCheckStep = false; // 触摸改变阀值
    /**
     * Signed seconds offset of the current drag, already clamped to the media's bounds.
     */
    protected int                    mBgTouchChangeTime = 0; // 触摸改变时间
    protected float                  mBgTouchPointX = 0; // 触摸所在位置x
    protected float                  mBgTouchPointY = 0; // 触摸所在位置y
    /**
     * Seek-bar fraction at ACTION_DOWN; the base to which the drag offset is added.
     */
    protected float                  mBgTouchMediaPercent = 0; // 触摸时媒体的百分比

    // state
    protected boolean                mIsPrepared = false;  // 是否准备好了
    protected boolean                mIsPreparedToPlay = false; // 是否准备好播放了
    /**
     * Last position in ms that the timer reported; a tick with the same value is dropped.
     */
    protected long                   mCurrentTime = 0;     // 当前时间
    /**
     * Seek-bar progress captured in onPause, which is ms once the max is set to the duration; -1
     * until the first pause.
     */
    protected long                   mPauseSeekTime = -1;  // 暂停seek时间

    /**
     * prepareAsync is called only in onObnoDexInit, so with any other value preparation is left to
     * the caller.
     */
    protected int                     type = -1;     // 为0时surface就绪后自动prepareAsync
    // timer
    protected Timer                  mUpdateTimer = null;     // timer
    protected TimerTask              mUpdateTask = null;      // task
    protected Handler                mUpdateHandler = null;   // handler

    // listener
    protected ObnoDexListener     mObnoDexListener = null; // ijkmplayer监听器


    // obnodex stuff callbacks
    protected IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            // The ijkplayer callbacks only forward to the public onObnoDex* methods, where the
            // handling is kept.
            onObnoDexPrepared();
        }
    };
    protected IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            onObnoDexCompleted();
        }
    };
    protected IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {

        // Buffer percentages are ignored, so mProgressBarBuff stays at the 0 that setup sets.
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {

        }
    };
    protected IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            // Clears mSeeking so timer ticks can move the seek bar again.
            onObnoDexSeekCompleted();
        }
    };
    protected IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {

        // Video size changes are not used; nothing here fits the view to the video's aspect ratio.
        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {

        }
    };


    protected IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            onObnoDexError();
            // Returning false reports the error as unhandled; ijkplayer, like Android's
            // MediaPlayer, then delivers completion, so onObnoDexCompleted runs after
            // onObnoDexError.
            return false;
        }
    };
    protected IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {

            // The first rendered frame hides the cover and the spinner; buffering start and end
            // show and hide the spinner; other info codes are ignored.
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
                    onObnoDexRenderingStarted();
                    break;
                }
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START: {
                    displayBufferingViewAnimation(true);
                    break;
                }
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END: {
                    displayBufferingViewAnimation(false);
                    break;
                }
                default: {

                }
            }

            return false;
        }
    };


    protected IMediaPlayer.OnTimedTextListener mOnTimedTextListener = new IMediaPlayer.OnTimedTextListener() {
        @Override
        public void onTimedText(IMediaPlayer iMediaPlayer, IjkTimedText ijkTimedText) {

        }
    };

    /**
     * 通过在线地址创建
     * @param context
     * @param index
     * @param url
     */
    public static IJKNewMPlayer createWithUrl(Activity activity,Context context,FrameLayout layout, int index, String url,
                                     int frameX, int frameY, int frameWidth, int frameHeight) {

        // Path is null, so openVideo uses the URL.
        IJKNewMPlayer obnoDex = new IJKNewMPlayer(activity,context,layout, index, url, null, frameX, frameY, frameWidth, frameHeight);
        return obnoDex;
    }

    /**
     * 通过本地路径地址创建
     * @param context
     * @param index
     * @param path
     */
    public static IJKNewMPlayer createWithPath(Activity activity,Context context,FrameLayout layout, int index, String path,
                                               int frameX, int frameY, int frameWidth, int frameHeight) {

        // URL is null, so openVideo falls back to the local path.
        IJKNewMPlayer obnoDex = new IJKNewMPlayer(activity,context,layout, index, null, path, frameX, frameY,frameWidth, frameHeight);
        return obnoDex;
    }

    /**
     * Only stores the arguments and reads the screen size; no view or player exists until setup
     * runs, and activity must be non-null for getResources.
     */
    public IJKNewMPlayer(Activity activity,Context context,FrameLayout layout, int index, String url, String path,
                            int frameX, int frameY, int frameWidth, int frameHeight) {

        mActivity = activity;
        mContext = context;
        mLayout = layout;
        mIndex = index;
        mMediaUrl = url;
        mMediaPath = path;

        mFrameX = frameX;
        mFrameY = frameY;
        mFrameWidth = frameWidth;
        mFrameHeight = frameHeight;

        Resources resources = mActivity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;

    }

    /**
     * resume obnodex
     */
    public void onResume() {

        // Creates a new player without a surface; it gets one, and with type 0 is prepared, only
        // when onObnoDexInit runs from the surface callback.
        openVideo();
        showMediaPlayerViewBlackBg(true);

        // Shows the spinner only when playback was not paused, because the restore branch of
        // onObnoDexPrepared restarts it.
        if(!mPlayBtn.isChecked()) {
            displayBufferingViewAnimation(true);
        }

    }

    /**
     * pause obnodex
     */
    public void onPause() {

        // 停止计时器
        stopUpdateTimer();

        // 回收位图
        recycleTextureBitmp();

        // 记录位图
        mTexutreBitmap = mTexutreView.getBitmap(mTexutreView.getWidth(), mTexutreView.getHeight());

        // 记录seek时间
        mPauseSeekTime = mSeekBar.getProgress();

        // 释放播放器
        releasePlayer();

    }

    /**
     * recycle bitmap
     */
    public void recycleTextureBitmp() {

        // The recycled check prevents a second recycle of the same bitmap.
        if(mTexutreBitmap != null && !mTexutreBitmap.isRecycled()) {
            if(mBlackBg != null) {
                // The background is cleared before recycling, because a view that draws a recycled
                // bitmap throws.
                mBlackBg.setBackgroundResource(0);
            }
            mTexutreBitmap.recycle();
            mTexutreBitmap = null;
        }

    }


    /**
     * remove the obnodex view
     */
    public void remove() {

        // stop timer
        stopUpdateTimer();

        // exit full
        exitFullScreen(true, true);

        // remove orientation listener
        removeScreenOrientationEventListener();

        // recycle page bitmap
        recycleTextureBitmp();

        //release
        releasePlayer();

        // 移除view
        if(mMediaPlayerView != null) {
            // With the view removed and nulled, changeUIProgress, changeSurfaceSize and
            // isLockScreen skip their view work.
            mLayout.removeView(mMediaPlayerView);
            mMediaPlayerView = null;
        }

    }


    /**
     * 释放播放器
     */
    public void releasePlayer() {

        // release player
        if(mMediaPlayer != null) {
            // Stopping and releasing before nulling the field lets later null checks skip the
            // player; a second call does nothing.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

    }


    /**
     * 处理返回按键
     * @return
     */
    public boolean onBackPressed() {

        // True means the press was used to leave full screen; false when already portrait or
        // inside the 700 ms window after an orientation change.
        return exitFullScreen(false, true);

    }

    /**
     * set obnodex listener
     * @param obnoDexListener
     */
    public void setObnoDexListener(ObnoDexListener obnoDexListener) {
        mObnoDexListener = obnoDexListener;
    }

    /**
     * 获取index
     * @return
     */
    public int getIndex() {
        return mIndex;
    }

    /**
     * init mplayer
     */
    public void initMediaPlayer(boolean autoPlay) {

        // init mediaplayerview
        mMediaPlayerView = LayoutInflater.from(mContext).inflate(R.layout.ijkmnew_view, null);

        // frame
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The margins place the view at the frame's top-left in mLayout, and the explicit width
        // and height replace the MATCH_PARENT values passed to the constructor.
        layoutParams.leftMargin = mFrameX;
        layoutParams.topMargin = mFrameY;
        layoutParams.width = mFrameWidth;
        layoutParams.height = mFrameHeight;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        // add view
        mLayout.addView(mMediaPlayerView, layoutParams);

        // init widget
        initMediaPlayerViewWidgets();

        // texture view
        mTexutreView = (TextureView) mMediaPlayerView.findViewById(R.id.ijkm_texture_view);
        // From here on, surface availability drives onObnoDexInit, which attaches the surface to
        // whichever player exists at that moment.
        mTexutreView.setSurfaceTextureListener(this);

        // autoplay
        mAutoplay = autoPlay;

        // open video
        openVideo();


    }

    /**
     * open ijkplayer
     */
    public void openVideo() {

        // create
        mMediaPlayer = new IjkMediaPlayer();
        // Turns on MediaCodec hardware decoding in ijkplayer's player options.
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);

        // set data source
        String url = null;

        // A URL wins over a path; with neither, no data source is set.
        if(mMediaUrl != null) {
            url = mMediaUrl;
        } else if(mMediaPath != null) {
            url = mMediaPath;
        }

        if(url != null) {

            try {

                // Failures are only printed; the player is still kept and its listeners are still
                // attached.
                mMediaPlayer.setDataSource(url);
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

        // set callbacks
        mMediaPlayer.setScreenOnWhilePlaying(true);
        // Every listener routes back into this instance, so the callbacks act on whichever player
        // currently sits in mMediaPlayer.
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
     * init mediaplayerview widgets
     */
    public void initMediaPlayerViewWidgets() {

        // The inflated layout has to contain each of these ids, because the fields are used later
        // without null checks.
        mBlackBg = (RelativeLayout) mMediaPlayerView.findViewById(R.id.ijkm_black_bg);
        mBg = (RelativeLayout) mMediaPlayerView.findViewById(R.id.ijkm_bg);
        mBuffering = (ImageView) mMediaPlayerView.findViewById(R.id.ijkm_buffering);
        mTopView = (RelativeLayout) mMediaPlayerView.findViewById(R.id.ijkm_top_view);
        mBackBtnView = (RelativeLayout) mMediaPlayerView.findViewById(R.id.ijkm_back_btn_view);
        mBackBtn = (Button) mMediaPlayerView.findViewById(R.id.ijkm_back_btn);
        mTitle = (TextView) mMediaPlayerView.findViewById(R.id.ijkm_title);

        mBottomView = mMediaPlayerView.findViewById(R.id.ijkm_bottom_view);
        mCurrentTimeText = (TextView) mMediaPlayerView.findViewById(R.id.ijkm_current_time);
        mProgressBarBuff = (ProgressBar) mMediaPlayerView.findViewById(R.id.ijkm_progress_buff);
        mSeekBar = (SeekBar) mMediaPlayerView.findViewById(R.id.ijkm_seek_bar);
        mRemainingTimeText = (TextView) mMediaPlayerView.findViewById(R.id.ijkm_remaining_time);
        mFullBtnView = (RelativeLayout) mMediaPlayerView.findViewById(R.id.ijkm_full_btn_view);
        mFullBtn = (CheckBox) mMediaPlayerView.findViewById(R.id.ijkm_full_btn);
        mLockBtn = (CheckBox) mMediaPlayerView.findViewById(R.id.ijkm_lock_btn);
        mPlayBtnView = (RelativeLayout) mMediaPlayerView.findViewById(R.id.ijkm_play_btn_view);
        mPlayBtn = (CheckBox) mMediaPlayerView.findViewById(R.id.ijkm_play_btn);
        mTimeView = (RelativeLayout) mMediaPlayerView.findViewById(R.id.ijkm_time_view);
        mTimeText = (TextView) mMediaPlayerView.findViewById(R.id.ijkm_time_text);
        mLastDisplayView = (RelativeLayout) mMediaPlayerView.findViewById(R.id.ijkm_last_display_view);
        mLastDisplayTime = (TextView) mMediaPlayerView.findViewById(R.id.ijkm_last_display_time);
        ijkm_doc_start=(ImageView)mMediaPlayerView.findViewById(R.id.ijkm_doc_start);
        unlock_liner=(LinearLayout)mMediaPlayerView.findViewById(R.id.unlock_liner);
        unlock_jinbimem_text=(TextView)mMediaPlayerView.findViewById(R.id.unlock_jinbimem_text);
        paymoney_image=(ImageView) mMediaPlayerView.findViewById(R.id.paymoney_image);
        // The inner buttons do not take clicks themselves, so taps reach the wrapper views, whose
        // listeners set the checked states in code.
        mBackBtn.setClickable(false);
        mFullBtn.setClickable(false);
        mPlayBtn.setClickable(false);

        // setWidgetTouchListeners later attaches a click listener to this image, which makes it
        // clickable again.
        paymoney_image.setClickable(false);

        // Every overlay starts hidden; taps, buffering callbacks and other methods reveal them
        // later.
        mBuffering.setVisibility(View.GONE);
        mTopView.setVisibility(View.GONE);
        mBottomView.setVisibility(View.GONE);
        mLockBtn.setVisibility(View.GONE);
        mPlayBtnView.setVisibility(View.GONE);
        mTimeView.setVisibility(View.GONE);
        mLastDisplayView.setVisibility(View.GONE);

    }

    /**
     * show black bg
     */
    public void showMediaPlayerViewBlackBg(boolean fromSurfaceBitmp) {

        // Acts only when the cover is hidden, so a repeated call keeps the background already set.
        if(mBlackBg.getVisibility() == View.GONE) {
            mBlackBg.setVisibility(View.VISIBLE);

            if(fromSurfaceBitmp) {

                // Uses the frame snapshot taken in onPause, so the last picture stays on screen
                // while the new player loads.
                BitmapDrawable bmpDrawable = new BitmapDrawable(mActivity.getResources(), mTexutreBitmap);
                mBlackBg.setBackground(bmpDrawable);

            } else {

                // No background resource leaves the layout's own cover.
                mBlackBg.setBackgroundResource(0);
            }

        }

    }

    /**
     * hide black bg
     */
    public void hideMediaPlayerViewBlackBg() {

        // Hidden only if visible, making repeated rendering-start callbacks harmless.
        if(mBlackBg.getVisibility() == View.VISIBLE) {
            mBlackBg.setVisibility(View.GONE);
        }

    }


    /**
     * 启动创建
     * @param autorotate
     */
    public void setup(boolean autoPlay, String defaultBgName, boolean attachUI, boolean autorotate, boolean seekEnable, String title,int  type) {

        // Stored before initMediaPlayer so the value is in place when the surface callback reads
        // it; initMediaPlayer must run before the other steps, which use its widgets.
        this.type=type;
        // init obnodex
        initMediaPlayer(autoPlay);

        // init bg
        initMediaPlayerViewBg(defaultBgName);

        // attachUI
        attachUI(attachUI);

        // 进入显示缓冲
        displayBufferingViewAnimation(true);

        // init touch
        initUITouch(seekEnable);

        // 是否自动旋转
        autorotate(autorotate);

        // title
        setTitle(title);

        // init progress
        changeUIProgress(0);

        // init buffer progress
        changeUIProgressBuffer(0);

    }

    /**
     * attach ui
     */
    public void attachUI(boolean attachUI) {

        // When false, setUIVisible returns at once, so taps and auto-hide never show or hide the
        // controls.
        mAttachUI = attachUI;

    }

    /**
     * init bg
     * @param defaultBgName
     */
    public void initMediaPlayerViewBg(String defaultBgName) {

        // Any non-empty name selects the same fixed drawable; the name's text is not used, and it
        // must not be null.
        if(defaultBgName.length() > 0) {
            mBg.setBackgroundResource(R.drawable.img_course_default);
        }

    }

    /**
     * display buffering view animation
     */
    public void displayBufferingViewAnimation(boolean isDisplay) {

        // Visibility acts as the state, so showing twice does not restart the animation and hiding
        // twice does nothing.
        int visibile = mBuffering.getVisibility();

        if(isDisplay) {

            if(visibile == View.GONE) {

                mBuffering.setVisibility(View.VISIBLE);

                // The animation is reloaded each time it is shown, with a linear interpolator for
                // a steady rotation speed.
                Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.ijkm_buffering);
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                mBuffering.startAnimation(operatingAnim);
            }


        } else {

            // Clearing the animation on hide stops it from running on a view that is no longer
            // visible.
            if(visibile == View.VISIBLE) {
                mBuffering.setVisibility(View.GONE);
                mBuffering.clearAnimation();
            }
        }

    }

    /**
     * init ui touch event
     */
    public void initUITouch(boolean seekEnable) {

        // Stored before the listeners are attached, since the seek-bar and background handlers
        // read it on each touch.
        mSeekEnable = seekEnable;
        setWidgetTouchListeners();

    }

    /**
     * 设置各种控件的触摸事件
     */
    void setWidgetTouchListeners() {

        // mediaplayercontroller view background
        mBg.setOnTouchListener(new View.OnTouchListener() {
            // Background taps toggle the controls and horizontal drags seek; see onBgTouchEvent.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onBgTouchEvent(event);
            }
        });

        // top view
        mTopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The bars consume all their touches, so taps on them are not passed to views
                // beneath, such as mBg.
                return true;
            }
        });

        // bottom view
        mBottomView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // back button
        mBackBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is reported to the listener only; the player is neither stopped nor removed
                // here.
                Log.v(TAG, "backbtn clicked");

                if(mObnoDexListener != null) {
                    mObnoDexListener.onObnoDexBack(mIndex);
                }
            }
        });


        ijkm_doc_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the start-document tap with no index.
                Log.v(TAG, "ijkm_doc_start clicked");
                if(mObnoDexListener != null) {
                    mObnoDexListener.onObnoDexStartDoc();
                }

            }
        });


        paymoney_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports a pay tap together with mIndex.
                Log.v(TAG, "backbtn clicked");

                if(mObnoDexListener != null) {
                    mObnoDexListener.onObnoDexPayMoney(mIndex);
                }
            }
        });

        unlock_liner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logs, but having a click listener makes the overlay consume taps so they do
                // not pass through to views beneath.
                Log.v(TAG, "backbtn clicked");
            }
        });

        // seekbar
        mSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Swallowing the touch keeps the bar from being dragged before prepare or when
                // seeking is disabled.
                if(!mIsPrepared || !mSeekEnable) {
                    return true;
                }

                return false;
            }
        });


        // seekbar
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Refreshes the time labels on every progress change, including ones that
                // changeUIProgress and the timer set.
                float percent = (float) progress / seekBar.getMax();
                changeUIProgress(percent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Holds off timer updates while the finger is on the bar.
                mSeekBarMoving = true;
                Log.v(TAG, "seekbar start touch");

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // delay syn progress
                delaySynUIProgress();
                // The hide timer restarts so the controls stay up for 8 s after the drag.
                uiAutoGone();
                // For example, progress 30000 of max 120000 gives 0.25, which seekPosition turns
                // into seekTo(30000) on a two-minute clip.
                float percent = (float) seekBar.getProgress() / seekBar.getMax();
                seekPosition(percent);
                Log.v(TAG, "seekbar stop touch");
            }
        });

        // play button view
        mPlayBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v(TAG, "playbtn clicked");

                // play state
                if(mIsPrepared && mMediaPlayer != null) {

                    // Unchecked means playing; the isPlaying checks keep the button in step with
                    // the player if the two ever disagree.
                    if(!mPlayBtn.isChecked()) {

                        if(mMediaPlayer.isPlaying()) {

                            mMediaPlayer.pause();
                            mPlayBtn.setChecked(true);
                        }



                    } else {

                        if(!mMediaPlayer.isPlaying()) {

                            // Resumes without another prepare; the timer keeps running because
                            // only completion or pause stops it.
                            mMediaPlayer.start();
                            mPlayBtn.setChecked(false);
                        }

                    }

                }

                // Any tap on the play area restarts the 8 s auto-hide.
                uiAutoGone();
            }
        });

        // full button
        mFullBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.v(TAG, "fullbtn clicked");

                // Unchecked means portrait; mode 0 asks for normal landscape.
                if(!mFullBtn.isChecked()) {

                    // false within the 700 ms window or when already landscape, and then the
                    // static flag is left as it was.
                    if(enterFullScreen(0, true)){
                        System.out.print("");
                        // Mirrors full-screen state in a static field of
                        // MicroclassDetail_Activity.
                        MicroclassDetail_Activity.iffull=true;
                    }

                } else {

                    // Leaves full screen and, only when that succeeds, clears the static flag.
                    if(exitFullScreen(false, true)){
                        System.out.print("");
                        MicroclassDetail_Activity.iffull=false;
                    }

                }

                uiAutoGone();
            }
        });

        // lock button
        mLockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.v(TAG, "lockbtn clicked");

                // The lock CheckBox toggles itself, since it was not made unclickable, so the
                // handler reads the new state.
                if(mLockBtn.isChecked()) {
                    lockedScreenUI();
                } else {
                    openedScreenUI();
                }

                uiAutoGone();
            }
        });


    }

    /**
     *  format time HH:MM:SS form sec
     * @param sec
     * @return
     */
    public String convertHHMMSSFormSS(int sec, int formatMode) {

        String formatStr;

        // Mode 0 or above gives HH:MM:SS with uncapped hours, e.g. 3725 becomes 01:02:05; -1 gives
        // total minutes, e.g. 3725 becomes 62分5秒 and 45 becomes 45秒; other negatives split out
        // hours, e.g. 3725 becomes 1小时2分5秒.
        if(formatMode >= 0) {

            int cSec = sec % 60;
            int cMin = (sec / 60) % 60;
            int cHour = sec / 3600;
            formatStr = String.format("%02d:%02d:%02d", cHour, cMin, cSec);

        } else if(formatMode == -1) {
            int cSec = sec % 60;
            int cMin = sec / 60;

            if(cMin > 0) {

                formatStr = String.format("%d分%d秒", cMin, cSec);

            } else {

                formatStr = String.format("%d秒", cSec);
            }

        } else {

            int cSec = sec % 60;
            int cMin = (sec / 60) % 60;
            int cHour = sec / 3600;

            if(cHour > 0) {
                formatStr = String.format("%d小时%d分%d秒", cHour, cMin, cSec);
            } else {

                if(cMin > 0) {
                    formatStr = String.format("%d分%d秒", cMin, cSec);
                } else {
                    formatStr = String.format("%d秒", cSec);
                }
            }

        }

        return formatStr;

    }

    /**
     * 改变触摸的变化率
     * @param frameWidth
     */
    public void changeBgTouchRatio(float frameWidth) {

        // For example, 600000 ms over 1080 px gives about 0.56 s per pixel, while 7200000 ms over
        // 1080 px gives 6.67, which the cap brings down to 1.
        mBgTouchRatio = (float) mTotalTime / 1000 / frameWidth;
        // Before onObnoDexPrepared sets mTotalTime this is 0, so drags have no effect until the
        // duration is known.
        mBgTouchRatio = Math.min(1, mBgTouchRatio);

    }


    /**
     * bg touch event
     * @param event
     * @return
     */
    public boolean onBgTouchEvent(MotionEvent event) {

        // down
        if(event.getAction() == MotionEvent.ACTION_DOWN) {

            // Each gesture starts as a possible tap, with no offset, anchored at the down point.
            mBgTouchCheckStep = false;
            mBgTouchChangeTime = 0;
            mBgTouchPointX = event.getX();
            mBgTouchPointY = event.getY();

            // media percent
            mBgTouchMediaPercent = (float)mSeekBar.getProgress() / (float)mSeekBar.getMax();

            // Consuming ACTION_DOWN lets this view receive the rest of the gesture.
            Log.v(TAG, "onBgTouchEvent ACTION_DOWN");
            return true;
        }
        // move
        else if(event.getAction() == MotionEvent.ACTION_MOVE) {

            // When seeking is off, playback is not prepared, or the screen is locked, moves fall
            // through to return false and the gesture ends as a tap.
            if(mSeekEnable && mIsPrepared) {

                if(!mLockBtn.isChecked()) {

                    if(!mBgTouchCheckStep) {

                        // Only horizontal travel counts; once it passes, the anchor moves to the
                        // current point, so offsets are measured from where the drag was
                        // recognized.
                        if(Math.abs(mBgTouchPointX - event.getX()) >= BG_TOUCH_MIN_STEP) {

                            mSeekBarMoving = true;
                            mBgTouchPointX = event.getX();
                            mBgTouchPointY = event.getY();
                            mBgTouchCheckStep = true;

                            // hide last display view
                            hideLastDisplayView();
                        }

                    } else {

                        // Truncated seconds: with a ratio of 0.5 s/px, 30 px to the right gives 15
                        // and 1 px gives 0, so small moves change nothing.
                        int diffx = (int)((event.getX() - mBgTouchPointX) * mBgTouchRatio);

                        if(diffx != 0) {

                            if(diffx > 0) {

                                // 剩余秒数
                                int remainingSec = (int) (mTotalTime * (1.0f - mBgTouchMediaPercent) / 1000);
                                // Clamps forward drags to the end: total 600 s at 0.9 leaves 60 s,
                                // so a drag worth 100 becomes 60.
                                diffx = Math.min(remainingSec, diffx);
                                String formatStr = convertHHMMSSFormSS(Math.abs(diffx), -1);
                                showTimeTipView(String.format("快进%s", formatStr));

                            } else {

                                // 当前秒数
                                int curSec = (int) (mTotalTime * mBgTouchMediaPercent / 1000);
                                // Clamps backward drags to the start: at 0.1 of 600 s, curSec is
                                // 60, so a drag worth -100 becomes -60.
                                diffx = Math.max(-curSec, diffx);
                                String formatStr = convertHHMMSSFormSS(Math.abs(diffx), -1);
                                showTimeTipView(String.format("后退%s", formatStr));
                            }

                            mBgTouchChangeTime = diffx;

                            // change progress
                            int totalSec = (int) (mTotalTime / 1000);
                            // Continuing the example, 600 × 0.9 + 60 = 600 s, so percent is 1.0;
                            // only the bar and labels move until ACTION_UP seeks.
                            int curSec = (int) (totalSec * mBgTouchMediaPercent + mBgTouchChangeTime);
                            float percent = (float) curSec / totalSec;
                            changeUIProgress(percent);

                        }
                    }
                    return true;
                }
            }
        }
        // up
        else if(event.getAction() == MotionEvent.ACTION_UP) {

            // A recognized drag seeks on release; anything else counts as a tap.
            if(mBgTouchCheckStep) {

                // delay syn progress
                delaySynUIProgress();

                // The forward/back tip is dropped as soon as the finger lifts.
                mTimeView.setVisibility(View.GONE);

                // A drag that came to a net zero offset does not seek.
                if(mBgTouchChangeTime != 0) {

                    int totalSec = (int) (mTotalTime / 1000);
                    int curSec = (int) (totalSec * mBgTouchMediaPercent + mBgTouchChangeTime);
                    float percent = (float) curSec / totalSec;
                    // Uses the same formula as the move branch, so the seek lands where the bar
                    // shows.
                    seekPosition(percent);
                    Log.v(TAG, "onBgTouchEvent ACTION_UP");
                }

            } else {

                // 触发UI显示
                mUIVisible = !mUIVisible;
                // mUIVisible flips even when UI is detached, though setUIVisible then changes
                // nothing.
                setUIVisible(mUIVisible);

                // 显示后自动隐藏
                if(mUIVisible) {
                    // Only a show arms the 8 s auto-hide; a hide needs none.
                    uiAutoGone();
                }

                Log.v(TAG, "onBgTouchEvent CLICKED");
            }

            // Consuming ACTION_UP keeps the tap from reaching other listeners.
            return true;
        }

        // Returned for other actions, such as cancel, and for moves made when seeking is off or
        // locked.
        return false;

    }

    /**
     * 果为true则自动旋转
     * @param autorotate
     */
    public void autorotate(boolean autorotate) {

        // Passing false leaves no listener, so the device's rotation never changes the screen.
        if(autorotate) {
            // 创建屏幕方向事件监听器
            addScreenOrientationEventListener();
        }

    }

    /**
     * 添加屏幕方向事件监听器
     */
    public void addScreenOrientationEventListener() {

        // Reacts only while unlocked and already in full screen; this listener never enters or
        // exits full screen from portrait.
        mScreenOrientationEventListener = new OrientationEventListener(mActivity) {
            @Override
            public void onOrientationChanged(int orientation) {

                // Placeholder; each branch that goes on below sets it again.
                int tempOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

                if(!mLockBtn.isChecked()) {

                    // 全屏状态
                    if(mFullBtn.isChecked()) {

                        if (orientation == ORIENTATION_UNKNOWN)
                            return;

                        // Degrees come from OrientationEventListener, with 0 as natural portrait;
                        // 80–100 maps to reverse landscape and 260–279 to landscape, e.g. 90
                        // selects reverse landscape, and the narrow bands keep diagonal angles
                        // from flipping the screen.
                        if (80 <= orientation
                                && orientation <= 100) {
                            tempOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                            // Skipping an already-requested orientation keeps the 700 ms window
                            // from being armed on every sensor event.
                            if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                                return;
                            }
                        } else if (260 <= orientation && orientation < 280) {
                            tempOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                return;
                            }
                        } else {
                            // All other angles, including portrait ones, are ignored.
                            return;
                        }

                        if (tempOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            // enterFullScreen still goes through the 700 ms rate limit, so fast
                            // sensor changes are dropped.
                            enterFullScreen(0, true);
                        } else if (tempOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            enterFullScreen(1, true);
                        }
                    }
                }

            }
        };

        // Sensor events arrive only after enable().
        mScreenOrientationEventListener.enable();

    }

    /**
     * 删除屏幕方向事件监听器
     */
    public void removeScreenOrientationEventListener() {

        if(mScreenOrientationEventListener != null) {
            // Disabled but kept; a later addScreenOrientationEventListener builds a new one.
            mScreenOrientationEventListener.disable();
        }

    }

    /**
     * ischange orientation
     * @return
     */
    public boolean isChangeOrientation() {

        // Returns false while a change from the last 700 ms is pending; otherwise it arms a new
        // window and returns true, so just asking starts the window.
        if(mChangeOrientationRunnable != null) {
            return false;
        }

        mChangeOrientationRunnable = new Runnable() {

            @Override
            public void run() {
                mChangeOrientationRunnable = null;
            }

        };

        // The window clears itself after 700 ms on mHandler.
        mHandler.postDelayed(mChangeOrientationRunnable, 700);

        return true;

    }

    /**
     * 改变某些控件大小
     * @param width
     * @param height
     */
    public void changeSurfaceSize(int width, int height) {

        // Does nothing before setup or after remove.
        if(mMediaPlayerView != null) {

            // Only width and height change; the frame margins are left as they are.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mMediaPlayerView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            mMediaPlayerView.setLayoutParams(layoutParams);

            // texture view invalidate
            mTexutreView.invalidate();

            // 改变触摸变化率
            changeBgTouchRatio(width);

        }

    }

    /**
     * 进入全屏幕模式
     * @param mode
     * @return
     */
    public boolean enterFullScreen(int mode, boolean updateUI) {

        // The window is armed even when the orientation then turns out to be unchanged and false
        // is returned.
        if(isChangeOrientation()) {

            int curScreenOrientation = mActivity.getRequestedOrientation();
            // Mode 0 gives landscape; any other mode gives reverse landscape.
            int orientation = (mode == 0) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;

            // Asking for the orientation already requested returns false without resizing.
            if (curScreenOrientation != orientation) {
                // changeSurfaceSize then resizes the view to the full landscape screen and lowers
                // the drag ratio to match the wider view.
                mActivity.setRequestedOrientation(orientation);

                // 改变大小(这里要调整边为满屏幕)
                changeSurfaceSize(mScreenHeight, mScreenWidth);

                // button
                if (mMediaPlayerView != null && updateUI) {

                    // updateUI false leaves the button alone; the lock button appears only if the
                    // controls are on screen now.
                    mFullBtn.setChecked(true);

                    if (mUIVisible) {
                        mLockBtn.setVisibility(View.VISIBLE);
                    }

                }

                // true tells callers the mode changed, so they can update shared state such as
                // MicroclassDetail_Activity.iffull.
                return true;

            } else {
                return false;
            }
        }

        return false;

    }

    /**
     * 退出全屏幕模式
     */
    public boolean exitFullScreen(boolean forceExit, boolean updateUI) {

        // forceExit skips the rate limit; remove uses it so teardown is never blocked by a recent
        // rotation.
        if(forceExit || isChangeOrientation()) {

            int curScreenOrientation = mActivity.getRequestedOrientation();
            // Already portrait means nothing to undo, and false is returned.
            if (curScreenOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {

                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                // 改变表面大小
                changeSurfaceSize(mFrameWidth, mFrameHeight);

                // button
                if (mMediaPlayerView != null) {

                    // With updateUI false the full button stays checked, so the orientation
                    // listener and setUIVisible still see full screen.
                    if (updateUI) {
                        mFullBtn.setChecked(false);
                        mLockBtn.setVisibility(View.GONE);
                    }

                    // Leaving full screen always unlocks, so the bars are not left hidden in
                    // portrait, where the lock button is hidden.
                    if (mLockBtn.isChecked()) {
                        mLockBtn.setChecked(false);
                        openedScreenUI();

                        // 开启自动隐藏
                        uiAutoGone();
                    }

                }

                return true;
            }
        }

        return false;

    }

    /**
     * set title
     * @param title
     */
    public void setTitle(String title) {

        // Needs setup to have run, since mTitle comes from the inflated view.
        mTitle.setText(title);

    }

    /**
     * ui auto gone
     */
    public void uiAutoGone() {

        // Cancelling the pending hide first keeps at most one hide scheduled.
        removeUIAutoGoneRunnable();

        mUIAutoGoneRunnable = new Runnable() {

            @Override
            public void run() {

                // The field is cleared first so removeUIAutoGoneRunnable does nothing once it has
                // fired.
                mUIAutoGoneRunnable = null;
                mUIVisible = false;
                setUIVisible(mUIVisible);
            }

        };

        // Controls hide 8000 ms after the last interaction that called this.
        mHandler.postDelayed(mUIAutoGoneRunnable, 8000);
    }

    /**
     * remove uiautogonerunnable
     */
    public void removeUIAutoGoneRunnable() {
        // Cancels a pending hide so the controls stay visible.
        if(mUIAutoGoneRunnable != null) {
            mHandler.removeCallbacks(mUIAutoGoneRunnable);
            mUIAutoGoneRunnable = null;
        }
    }



    /**
     * Only toggles visibility; taps reach the listener through onObnoDexStartDoc.
     */
    public void setIjkm_doc_start(boolean flag) {
        if (flag){
            ijkm_doc_start.setVisibility(View.VISIBLE);
        }else{
            ijkm_doc_start.setVisibility(View.GONE);
        }


    }

    /**
     * set ui visible
     * 未锁屏时切换头部、底部和播放按钮的可见性
     * 全屏时锁屏按钮跟随可见性
     *
     * @param visble
     */
    public void setUIVisible(boolean visble) {

        // With UI detached the controls keep their current visibility.
        if(!mAttachUI) {
            return;
        }

        // opened
        if(!mLockBtn.isChecked()) {
            // While locked, the bars and play button stay hidden; only the lock button below can
            // reappear.
            setUIVisibleWithOpened(visble);
        }

        // lock button in full screen
        if(mFullBtn.isChecked()) {

            // Outside full screen the lock button is never shown here.
            if(visble) {
                mLockBtn.setVisibility(View.VISIBLE);

            } else {

                mLockBtn.setVisibility(View.GONE);
            }
        }

    }

    /**
     * set ui visible with opened
     * @param visble
     */
    public void setUIVisibleWithOpened(boolean visble) {

        // Top bar, bottom bar and play button always change together.
        if(visble) {

            mTopView.setVisibility(View.VISIBLE);
            mBottomView.setVisibility(View.VISIBLE);
            mPlayBtnView.setVisibility(View.VISIBLE);


        } else {

            mTopView.setVisibility(View.GONE);
            mBottomView.setVisibility(View.GONE);
            mPlayBtnView.setVisibility(View.GONE);

        }

    }

    /**
     * 独立设置全屏幕按钮可见性
     * @param visible
     */
    public void setFullScreenBtnVisible(boolean visible) {

        // Independent of the tap toggle; setUIVisible never touches this view.
        if(visible) {
            mFullBtnView.setVisibility(View.VISIBLE);
        } else {
            mFullBtnView.setVisibility(View.GONE);
        }

    }

    /**
     * 锁定屏幕ui显示
     */
    public void lockedScreenUI() {

        // ui visible
        setUIVisibleWithOpened(false);
        // Cancels the pending hide; when invoked from the lock handler, uiAutoGone runs right
        // after and arms it again.
        removeUIAutoGoneRunnable();

    }

    /**
     * 开放屏幕ui显示
     */
    public void openedScreenUI() {

        // ui visible
        setUIVisibleWithOpened(true);
        // Same cancel, so callers that want auto-hide call uiAutoGone after this, as
        // exitFullScreen does.
        removeUIAutoGoneRunnable();

    }

    /**
     * 延时同步UIProgress
     */
    public void delaySynUIProgress() {

        // Restarts the 1 s delay so only the latest release counts.
        removeDelaySynUIProgressRunnable();

        mDelaySynUIProgressRunnable = new Runnable() {
            @Override
            public void run() {

                // After 1 s without a new drag, timer updates move the bar again.
                mDelaySynUIProgressRunnable = null;
                mSeekBarMoving = false;

            }

        };

        // The 1000 ms gives the seek time to land before timer updates resume.
        mHandler.postDelayed(mDelaySynUIProgressRunnable, 1000);

    }

    /**
     * remove delaysynUIProgressRunnable
     */
    public void removeDelaySynUIProgressRunnable() {

        // Cancel and clear, as with the other runnables.
        if(mDelaySynUIProgressRunnable != null) {
            mHandler.removeCallbacks(mDelaySynUIProgressRunnable);
            mDelaySynUIProgressRunnable = null;
        }
    }

    /**
     * 同步Ui Progress
     * @param percent
     */
    public void synUIProgres(float percent) {

        // Skips timer updates while the user drags or a seek is pending, so the bar does not jump
        // back to the old position.
        if(!mSeekBarMoving && !mSeeking) {
            changeUIProgress(percent);
        }
    }

    /**
     * 返回
     * @return
     */
    public boolean returnBack() {

        // Same exit as the full button path, including the static flag, but reports whether
        // anything changed.
        if(exitFullScreen(false, true)) {
            System.out.print("");
            MicroclassDetail_Activity.iffull=false;
            return true;
        }

        return false;

    }

    /**
     * 是否是锁屏
     * @return
     */
    public boolean isLockScreen() {

        // false before setup or after remove, since the lock button belongs to the inflated view.
        if(mMediaPlayerView != null) {
            return mLockBtn.isChecked();
        }

        return false;

    }

    /**
     * change ui progress
     */
    public void changeUIProgress(float percent) {

        if(mMediaPlayerView != null) {

            // Truncated: with max 600000 and 0.25, progress is 150000.
            int progress = (int) (mSeekBar.getMax() * percent);
            mSeekBar.setProgress(progress);

            // time text
            int totalSec = (int) (mTotalTime / 1000);
            int currentSec = (int) (totalSec * percent);
            // With 600 s total at 0.25 this yields 00:02:30 and -00:07:30; before prepare
            // mTotalTime is 0, so both read 00:00:00.
            int remainingSec = totalSec - currentSec;

            String currentFormatStr = convertHHMMSSFormSS(currentSec, 0);
            String remainingFormatStr = convertHHMMSSFormSS(remainingSec, 0);
            mCurrentTimeText.setText(currentFormatStr);
            mRemainingTimeText.setText(String.format("-%s", remainingFormatStr));

        }

    }

    /**
     * change ui progress buffer
     */
    public void changeUIProgressBuffer(float percent) {

        if(mMediaPlayerView != null) {

            // Scales by the bar's own max, which onObnoDexPrepared sets to the duration in ms.
            int progress = (int) (mProgressBarBuff.getMax() * percent);
            mProgressBarBuff.setProgress(progress);
        }

    }

    /**
     * show time tip view
     */
    public void showTimeTipView(String text) {

        // The tip stays visible until the drag ends and ACTION_UP hides it.
        if(mTimeView.getVisibility() == View.GONE) {
            mTimeView.setVisibility(View.VISIBLE);
        }

        // The text is replaced on every move, so it always shows the latest clamped offset.
        mTimeText.setText(text);

    }

    /**
     * show last display view
     */
    public void showLastDisplayView(int sec) {

        // A new call replaces any pending hide, so the 2 s count starts again.
        removeLastDisplayViewShowRunnable();

        mLastDisplayViewShowRunnable = new Runnable() {

            @Override
            public void run() {

                mLastDisplayViewShowRunnable = null;
                mLastDisplayView.setVisibility(View.GONE);
            }

        };

        // The bubble hides itself after 2000 ms.
        mHandler.postDelayed(mLastDisplayViewShowRunnable, 2000);

        // Mode -2 gives words with hours, e.g. 3725 gives 1小时2分5秒.
        String formatStr = convertHHMMSSFormSS(sec, -2);
        mLastDisplayTime.setText(String.format("您上次观看到%s", formatStr));

        TextPaint paint = new TextPaint();
        float textSize = mLastDisplayTime.getTextSize();
        paint.setTextSize(textSize);
        // Measured with a fresh paint at the view's text size, so only size, not typeface, matches
        // the shown text.
        float width = paint.measureText(mLastDisplayTime.getText(), 0, mLastDisplayTime.getText().length());

        // 18 px is added to the measured text width before the bubble's width is set.
        width += 18;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mLastDisplayView.getLayoutParams();
        layoutParams.width = (int)width;
        mLastDisplayView.setLayoutParams(layoutParams);

        // Shown only after the width is set, so it never appears at the old size.
        mLastDisplayView.setVisibility(View.VISIBLE);


    }

    /**
     * remove last display view show runnable
     */
    public void removeLastDisplayViewShowRunnable() {

        if(mLastDisplayViewShowRunnable != null) {
            mHandler.removeCallbacks(mLastDisplayViewShowRunnable);
            mLastDisplayViewShowRunnable = null;
        }
    }

    /**
     * hide last display view
     */
    public void hideLastDisplayView() {

        // Like removeLastDisplayViewShowRunnable, but also hides the bubble at once; a drag start
        // calls it.
        if(mLastDisplayViewShowRunnable != null) {
            mHandler.removeCallbacks(mLastDisplayViewShowRunnable);
            mLastDisplayViewShowRunnable = null;
        }

        mLastDisplayView.setVisibility(View.GONE);

    }

    /**
     * seek完成回调
     */
    public void onObnoDexSeekCompleted() {

        // Lets synUIProgres accept timer updates again.
        mSeeking = false;

    }


    /**
     * start update timer
     */
    public void startUpdateTimer() {

        // Stopping first means re-prepare never leaves two timers ticking.
        stopUpdateTimer();

        // Created on the calling thread, normally the main thread, so onObnoDexTimeChanged
        // touches views on that thread even though the Timer runs on its own thread.
        mUpdateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // Only what = 1 is sent by the task below.
                if(msg.what == 1) {
                    onObnoDexTimeChanged();
                }

                super.handleMessage(msg);
            }
        };

        // First tick after 500 ms, then every 500 ms on the Timer's own thread.
        mUpdateTimer = new Timer();
        mUpdateTask = new TimerTask() {
            @Override
            public void run() {

                Message message = new Message();
                message.what = 1;
                // A local copy keeps a concurrent stopUpdateTimer, which nulls the field, from
                // causing a null dereference between the check and the send.
                Handler updateHandler = mUpdateHandler;
                if(updateHandler != null) {
                    updateHandler.sendMessage(message);
                }

            }
        };

        mUpdateTimer.schedule(mUpdateTask, 500, 500);

    }

    /**
     * stop update timer
     */
    public void stopUpdateTimer() {

        // Cancels the timer, the task and any queued what = 1 messages, so no tick is handled
        // after stop.
        if(mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }

        if(mUpdateTask != null) {
            mUpdateTask.cancel();
            mUpdateTask = null;
        }

        if(mUpdateHandler != null) {
            mUpdateHandler.removeMessages(1);
            mUpdateHandler = null;
        }
    }
    public void stopPlayNext(){
        // Releases the player and clears the field, so later non-null checks skip it.
        mMediaPlayer.pause();
        mMediaPlayer.release();
        mMediaPlayer = null;
        // Stops the timer like stopUpdateTimer; unlike releasePlayer, it needs a non-null player,
        // since pause is called without a check.
        if(mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }

        if(mUpdateTask != null) {
            mUpdateTask.cancel();
            mUpdateTask = null;
        }

        if(mUpdateHandler != null) {
            mUpdateHandler.removeMessages(1);
            mUpdateHandler = null;
        }

    }

    /**
     * 播放时间改变的回调
     */
    public void onObnoDexTimeChanged() {

        // No updates while paused or after release, so the bar stays still.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {

            // 当前时间
            long currentTime = mMediaPlayer.getCurrentPosition();
            // A stalled position, such as during buffering, produces no callback.
            if(currentTime != mCurrentTime) {
                mCurrentTime = currentTime;
            } else {
                return;
            }

            // 百分比
            float currentPercent = (float) currentTime / (float) mMediaPlayer.getDuration();

            // syn progress
            synUIProgres(currentPercent);


            // 回调
            if(mObnoDexListener != null) {
                // percent is position over duration, e.g. 30000 / 120000 = 0.25; the listener gets
                // it even while the bar is held by a drag or seek.
                mObnoDexListener.onObnoDexTimeChanged(mIndex, (int)currentTime, currentPercent);
            }
        }

    }

    /**
     * obnodex surface already
     * @param surfaceTexture
     */
    public void onObnoDexInit(SurfaceTexture surfaceTexture) {

        // new 出surface
        mSurface = new Surface(surfaceTexture);

        // 准备播放
        if(mMediaPlayer != null) {

            // 设置surface
            mMediaPlayer.setSurface(mSurface);

            // 准备异步播放
            if(type==0){
                // setSurface runs on every surface arrival, but prepareAsync only when type is 0.
                mMediaPlayer.prepareAsync();
            }

        }

    }

    /**
     * ijkplayer prepared callback
     */
    public void onObnoDexPrepared() {


        // start update timer
        startUpdateTimer();

        // if not prepared
        if(!mIsPrepared) {

            // First prepare: reads the duration, sizes the bars and decides whether to start.
            mIsPrepared = true;

            // get total time
            mTotalTime = mMediaPlayer.getDuration();

            // update time view
            mProgressBarBuff.setMax((int)mTotalTime);
            // Bars count in ms from here on, so seek-bar progress is a position in ms.
            mSeekBar.setMax((int)mTotalTime);

            // 改变触摸变化率
            changeBgTouchRatio(mFrameWidth);

            // Autoplay starts at once; otherwise the listener gets PREPARED and is expected to
            // call play().
            if (mAutoplay) {

                // start media player
                mMediaPlayer.start();

                // call prepared to play
                onObnoDexPreparedToPlay();

            } else {

                if (mObnoDexListener != null) {
                    // The player stays prepared but idle until play() or the play button starts
                    // it.
                    mObnoDexListener.onObnoDexStateChanged(mIndex, OBNODEX_STATE_PREPARED);
                }

            }
        } else {

            // Re-prepare after onPause: restores the paused or playing state, then seeks to the
            // stored ms, e.g. 45000 of 180000 gives 0.25, so seekTo(45000).
            if(!mPlayBtn.isChecked()) {
                mMediaPlayer.start();
            } else {
                mMediaPlayer.pause();
            }

            // seek with current time
            seekWithCurrentTime((int)mPauseSeekTime);

        }

    }

    /**
     * 准备好播放回调
     */
    public void onObnoDexPreparedToPlay() {

        // Guards the PREPARED_TO_PLAY callback to one per instance, since both autoplay and play()
        // lead here.
        if(!mIsPreparedToPlay) {

            // prepared to play
            mIsPreparedToPlay = true;

            if (mObnoDexListener != null) {
                // After this the listener is not told again, even when later play() calls start
                // playback.
                mObnoDexListener.onObnoDexStateChanged(mIndex, OBNODEX_STATE_PREPARED_TO_PLAY);
            }
        }

    }

    /**
     * 开始渲染回调
     */
    public void onObnoDexRenderingStarted() {

        // hide black bg
        hideMediaPlayerViewBlackBg();

        // close buffering
        displayBufferingViewAnimation(false);

    }

    /**
     * ijkplayer error callback
     */
    public void onObnoDexError() {

        // hide buffering
        displayBufferingViewAnimation(false);

        // error callback
        if(mObnoDexListener != null) {
            // Error reaches the listener as a state change; completion follows through the
            // player's unhandled-error path.
            mObnoDexListener.onObnoDexStateChanged(mIndex, OBNODEX_STATE_ERROR);
        }

    }

    /**
     * Hides the spinner and stops the timer, and when prepared pins the bar to the end and reports
     * COMPLETED after 300 ms; any pending report is cancelled first, so back-to-back completions
     * give one callback.
     */
    public void onObnoDexCompleted() {

        // hide buffering
        displayBufferingViewAnimation(false);

        // 停止计时器
        stopUpdateTimer();

        // remove delay completed runnable
        removeDelayCompletedRunnable();

        // A completion before prepare, such as after an early error, gives no COMPLETED callback.
        if(mIsPrepared) {

            // 延时回调
            mDelayCompletedRunnable = new Runnable() {
                @Override
                public void run() {

                    mDelayCompletedRunnable = null;
                    onObnoDexCompletedEvent();
                }
            };

            // The last timer tick may be up to 500 ms short, so the bar is pinned to the end.
            changeUIProgress(1.0f);
            // The 300 ms delay lets the full bar show before the listener reacts.
            mHandler.postDelayed(mDelayCompletedRunnable, 300);

        }

    }

    /**
     * remove delay completed runnable
     */
    public void removeDelayCompletedRunnable() {

        // Cancel and clear, as with the other delayed runnables.
        if(mDelayCompletedRunnable != null) {
            mHandler.removeCallbacks(mDelayCompletedRunnable);
            mDelayCompletedRunnable = null;
        }

    }

    /**
     * 播放完成的真正回调
     */
    public void onObnoDexCompletedEvent() {

        // completed callback
        if(mObnoDexListener != null) {
            // Delivered from mHandler's thread once the delay passes.
            mObnoDexListener.onObnoDexStateChanged(mIndex, OBNODEX_STATE_COMPLETED);
        }

    }

    /**
     * Starts regardless of prepare state and leaves mPlayBtn as it was; used by callers when
     * autoplay is off.
     */
    public void play(){//强制播放
        if (mMediaPlayer!=null){
            mMediaPlayer.start();

            // call prepared to play
            onObnoDexPreparedToPlay();
        }
    }

    /**
     * opt 1 pauses and shows the pay overlay; any other value hides it, but playback is not
     * resumed here.
     */
    public void unlockOpt(int opt,String value){

        //参数
        if(opt==1){
            if (mMediaPlayer!=null){
                mMediaPlayer.pause();
            }

            unlock_liner.setVisibility(View.VISIBLE);
            // value is placed before the string resource's text, so callers pass only the amount.
            unlock_jinbimem_text.setText(value+mActivity.getResources().getString(R.string.weike_unlock_title));

        }else{
            // Hides the overlay without touching playback.
            unlock_liner.setVisibility(View.GONE);
        }
    }

    // ------------------------------ 表面回调 ------------------------------------------

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {

        // Fires after the view is laid out, so preparation only starts once the surface exists.
        Log.v(TAG, "onSurfaceTextureAvailable");

        // obnodex 初始化
        onObnoDexInit(surfaceTexture);

    }

    /**
     * Size changes are ignored; changeSurfaceSize handles layout on mode changes.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {

        Log.v(TAG, "onSurfaceTextureDestroyed");

        // The surface is detached from the player before the texture is released.
        if(mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        surfaceTexture.release();

        // true tells the TextureView that no more rendering will happen into this texture.
        return true;
    }

    /**
     * Per-frame updates are not used.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }


    // ---------------------------------------------------------------------------------------------
    // getter stuff
    public int getTotalTime() {
        // Duration in ms, cast to int; 0 before prepare.
        return (int) mTotalTime;
    }

    /**
     * Returns the current playback position in ms, not the duration, and needs a live player.
     */
    public int getDurationTime() {

        return (int) mMediaPlayer.getCurrentPosition();
    }

    // -----------------------------------------------------------------------------------------------
    // control stuff
    public void seekPosition(float pos) {

        // Only seeks when the player reports itself playable; otherwise the call is dropped and
        // mSeeking stays false.
        if (mMediaPlayer != null) {
            if(mMediaPlayer.isPlayable()) {

                // 设置正在seeking
                mSeeking = true;

                // For example, a duration of 120000 and pos 0.5 give seekTo(60000); mSeeking stays
                // true until the seek completes.
                long msec = (long) (mMediaPlayer.getDuration() * pos);
                mMediaPlayer.seekTo(msec);
            }
        }
    }

    /**
     * Seeks and moves the bar at once, so the UI does not wait for the seek to finish.
     */
    public void seekWithPercent(float percent) {

        if(mMediaPlayer != null) {

            seekPosition(percent);
            changeUIProgress(percent);
        }
    }

    /**
     * currentTime is in ms; with 180000 total, 45000 gives 0.25, and before the duration is known
     * nothing happens.
     */
    public void seekWithCurrentTime(int currentTime) {

        if(mMediaPlayer != null) {

            int totalTime = (int)mTotalTime;

            if(totalTime > 0) {

                float percent = (float) currentTime / (float) totalTime;
                seekPosition(percent);
                changeUIProgress(percent);
            }


        }

    }

}
