package cn.obvato.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import cn.obvato.interfaces.video.AudioUI;
import cn.obvato.interfaces.video.IPlayAudio;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.MusicItem;

/**
 * 音频播放服务。The screens start it with the extra "ui_intent" (an Intent holding "data", an
 * ArrayList of MusicItem, and "position"; the audio-book screen adds "audioBooksId"), then bind
 * it and send a Message what 0 with obj = their AudioUI and replyTo = their Messenger. The service
 * answers what 0 with obj = itself as IPlayAudio; arg1 -1 asks the screen to call openAudio(),
 * which it does only after a new list was handed in (a list that comes after the handshake is
 * answered the same way at once). A screen whose own intent holds "what" (the notification opens
 * it so) passes "what" instead of "ui_intent" and the list playing goes on. Playback goes through
 * android.media.MediaPlayer; the bound screen gets updateUI with each item once it is prepared and
 * once more when it has played to its end (before the next one opens), and onRelease when an item
 * is let go.
 *
 * <p>Broadcasts: the screens send {@link #ACTION_NOTIFY} type "3" after they paused or started,
 * and the service shows the state in its notification. The notification's buttons send
 * {@link #ACTION_NOTIFY} type "1" (play/pause: the service toggles and sends {@link #ACTION_VIDEO}
 * type "2", the screens show the new state) and type "4" (close: the service pauses, clears the
 * notification and sends {@link #ACTION_AUDIOBOOK}, which closes the audio-book screen).
 */
public class AudioPlayService extends Service implements IPlayAudio {

	private static final String TAG = "AudioPlayService";
	private static final int NOTIFY_ID = 1001;
	private static final String CHANNEL_ID = "audio_play";

	/** Received: "type" "3" the screen toggled, "1" play/pause and "4" close from the notification. */
	public static final String ACTION_NOTIFY = "com.mymax.videonotifity";
	/** Sent with "type" "2" after the notification's play/pause toggled playback. */
	public static final String ACTION_VIDEO = "com.mymax.video";
	/** Sent when the notification's close button stopped playback. */
	public static final String ACTION_AUDIOBOOK = "com.mymax.audiobook";

	/** 播放模式：列表循环 */
	public static final int MODE_LIST_LOOP = 0;
	/** 播放模式：单曲循环 */
	public static final int MODE_SINGLE_LOOP = 1;

	/** The player of the running service; null while no service runs. */
	public static MediaPlayer mediaPlayer;
	/** The list handed in by the last "ui_intent"; null while no service runs. */
	public static ArrayList<MusicItem> datas;
	/** Index in datas of the item now playing. */
	public static int position;
	/** "audioBooksId" of the last "ui_intent" (null when the screen did not send one). */
	public static String audioBooksId;

	private static boolean prepared = false;
	private static NotificationManager notificationManager;

	private boolean startWhenPrepared = true;
	private boolean openPending = false;
	private int playMode = MODE_LIST_LOOP;
	private AudioUI audioUI;
	/** The bound screen's messenger (replyTo of its handshake). */
	private Messenger uiMessenger;
	/** The "ui_intent" of the list playing; the notification opens it again. */
	private Intent uiIntent;

