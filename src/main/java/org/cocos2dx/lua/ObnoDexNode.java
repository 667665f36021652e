/*
 * Native callers refer to each player only by the int that createObnoDex returns. Creation, like
 * every command, runs later on the UI thread, so an index is live only once its creation runnable
 * has stored the player. The activity lifecycle hooks fan out to every stored player. Fullscreen
 * results come back through the same GL-thread path as listener events, but they are raised by
 * enterFullScreen and exitFullScreen rather than by the listener.
 */
package org.cocos2dx.lua;

import android.util.SparseArray;
import android.widget.FrameLayout;

import com.ObnoDex.ObnoDex;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Static bridge between native Lua-side code and ObnoDex views. Each player is keyed by an int
 * index handed out by createObnoDex. Commands from native code are posted to the UI thread.
 * Player events are posted back to the GL thread before they reach the native callbacks.
 */
public class ObnoDexNode {
    /**
     * Container passed to every player at creation.
     */
    private static FrameLayout sLayout;
    /**
     * Next index to hand out. It only grows and is not reset by onDestroy, so an index is never
     * reused in a process.
     */
    private static int sObnoDexTag = 0;
    private static Cocos2dxActivity sCocos2dxActivity;
    /**
     * Maps an index to its player. It holds only players whose creation succeeded, and it is
     * written on the UI thread.
     */
    private static SparseArray<ObnoDex> sIJKMPlayers;

    public static native void onObnoDexStateChanged(int index, int state);
    public static native void onObnoDexTimeChanged(int index, int currentTime, float currentPercent);
    public static native void onObnoDexBack(int index);
    public static native void onObnoDexFullScreenResult(int index, boolean isEnterOrExit, boolean successful);

