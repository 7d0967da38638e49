/*
 * Builds a two-step flip for a ViewAnimator. The outgoing child turns from flat to edge-on while
 * speeding up. Then the incoming child turns from the opposite edge back to flat while slowing
 * down. showNext swaps the child while both animations play. FlipAnimation rotates a Camera about
 * the Y axis on every frame and centres the turn on the view, whose size it learns only in
 * initialize.
 */
package com.zalrano.android.custom;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ViewAnimator;

/**
 * Flips a ViewAnimator to its next face with a rotation around the vertical axis. The displayed
 * child changes at once; only the drawing is animated.
 */
public class AnimationFactory {

	public enum FlipDirection {
		LEFT_RIGHT, RIGHT_LEFT
	}

	private static final long HALF_DURATION = 250;

	public static void flipTransition(ViewAnimator viewAnimator, FlipDirection dir) {
		// LEFT_RIGHT gives 90: the old face turns 0 to 90 and the new one turns -90 to 0, so both
		// move the same way; RIGHT_LEFT mirrors this with -90.
		float angle = dir == FlipDirection.LEFT_RIGHT ? 90 : -90;
		Animation out = new FlipAnimation(0, angle);
		out.setInterpolator(new AccelerateInterpolator());
		Animation in = new FlipAnimation(-angle, 0);
		in.setInterpolator(new DecelerateInterpolator());
		// The new face waits, edge-on, until the old one has turned away.
		in.setStartOffset(HALF_DURATION);
		viewAnimator.setOutAnimation(out);
		viewAnimator.setInAnimation(in);
		// The out and in animations must be set before this call, because showNext starts
		// whichever ones are set at that moment.
		viewAnimator.showNext();
	}

	private static class FlipAnimation extends Animation {
		private final float fromDegrees, toDegrees;
		private final Camera camera = new Camera();
		private float centerX, centerY;

		FlipAnimation(float fromDegrees, float toDegrees) {
			this.fromDegrees = fromDegrees;
			this.toDegrees = toDegrees;
			// Each half lasts 250 ms; with the 250 ms start offset on the incoming half, a whole
			// flip takes 500 ms.
			setDuration(HALF_DURATION);
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			// Kept so applyTransformation can turn the view about its middle rather than its
			// top-left corner.
			centerX = width / 2f;
			centerY = height / 2f;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			Matrix matrix = t.getMatrix();
			camera.save();
			// The angle is linear in interpolatedTime, so the interpolator alone sets the easing;
			// for example, at 0.5 from 0 to 90 the angle is 45 degrees.
			camera.rotateY(fromDegrees + (toDegrees - fromDegrees) * interpolatedTime);
			camera.getMatrix(matrix);
			// save and restore bracket rotateY so the rotation doesn't build up on the reused
			// Camera from frame to frame.
			camera.restore();
			// Moving the centre to the origin before the rotation and back after it makes the view
			// pivot on its centre.
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);
		}
	}
}
