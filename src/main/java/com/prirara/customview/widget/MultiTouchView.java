/*
 * Tracks up to five pointers by pointer id, keeping each one's last x and y and a touched flag in
 * parallel arrays. onTouchEvent updates those arrays and calls invalidate, and onDraw then paints
 * a filled circle of radius 75 px in a color chosen by id for every touched pointer, but only
 * after showTouch(true). A set TouchListener is called only for the first finger's ACTION_DOWN,
 * and every touch event is consumed.
 */
package com.prirara.customview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prirara.listener.TouchListener;

/**
 * 多点触摸view
 * 
 */
public class MultiTouchView extends View {
	/**
	 * Sizes the pointer arrays, so onDraw uses only the first five colors in couleur.
	 */
	private int TOUCH_CNT = 5;
	private int[] couleur = { Color.BLUE, Color.RED, Color.GREEN, Color.YELLOW,
			Color.LTGRAY, Color.BLACK, Color.CYAN, Color.MAGENTA,
			Color.argb(255, 24, 24, 24), Color.argb(255, 204, 204, 204) };
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean needed;
	private TouchListener touchL;
	public MultiTouchView(Context context) {
		super(context);
	}

	public MultiTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiTouchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public void setTouchlistener(TouchListener mTouchListener) {
		this.touchL = mTouchListener;
	}

	public void showTouch(boolean needed) {
		this.needed = needed;
	}

	/**
	 * Indexed by pointer id, not pointer index; an id of 5 or more overruns them, and that
	 * exception is swallowed in onTouchEvent.
	 */
	float[] x = new float[TOUCH_CNT];
	float[] y = new float[TOUCH_CNT];
	boolean[] isTouch = new boolean[TOUCH_CNT];

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the spec sizes whatever the mode, so wrap_content fills the space the parent
		// offers.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (needed) {
			for (int i = 0; i < isTouch.length; i++) {
				if (isTouch[i]) {
					paint.setStrokeWidth(1);
					paint.setColor(couleur[i]);
					paint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(x[i], y[i], 75, paint);
				}
			}
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// The masked bits give the index of the pointer that changed; for example action 0x0105
		// gives index 1 and action ACTION_POINTER_DOWN (5).
		int pointerIndex = (motionEvent.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		// 手指的id
		int fingerIndex = motionEvent.getPointerId(pointerIndex);
		int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
		// 几个手指同时点击
		int pointCnt = motionEvent.getPointerCount();
		try {
			// With more than five pointers, or a changing index of 5 or more, the state is left
			// unchanged but the view is still redrawn.
			if (pointCnt <= TOUCH_CNT && pointerIndex <= TOUCH_CNT - 1) {
				for (int index = 0; index < pointCnt; index++) {
					int pointerId = motionEvent.getPointerId(index);
					x[pointerId] = motionEvent.getX(index);
					y[pointerId] = motionEvent.getY(index);
				}
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					if (touchL != null)
						touchL.touch(pointerIndex, null);
					isTouch[fingerIndex] = true;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					isTouch[fingerIndex] = true;
					break;
				case MotionEvent.ACTION_MOVE:
					isTouch[fingerIndex] = true;
					break;
				// A cancelled gesture clears every circle.
				case MotionEvent.ACTION_CANCEL:
					java.util.Arrays.fill(isTouch, false);
					break;
				// UP and POINTER_UP clear that finger's circle.
				default:
					isTouch[fingerIndex] = false;
					break;
				}
			}
		} catch (Exception e) {
		}
		// Redraws after every event so the circles follow the fingers.
		invalidate();
		return true;
	}

}
