/*
 * Declares a touch-event detector that reports gestures to an OnGestureListener and exposes its
 * scaling state.
 */
package cn.syviza.gestures;

import android.view.MotionEvent;

/**
 * 手势检测接口，处理照片的放大、缩小、平移以及滑动事件。
 */
public interface GestureDetector {

	public boolean onTouchEvent(MotionEvent ev);

	public void setOnGestureListener(OnGestureListener listener);

	public boolean isScaling();

}