    /**
     * Each of the four __ methods re-posts a player event to the GL thread before calling the
     * matching native callback.
     */
    public static void __onObnoDexStateChanged(final int index, final int state) {
        sCocos2dxActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onObnoDexStateChanged(index, state);
            }
        });
    }

    public static void __onObnoDexTimeChanged(final int index, final int currentTime, final float currentPercent) {
        sCocos2dxActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onObnoDexTimeChanged(index, currentTime, currentPercent);
            }
        });
    }

    public static void __onObnoDexBack(final int index) {
        sCocos2dxActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onObnoDexBack(index);
            }
        });
    }

    public static void __onObnoDexFullScreenResult(final int index, final boolean isEnterOrExit, final boolean successful) {
        sCocos2dxActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onObnoDexFullScreenResult(index, isEnterOrExit, successful);
            }
        });
    }

    /**
     * Must run before any other method. A new SparseArray is created, so a second call drops
     * references to existing players without removing them.
     */
    public static void init(FrameLayout layout, Cocos2dxActivity cocos2dxActivity) {
        sLayout = layout;
        sCocos2dxActivity = cocos2dxActivity;
        sIJKMPlayers = new SparseArray<>();
    }

    /**
     * Resume and pause go to every stored player, skipping null values.
     */
    public static void onResume() {
        if (sIJKMPlayers != null) {
            ObnoDex player;
            for (int i = 0; i < sIJKMPlayers.size(); i++) {
                player = sIJKMPlayers.valueAt(i);
                if (player != null) {
                    player.onResume();
                }
            }
        }
    }

    public static void onPause() {
        if (sIJKMPlayers != null) {
            ObnoDex player;
            for (int i = 0; i < sIJKMPlayers.size(); i++) {
                player = sIJKMPlayers.valueAt(i);
                if (player != null) {
                    player.onPause();
                }
            }
        }
    }

    /**
     * Removes every player's view, then drops the activity and layout and empties the map. The map
     * stays non-null, and it is empty afterwards.
     */
    public static void onDestroy() {
        if (sIJKMPlayers != null) {
            ObnoDex player;
            for (int i = 0; i < sIJKMPlayers.size(); i++) {
                player = sIJKMPlayers.valueAt(i);
                if (player != null) {
                    player.remove();
                }
            }
        }
        sCocos2dxActivity = null;
        sLayout = null;
        if (sIJKMPlayers != null) {
            sIJKMPlayers.clear();
        }
    }

    /**
     * Asks the players in key order and stops at the first that handles back. Returns false if
     * none does or none exist.
     */
    public static boolean onBackPressed() {
        boolean back = false;
        if (sIJKMPlayers != null) {
            ObnoDex player;
            for (int i = 0; i < sIJKMPlayers.size(); i++) {
                player = sIJKMPlayers.valueAt(i);
                if (player != null) {
                    back = player.onBackPressed();
                    if (back == true) {
                        return back;
                    }
                }
            }
        }
        return back;
    }

    public static int createObnoDex(final String url, final String path, final int x, final int y, final int width, final int height) {
        // The index is captured before posting, so the runnable stores the player under the same
        // value this method returns.
        final int index = sObnoDexTag;
        sCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ObnoDex player = null;
                // A non-empty url wins over path. If both are empty, or creation returns null,
                // nothing is stored, but the index is still consumed. Commands sent later for that
                // index then do nothing.
                if (url.length() > 0) {
                    player = ObnoDex.createWithUrl(sCocos2dxActivity, sCocos2dxActivity, sLayout, index, url, x, y, width, height);
                } else if (path.length() > 0) {
                    player = ObnoDex.createWithPath(sCocos2dxActivity, sCocos2dxActivity, sLayout, index, path, x, y, width, height);
                }
                if (player == null) {
                    return;
                }

                // Forwards state, time and back events to the GL thread; the index reported is the
                // one the player was created with.
                player.setObnoDexListener(new ObnoDex.ObnoDexListener() {
                    @Override
                    public void onObnoDexStateChanged(int index, int state) {
                        __onObnoDexStateChanged(index, state);
                    }

                    @Override
                    public void onObnoDexTimeChanged(int index, int currentTime, float currentPercent) {
                        __onObnoDexTimeChanged(index, currentTime, currentPercent);
                    }

                    @Override
                    public void onObnoDexBack(int index) {
                        __onObnoDexBack(index);
                    }
                });

                // Stored only on success, so every command below treats a missing index as a
                // silent no-op.
                sIJKMPlayers.put(index, player);
            }
        });
        // Returns the old value and then increments it: the first call returns 0 and the next
        // returns 1.
        return sObnoDexTag++;
    }

    public static void removeObnoDex(final int index) {
        sCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ObnoDex player = sIJKMPlayers.get(index);
                if (player != null) {
                    // The listener is cleared before remove, so the removed player sends no
                    // further events to native code.
                    player.setObnoDexListener(null);
                    player.remove();

                    sIJKMPlayers.remove(index);
                }
            }
        });
    }

    /**
     * Like the other commands, this is posted to the UI thread. When it is called from the same
     * thread after createObnoDex, it is queued behind the creation runnable.
     */
    public static void setup(final int index, final boolean autoPlay, final String defaultBg, final boolean attachui, final boolean autorotate, final boolean autoActivatedUI, final String title) {
        sCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ObnoDex player = sIJKMPlayers.get(index);
                if (player != null) {
                    player.setup(autoPlay, defaultBg, attachui, autorotate, autoActivatedUI, title);
                }
            }
        });
    }

    public static void play(final int index) {
        sCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ObnoDex player = sIJKMPlayers.get(index);
                if (player != null) {
                    player.play();
                }
            }
        });
    }

    /**
     * Reads the map on the caller's thread without posting. It returns 0 for an unknown index, or
     * for one whose creation has not run yet.
     */
    public static int getTotalTime(int index) {
        int time = 0;

        ObnoDex player = sIJKMPlayers.get(index);
        if (player != null) {
            time = player.getTotalTime();
        }

        return time;
    }

    public static void seekWithPercent(final int index, final float percent) {
        sCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ObnoDex player = sIJKMPlayers.get(index);
                if (player != null) {
                    player.seekWithPercent(percent);
                }
            }
        });
    }

    public static void seekWithCurrentTime(final int index, final int currentTime) {
        sCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ObnoDex player = sIJKMPlayers.get(index);
                if (player != null) {
                    player.seekWithCurrentTime(currentTime);
                }
            }
        });
    }

    public static void enterFullScreen(final int index, final int mode, final boolean updateUI) {
        sCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ObnoDex player = sIJKMPlayers.get(index);
                if (player != null) {
                    // The outcome goes back to native code with isEnterOrExit set to true;
                    // exitFullScreen reports with false.
                    boolean successful = player.enterFullScreen(mode, updateUI);
                    __onObnoDexFullScreenResult(index, true, successful);
                }
            }
        });
    }

    public static void exitFullScreen(final int index, final boolean updateUI) {
        sCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ObnoDex player = sIJKMPlayers.get(index);
                if (player != null) {
                    // The first argument is always false here, and only updateUI comes from the
                    // caller.
                    boolean successful = player.exitFullScreen(false, updateUI);
                    __onObnoDexFullScreenResult(index, false, successful);
                }
            }
        });
    }

    public static void changeMediaPlayerProgressBuffer(final int index, final float percent) {
        sCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ObnoDex player = sIJKMPlayers.get(index);
                if (player != null) {
                    // Forwards the buffer percent to the player's UI progress bar.
                    player.changeUIProgressBuffer(percent);
                }
            }
        });
    }

    public static void setFullScreenBtnVisible(final int index, final boolean visible) {
        sCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ObnoDex player = sIJKMPlayers.get(index);
                if (player != null) {
                    player.setFullScreenBtnVisible(visible);
                }
            }
        });
    }

    public static void showLastDisplayView(final int index, final int sec) {
        sCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ObnoDex player = sIJKMPlayers.get(index);
                if (player != null) {
                    // Passes sec through unchanged; a missing index is ignored as elsewhere.
                    player.showLastDisplayView(sec);
                }
            }
        });
    }
}
