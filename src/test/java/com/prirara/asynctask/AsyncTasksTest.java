/*
 * Runs the library's background tasks (LongTaskRes, CheckRootAcces, WebImageTask and
 * DownloadDropboxFile) and checks the callbacks and side effects each one leaves on the main
 * thread. Each test starts a task and then calls runAll, which alternates looper idling with short
 * sleeps so results posted from worker threads are delivered before the asserts. Job plays the
 * DuringLongTask and records every callback LongTaskRes makes, in order.
 */
package com.prirara.asynctask;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.dropbox.client2.DropboxAPI;
import com.prirara.cloud.dropbox.DownloadDropboxFile;
import com.prirara.listener.DuringLongTask;
import com.prirara.listener.RootAccesListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AsyncTasksTest {
	/**
	 * Built per test instance, so each test has a fresh activity to own its dialogs and files.
	 */
	private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

	/** The tasks run on real background threads: idle the main looper for a while. */
	private static void runAll() {
		// Fifty rounds of 10 ms give worker threads about half a second to finish and post back; a
		// slower task would make the assertions fail.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try { Thread.sleep(10); } catch (InterruptedException e) { }
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Records the calls LongTaskRes makes; doInBackground reports progress through the runner. */
	static class Job implements DuringLongTask {
		/**
		 * Set right after getInstance and before process, because doInBackground reports progress
		 * through it.
		 */
		LongTaskRes runner;
		final List<Object> calls = new ArrayList<Object>();
		public Object doInBackground(Object... p) { runner.setProgress(50); return "fini"; }
		public void onPostExecute(Object result) { calls.add("post:" + result); }
		public void onPreExecute() { calls.add("pre"); }
		public void onCancel() { calls.add("cancel"); }
		public void onProgressUpdate(Object... v) { calls.add("progress:" + v[0]); }
		/**
		 * Both are no-ops here; the test cancels through the runner instead.
		 */
		public void setProgress(Object progress) {}
		public void cancel() {}
	}

	@Test
	public void longTaskHandsOnResultAndProgressUnderItsDialog() {
		Job job = new Job();
		job.runner = LongTaskRes.getInstance(act, "Calcul", job);
		job.runner.process();
		// The progress dialog shows as soon as process is called, before the background work
		// completes.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		runAll();
		// The expected order is pre, then progress 50 from doInBackground, then the result "fini";
		// afterwards the dialog is dismissed.
		assertEquals("[pre, progress:50, post:fini]", job.calls.toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void cancelledTaskTellsItsJob() {
		Job job = new Job();
		job.runner = LongTaskRes.getInstance(act, "Calcul", job);
		job.runner.process();
		// Cancelling straight after process means the job must hear onCancel and never
		// onPostExecute.
		job.runner.cancel();
		runAll();
		assertTrue(job.calls.contains("cancel"));
		assertFalse(job.calls.toString().contains("post"));
	}

	@Test
	public void rootCheckRevokesOnThisMachine() {
		final List<String> answer = new ArrayList<String>();
		CheckRootAcces check = new CheckRootAcces(act, "Root ?");
		check.setOnAcces(new RootAccesListener() {
			public void onGrantAcces() { answer.add("grant"); }
			public void onRevokeAcces() { answer.add("revoke"); }
		});
		check.process();
		runAll();
		// The test machine grants no root, so only onRevokeAcces is expected.
		assertEquals("[revoke]", answer.toString());
	}

	@Test
	public void webImageTaskSavesTheViewSnapshotOrFailsQuietly() {
		ImageView v = new ImageView(act);
		Bitmap bmp = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		v.setImageBitmap(bmp);
		File out = new File(act.getFilesDir(), "img.png");
		// Loading a missing file URL must not create the output file.
		new WebImageTask(out.getPath()).execute("file:///nonexistent.png");
		runAll();
		assertFalse(out.exists());
		ImageView target = new ImageView(act);
		// With the view constructor, a failed load leaves the target without a drawable.
		new WebImageTask(target, false).execute("file:///nonexistent.png");
		runAll();
		assertNull(target.getDrawable());
	}

	@Test
	public void dropboxDownloadOfAMissingPathToastsItsFailure() {
		File local = new File(act.getFilesDir(), "absent.pdf");
		// The remote path does not exist, so the download fails; the user is told through a toast
		// and no local file is left behind.
		DownloadDropboxFile.getInstance(act, new DropboxAPI<Object>(act.getCacheDir()), "/absent.pdf", local.getPath()).execute();
		runAll();
		assertEquals("Something went wrong while downloading.", ShadowToast.getTextOfLatestToast());
		assertFalse(local.exists());
	}
}
