/*
 * A pannable, pinch-scalable view that draws a filled and outlined rectangle, a fixed outline box
 * and a coordinate label, all through one translation matrix. Every touch goes first to the scale
 * detector, then to a GestureDetector whose listener pans on scroll, starts an overshooting
 * animated move on fling and forwards press, tap and long-press events to one static callback. A
 * move event also relocates the rectangle to the finger, in untranslated view coordinates. The
 * radius, label text and callback are static, so every instance shares them.
 */
package com.prirara.customview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import com.prirara.debug.Logger;

public class PathRendererView extends View {


	/**
	 * strokePaint and fillPaint draw the same rectangle twice, as a translucent fill and then a
	 * yellow outline, and paint draws the label.
	 */
	private Paint paint, strokePaint, fillPaint;
	/**
	 * Accumulated pan offset, applied to the whole canvas in onDraw; onMove, onSetLocation and the
	 * animation steps all post-translate it.
	 */
	private Matrix translate;
	private int textSize = 45;
	private float posX = 105, posY = 105;
	private Interpolator animateInterpolator;
	private long startTime, endTime;
	private float totalAnimDx, totalAnimDy;
	/**
	 * Copy of translate taken when an animation starts; each step resets translate to it, so
	 * offsets do not add up across steps.
	 */
	private Matrix animateStart;
	private GestureDetector gestures;
	/**
	 * Static, so setRadius on one view resizes the rectangle in all of them.
	 */
	private static float radius = 100;
	private static String text = "";
	private int screen_width = 0;
	/**
	 * Static listener shared by every instance; each callback is skipped while it is null.
	 */
	private static PathRendererViewEvents mEvents = null;
	private ScaleGestureDetector mScaleDetector;
	/**
	 * Pinch zoom, kept by ScaleListener within 0.1 to 5 and applied only to the rectangle width
	 * through getScaledRadius.
	 */
	private float mScaleFactor = 1;

	public interface PathRendererViewEvents {

		void onPathPress(PathRendererView v, MotionEvent e);

		void onPathDoubleClick(PathRendererView v, MotionEvent e);

		void onPathSingleClick(PathRendererView v, MotionEvent e);

		void onPathLongPress(PathRendererView v, MotionEvent e);

		void onPathTouch(PathRendererView v, MotionEvent e);
	}

	public PathRendererView(Context context) {
		super(context);
		init(context);
	}

