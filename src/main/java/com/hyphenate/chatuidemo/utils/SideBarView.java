/*
 * Index bar drawn as 27 equal rows, one letter each; a touch maps its y to a row and reports the
 * press, each change of row while moving, and the lift or cancel to the listener.
 */
package com.hyphenate.chatuidemo.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 列表右侧的字母索引条：A–Z 和 #，从上到下等高排列。按下一个字母、滑到另一个字母、松开，
 * 分别告诉监听者（列表跳到以该字母开头的第一行，并在屏幕中间提示该字母）。
 */
public class SideBarView extends View {

	/** The letters, top to bottom. */
	public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	public interface LetterSelectListener {
		/** The finger went down on letter. */
		void onLetterSelected(String letter);

		/** The finger moved onto another letter. */
		void onLetterChanged(String letter);

		/** The finger left the bar on letter. */
		void onLetterReleased(String letter);
	}

	private LetterSelectListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Row under the finger during a touch, -1 otherwise; used so a move is reported only when the
	 * row changes.
	 */
	private int current = -1;

	public SideBarView(Context context) {
		this(context, null);
	}

	public SideBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnLetterSelectListen(LetterSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			// The baseline sits three quarters down each row so the letter appears near its
			// middle.
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: height 540 gives rows of 20; y 45 gives 45/540*27 = 2.25, row 2, letter C.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		// Clamped because a moving finger can leave the bar above or below; the top or bottom
		// letter is reported then.
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				current = index;
				if (listener != null) {
					listener.onLetterSelected(LETTERS[index]);
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				if (index != current) {
					current = index;
					if (listener != null) {
						listener.onLetterChanged(LETTERS[index]);
					}
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				current = -1;
				if (listener != null) {
					// The letter reported is the one under the finger where it lifted, which may
					// differ from the one first pressed.
					listener.onLetterReleased(LETTERS[index]);
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}
