/*
 * A ProgressBar that paints a black "progress/max" label centred over itself. setProgress rebuilds
 * the label from the value passed, and setText or setTextColor trigger a redraw.
 */
package com.prirara.customview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressBarCustom extends ProgressBar {

	private String text;
	private Paint textPaint;

	private int min; // default have min = 0; an initializer would reset the min the base constructor sets

	public ProgressBarCustom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ProgressBarCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ProgressBarCustom(Context context) {
		super(context);
		init();
	}

	private void init() {

		text = String.valueOf(getMin()) + "/" + String.valueOf(getMax());
		textPaint = new Paint();
		textPaint.setColor(Color.BLACK);
	}

	@Override
	public void setMin(int _min) {
		min = _min;
		super.setMin(_min);
	}

	@Override
	public int getMin() {
		// Returns this class's own copy, so init's label uses whatever setMin stored during the
		// base constructor, otherwise 0.
		return min;
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		setText(String.valueOf(progress) + "/" + String.valueOf(getMax()));
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Drawable d = getProgressDrawable();
		Rect r = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), r);
		int x;
		if (d != null)
			x = (d.getBounds().right / 2) - r.centerX();
		else
			x = (getWidth() / 2) - r.centerX();
		// Subtracting the bounds' centre puts the glyphs' middle at the view's middle: bounds from
		// -30 to 0 give centreY -15, so a 100 px view draws the baseline at y 65.
		int y = (getHeight() / 2) - r.centerY();

		canvas.drawText(text, x, y, textPaint);

	}

	public synchronized void setText(String text) {
		this.text = text;
		drawableStateChanged();
		invalidate();
	}

	public synchronized String getText() {
		return this.text;
	}

	public void setTextColor(int color) {
		textPaint.setColor(color);
		drawableStateChanged();
		invalidate();
	}

}