	public PathRendererView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PathRendererView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}


	public void init(Context context) {
		setFocusable(true);

		strokePaint = new Paint();
		strokePaint.setDither(true);
		strokePaint.setColor(Color.YELLOW);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeWidth(3);


		fillPaint = new Paint();
		fillPaint.setColor(0x55ffffff);
		fillPaint.setStyle(Paint.Style.FILL);


		paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);


		translate = new Matrix();
		gestures = new GestureDetector(context, new GestureListener(this));
		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
	}

	/**
	 * Each step places the view at the start matrix plus the interpolated share of dx and dy. An
	 * overshoot curve runs past the target and settles back, and steps repost themselves until the
	 * elapsed time reaches duration. A new call restarts from the current matrix.
	 */
	public void onAnimateMove(final float dx, final float dy, final long duration) {
		animateStart = new Matrix(translate);
		animateInterpolator = new OvershootInterpolator();
		startTime = System.currentTimeMillis();
		endTime = startTime + duration;
		totalAnimDx = dx;
		totalAnimDy = dy;
		post(new Runnable() {
			@Override
			public void run() {
				onAnimateStep();
			}
		});
	}

	private void onAnimateStep() {

		long curTime = System.currentTimeMillis();
		float percentTime = (float) (curTime - startTime) / (float) (endTime - startTime);
		float percentDistance = animateInterpolator.getInterpolation(percentTime);
		float curDx = percentDistance * totalAnimDx;
		float curDy = percentDistance * totalAnimDy;
		// Reset before moving, since onMove adds to translate; without it each step would stack on
		// the previous one.
		translate.set(animateStart);
		onMove(curDx, curDy);

		if (percentTime < 1.0f) {
			post(new Runnable() {
				@Override
				public void run() {
					onAnimateStep();
				}
			});
		}
	}

	public void onMove(float dx, float dy) {
		Logger.loge(this, "onMove");
		translate.postTranslate(dx, dy);
		invalidate();
	}

	/**
	 * Same shift as onMove but without invalidate, so it shows only at the next redraw.
	 */
	public void onSetLocation(float dx, float dy) {
		translate.postTranslate(dx, dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mScaleDetector.onTouchEvent(ev);

		// The rectangle follows the raw touch point, which the translate matrix then offsets, so
		// after a pan it is drawn away from the finger.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			posX = ev.getX();
			posY = ev.getY();
			invalidate();
		}
		return gestures.onTouchEvent(ev);
	}

	/**
	 * Reports x and y as offsets from the view centre. Its two parameters mean it does not
	 * override Object.toString.
	 */
	public String toString(float x, float y) {
		return "x:" + ((getWidth() / 2) + x) + " y:" + ((getHeight() / 2) + y) + " radius:" + radius;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.concat(translate);

		canvas.drawRect(posX, posY, posX + (int) getScaledRadius(), posY + 100, fillPaint);
		canvas.drawRect(posX, posY, posX + (int) getScaledRadius(), posY + 100, strokePaint);
		// Fixed box in matrix coordinates, panned along with everything else.
		canvas.drawRect(202, 564, 559, 624, strokePaint);

		// The 15 px per character width is an estimate; a screen_width of 0 means unknown and
		// always draws the label at posX. For "105 x 105 100" (13 chars) the estimate is 195 px,
		// and the shifted label starts 195 px left of posX, so it ends at posX.
		text = String.valueOf((int) posX) + " x " + (int) posY + " " + (int) getScaledRadius();
		if (((int) posX + text.length() * 15) < screen_width || screen_width == 0)
			canvas.drawText(text, posX, posY, paint);
		else
			canvas.drawText(text, posX - text.length() * 15, posY, paint);

		canvas.restore();
	}

	private class GestureListener implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

		PathRendererView view;

		public GestureListener(PathRendererView pathView) {
			view = pathView;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			if (mEvents != null) {
				mEvents.onPathTouch(view, e);
			}
			// True keeps the detector, and so this view, receiving the rest of the gesture after
			// the down event.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Travel is 0.2 times the fling velocity: 1000 px/s gives 200 px, animated over 400
			// ms.
			final float distance = (velocityX * 0.4f) / 2.0f;
			final float distanceY = (velocityY * 0.4f) / 2.0f;

			view.onAnimateMove(distance, distanceY, 400);
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			Logger.loge(this, "onDoubleTap");
			if (mEvents != null) {
				mEvents.onPathDoubleClick(view, e);
			}
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e1) {
			Logger.loge(this, "onLongPress");
			if (mEvents != null) {
				mEvents.onPathLongPress(view, e1);
			}
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			Logger.loge(this, "onScroll");
			// The detector reports distance as previous minus current position, so it is negated
			// to move content with the finger.
			view.onMove(-distanceX, -distanceY);
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			Logger.loge(this, "onShowPress");
			if (mEvents != null) {
				mEvents.onPathPress(view, e);
			}
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			Logger.loge(this, "onSingleTapUp");
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			Logger.loge(this, "onDoubleTapEvent");
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			Logger.loge(this, "onSingleTapConfirmed");
			if (mEvents != null) {
				mEvents.onPathSingleClick(view, e);
			}
			// Callback fires only after the double-tap window ends without a second tap.
			return false;
		}

	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			mScaleFactor *= detector.getScaleFactor();

			// Don't let the object get too small or too large.
			mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 5.0f));

			invalidate();
			return true;
		}
	}


	public static PathRendererViewEvents getmEvents() {
		return mEvents;
	}

	public static void setmEvents(PathRendererViewEvents event) {
		PathRendererView.mEvents = event;
	}

	public float getScaledRadius() {
		return radius * mScaleFactor;
	}

	public void setRadius(float rad) {
		radius = rad;
	}

	public int getScreen_width() {
		return screen_width;
	}

	public void setScreen_width(int screen_width) {
		this.screen_width = screen_width;
	}
}
