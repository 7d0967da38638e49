/*
 * A callback that receives a touch point and a canvas to draw on.
 */
package com.prirara.listener;

import android.graphics.Canvas;

public interface TouchListener {
	void touch(int point, Canvas canvas);
}
