package com.zalrano.android.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ViewAnimator;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomWidgetsTest {

	@Test
	public void flipShowsTheOtherFaceAtOnceInEitherDirection() {
		Context c = RuntimeEnvironment.getApplication();
		ViewAnimator animator = new ViewAnimator(c);
		animator.addView(new View(c));
		animator.addView(new View(c));
		AnimationFactory.flipTransition(animator, AnimationFactory.FlipDirection.RIGHT_LEFT);
		assertEquals(1, animator.getDisplayedChild());
		AnimationFactory.flipTransition(animator, AnimationFactory.FlipDirection.RIGHT_LEFT);
		assertEquals(0, animator.getDisplayedChild());
		AnimationFactory.flipTransition(animator, AnimationFactory.FlipDirection.LEFT_RIGHT);
		assertEquals(1, animator.getDisplayedChild());
	}

	@Test
	public void photoOfAFileUriIsBoundedAndNamedWithoutForbiddenCharacters() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		File f = new File(c.getCacheDir(), "facture.jpg");
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(3000, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Uri uri = Uri.fromFile(f);
		Bitmap b = PhotoUtils.cropImage(c, uri);
		assertTrue(b.getWidth() <= PhotoUtils.MAX_SIZE && b.getWidth() >= PhotoUtils.MAX_SIZE / 2);
		assertEquals(3000 / 1200, b.getWidth() / b.getHeight());
		assertEquals("facture.jpg", PhotoUtils.getRealFileName(c, uri));
		assertEquals("ma facturejanvier.png", PhotoUtils.cleanFileName("ma <facture>:janvier?.png"));
	}
}
