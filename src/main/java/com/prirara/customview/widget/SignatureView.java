/*
 * Builds one Path from touch events and draws it in black with round joins and ends on white. Each
 * press starts a new stroke in the same path, and moves and the lift join points to it. Nothing
 * ever clears the path, so it holds every stroke since the view was made.
 */
package com.prirara.customview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the strokes of the finger, for a signature.
 */
public class SignatureView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Keeps all strokes and is drawn whole on every onDraw.
	 */
	private final Path path = new Path();

	public SignatureView(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(5 * getResources().getDisplayMetrics().density);
	}

	/**
	 * Returns the live path, not a copy: a caller's change to it shows on the next redraw.
	 */
	public Path getPath() {
		return path;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// moveTo starts a new stroke without a line from the last point of the previous
				// one.
				path.moveTo(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				// One move event can carry several earlier samples, and joining them all first
				// keeps fast strokes from being cut into long straight lines.
				for (int i = 0; i < event.getHistorySize(); i++)
					path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
				path.lineTo(event.getX(), event.getY());
				break;
			default:
				// Other actions, such as a cancel or a second finger, are not taken, so the event
				// goes on to other handlers.
				return false;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawPath(path, paint);
	}
}