	private final BroadcastReceiver notifyReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String type = intent.getStringExtra("type");
			if ("1".equals(type)) {
				if (isPlaying()) {
					pause();
				} else {
					start();
				}
				Intent video = new Intent(ACTION_VIDEO);
				video.putExtra("type", "2");
				sendBroadcast(video);
			} else if ("4".equals(type)) {
				pause();
				notifiClour();
				sendBroadcast(new Intent(ACTION_AUDIOBOOK));
				return;
			}
			if (prepared) {
				showNotification(getCurrentMusicItem());
			}
		}
	};

	/** Takes the registration message (what 0) of a bound screen and answers on its replyTo. */
	private Handler serviceHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (msg.obj instanceof AudioUI) {
					audioUI = (AudioUI) msg.obj;
				}
				if (msg.replyTo != null) {
					uiMessenger = msg.replyTo;
					answer(openPending ? -1 : 0);
				}
			}
			super.handleMessage(msg);
		}
	};

	private Messenger serviceMessenger = new Messenger(serviceHandler);

	/** Hands this service to the bound screen; arg1 -1 asks it to call openAudio(). */
	private void answer(int arg1) {
		Message reply = Message.obtain();
		reply.what = 0;
		reply.obj = AudioPlayService.this;
		reply.arg1 = arg1;
		openPending = false;
		try {
			uiMessenger.send(reply);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		prepared = false;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				if (startWhenPrepared) {
					mp.start();
				}
				MusicItem item = getCurrentMusicItem();
				showNotification(item);
				if (audioUI != null) {
					audioUI.updateUI(item);
				}
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (audioUI != null) {
					// the screen sees the item at its end before the next one opens
					audioUI.updateUI(getCurrentMusicItem());
				}
				if (playMode == MODE_SINGLE_LOOP) {
					openAudio();
				} else {
					next();
				}
			}
		});
		if (Build.VERSION.SDK_INT >= 33) {
			// only this app's screens and notification send it
			registerReceiver(notifyReceiver, new IntentFilter(ACTION_NOTIFY), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(notifyReceiver, new IntentFilter(ACTION_NOTIFY));
		}
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log.e(TAG, "MediaPlayer error " + what + "/" + extra);
				prepared = false;
				mp.reset();
				return true;
			}
		});
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			intent.setExtrasClassLoader(getClassLoader());
			Intent uiIntent = intent.getParcelableExtra("ui_intent");
			if (uiIntent != null) {
				this.uiIntent = uiIntent;
				uiIntent.setExtrasClassLoader(getClassLoader());
				@SuppressWarnings("unchecked")
				ArrayList<MusicItem> list = (ArrayList<MusicItem>) uiIntent.getSerializableExtra("data");
				if (list != null) {
					datas = list;
					position = uiIntent.getIntExtra("position", 0);
					audioBooksId = uiIntent.getStringExtra("audioBooksId");
					openPending = true;
					if (uiMessenger != null) {
						answer(-1);
					}
				}
			}
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return serviceMessenger.getBinder();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		audioUI = null;
		uiMessenger = null;
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		serviceHandler.removeCallbacksAndMessages(null);
		unregisterReceiver(notifyReceiver);
		if (audioUI != null) {
			audioUI.onRelease();
			audioUI = null;
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		prepared = false;
		datas = null;
		notifiClour();
		super.onDestroy();
	}

	/** Plays datas[position] from its start. */
	@Override
	public void openAudio() {
		MusicItem item = getCurrentMusicItem();
		if (mediaPlayer == null || item == null) {
			return;
		}
		if (audioUI != null) {
			// the item playing is let go: the screen stops showing its time until the next is prepared
			audioUI.onRelease();
		}
		prepared = false;
		startWhenPrepared = true;
		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(item.getPath());
			mediaPlayer.prepareAsync();
		} catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
			Log.e(TAG, "cannot play " + item.getPath(), e);
		}
	}

	@Override
	public void pause() {
		startWhenPrepared = false;
		if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	@Override
	public void start() {
		startWhenPrepared = true;
		if (mediaPlayer != null && prepared) {
			mediaPlayer.start();
		}
	}

	/** The previous item; from the first one it goes round to the last. */
	@Override
	public void pre() {
		if (datas == null || datas.isEmpty()) {
			return;
		}
		position = position > 0 ? position - 1 : datas.size() - 1;
		openAudio();
	}

	/** The next item; after the last one it goes round to the first. */
	@Override
	public void next() {
		if (datas == null || datas.isEmpty()) {
			return;
		}
		position = (position + 1) % datas.size();
		openAudio();
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
	}

	@Override
	public int getCurrentPosition() {
		return getCurrentTime();
	}

	@Override
	public int getDuration() {
		if (mediaPlayer != null && prepared) {
			return mediaPlayer.getDuration();
		}
		return 0;
	}

	/** Seeks to progress ms, kept within 0 and the duration. */
	@Override
	public void seekTo(int progress) {
		if (mediaPlayer != null && prepared) {
			int to = Math.max(0, Math.min(progress, mediaPlayer.getDuration()));
			mediaPlayer.seekTo(to);
		}
	}

	@Override
	public MusicItem getCurrentMusicItem() {
		if (datas != null && position >= 0 && position < datas.size()) {
			return datas.get(position);
		}
		return null;
	}

	@Override
	public int switchPlayMode() {
		playMode = playMode == MODE_LIST_LOOP ? MODE_SINGLE_LOOP : MODE_LIST_LOOP;
		return playMode;
	}

	@Override
	public int getCurrentPlayMode() {
		return playMode;
	}

	/** Position of the running player in ms, 0 while nothing is prepared. */
	public static int getCurrentTime() {
		if (mediaPlayer != null && prepared) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	/** 清除播放通知 */
	public static void notifiClour() {
		if (notificationManager != null) {
			notificationManager.cancel(NOTIFY_ID);
		}
	}

	private PendingIntent notifyIntent(String type) {
		Intent intent = new Intent(ACTION_NOTIFY).setPackage(getPackageName()).putExtra("type", type);
		return PendingIntent.getBroadcast(this, Integer.parseInt(type), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/** 播放通知：shows the title of the item now playing. */
	private void showNotification(MusicItem item) {
		if (notificationManager == null || item == null) {
			return;
		}
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
					getString(R.string.audio_play_channel), NotificationManager.IMPORTANCE_LOW);
			notificationManager.createNotificationChannel(channel);
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(item.getTitle())
				.setContentText(item.getArter())
				.setOngoing(true)
				.addAction(isPlaying() ? R.drawable.btn_pause : R.drawable.btn_play,
						getString(isPlaying() ? R.string.audio_pause : R.string.book_play_title), notifyIntent("1"))
				.addAction(R.drawable.btn_close, getString(R.string.audio_close), notifyIntent("4"));
		if (uiIntent != null && uiIntent.getComponent() != null) {
			// the screen opened again keeps what plays ("what": no new list)
			Intent open = new Intent(uiIntent).putExtra("what", 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			builder.setContentIntent(PendingIntent.getActivity(this, 0, open,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		notificationManager.notify(NOTIFY_ID, builder.build());
	}
}
