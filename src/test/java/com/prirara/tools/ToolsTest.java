/*
 * Exercises the static helpers in com.prirara.tools: reading, copying, moving and deleting files,
 * string segment and version functions, reflection checks, PNG saving, intent builders, and small
 * helpers together with preferences. Files are written in the application's files directory. read
 * drains any stream through FileTools.copyFile and closes it, and every byte comparison uses it.
 */
package com.prirara.tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.prirara.preferences.PreferenceEditor;
import com.prirara.system.Information;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void fileToolsReadsLinesWithoutNullAndCopiesBytes() throws Exception {
		File f = new File(app.getFilesDir(), "t.txt");
		// storeFile writes the text; a null third argument is accepted.
		FileTools.storeFile(f.getPath(), "un\ndeux\n", null);
		// Lines come back without their terminators, and the trailing newline adds no empty last
		// line.
		assertEquals(Arrays.asList("un", "deux"), FileTools.getTextLineFromFile(f));
		assertEquals(Arrays.asList("un", "deux"), FileTools.getTextLineFromFile(f.getPath()));
		// Given a separator, getTextLineFromFile appends it to each line.
		assertEquals(Arrays.asList("un;", "deux;"), FileTools.getTextLineFromFile(f, ";"));
		File c = new File(app.getFilesDir(), "c.txt");
		assertTrue(FileTools.copyFile(f, c));
		// The separator follows every line, including the last, so the copy reads back exactly as
		// written.
		assertEquals("un\ndeux\n", FileTools.getTextFromFile(c, "\n"));
		// getExt takes the part after the last dot.
		assertEquals("pdf", FileTools.getExt("a.b.pdf"));
		assertEquals("facture", new FileTools().getFilenameWithoutExt("facture"));
		// Clearing the files directory removes the files written above.
		assertTrue(FileTools.recursiveDeleteContent(app.getFilesDir()));
		assertFalse(f.exists());
	}

	@Test
	public void streamCopiedToAPathIsByteEqual() throws Exception {
		// Accented letters and the euro sign take several bytes in UTF-8, so a copy that passed
		// through a char conversion would not be byte-equal.
		byte[] text = "Électricité: 12,50 €".getBytes("UTF-8");
		File f = new File(app.getFilesDir(), "releve.txt");
		assertTrue(FileTools.copyFile(new java.io.ByteArrayInputStream(text), f.getPath()));
		assertArrayEquals(text, read(new java.io.FileInputStream(f)));
	}

	@Test
	public void movedCopiedAndAppFilesKeepTheirTextAndReleaseTheirFiles() throws Exception {
		byte[] text = "Électricité: 12,50 €".getBytes("UTF-8");
		File f = new File(app.getFilesDir(), "releve.txt");
		FileTools.copyFile(text, f);
		File dir = new File(app.getFilesDir(), "archives");
		dir.mkdirs();
		// moveFile takes a destination directory and keeps the file name.
		assertTrue(FileTools.moveFile(f.getPath(), dir.getPath()));
		File moved = new File(dir, "releve.txt");
		assertArrayEquals(text, read(new java.io.FileInputStream(moved)));
		assertFalse(f.exists());

		// Counting the entries in /proc/self/fd before and after the copy shows whether copyFile
		// closes the streams it opens; this works on Linux only.
		int open = new File("/proc/self/fd").list().length;
		assertTrue(FileTools.copyFile(moved.getPath(), new File(app.getFilesDir(), "copie.txt").getPath()));
		assertEquals(open, new File("/proc/self/fd").list().length);

		FileTools.textToApplicationFile(app, "Électricité", "note.txt");
		// The file is written where getFileStreamPath looks for it.
		assertEquals("Électricité", FileTools.getTextFromFile(app.getFileStreamPath("note.txt")));
	}

	@Test
	public void stringToolsRules() {
		assertTrue(StringTools.isEmpty(null));
		assertTrue(StringTools.isEmpty(""));
		// lastSegment returns what follows the last separator, or the whole string if there is
		// none.
		assertEquals("CGU.pdf", StringTools.lastSegment("https://h/static/CGU.pdf", '/'));
		assertEquals("pdf", StringTools.lastSegment("pdf", '/'));
		// segmentBefore keeps everything up to and including the last separator.
		assertEquals("/a/b/", StringTools.segmentBefore("/a/b/c.txt", '/'));
		// Splitting on "/" gives "https:", "", "h", "a", "b", "X-1", so index 5 is the last part.
		assertEquals("X-1", StringTools.getSegment("https://h/a/b/X-1", "/", 5));
		assertTrue(StringTools.containsInsensitive(StringTools.stripAccents("Électricité"), "electricite"));
		assertEquals("Janvier 2013", StringTools.capitalize("janvier 2013"));
		// Parts compare as numbers, so 4 < 22 where text order would say otherwise. A missing part
		// counts as 0, so 3.6 equals 3.6.0.
		assertTrue(StringTools.compareVersion(".", "3.4.0", "3.22.0") < 0);
		assertTrue(StringTools.compareVersion(".", "3.7.4", "3.7.3") > 0);
		assertEquals(0, StringTools.compareVersion(".", "3.6", "3.6.0"));
		// Either FTS3 support is reported or the SQLite version is unknown.
		assertTrue(Information.doesSQLiteSupportFTS3() || Information.getSQLiteVersion() == null);
	}

	@Test
	public void reflectUtilsTellsPlainValuesFromObjects() {
		// Strings and boxed numbers, booleans and chars all count as primitive here.
		for (Object o : new Object[] { "s", 1, 2L, 1.5f, 2.5d, true, 'c' }) assertTrue(o + "", ReflectUtils.isPrimitive(o));
		// null, arrays, collections, maps and plain objects do not.
		for (Object o : new Object[] { null, new int[0], new ArrayList<Object>(), Collections.emptyMap(), new Object() }) assertFalse(ReflectUtils.isPrimitive(o));
	}

	@Test
	public void bitmapSavedAsPngFileThatDecodes() {
		Bitmap b = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		// The .jpg name is kept even though PNG data is written, and the missing documents
		// directory is created.
		File f = BitmapTools.saveBitmapToPngInFile(b, new File(app.getFilesDir(), "documents/photo.jpg").getPath());
		assertEquals("photo.jpg", f.getName());
		assertEquals(3, BitmapFactory.decodeFile(f.getPath()).getHeight());
		assertTrue(BitmapTools.saveBitmapToPng(b, app.getFilesDir().getPath(), "n.png"));
		// An unwritable path gives null rather than an exception.
		assertNull(BitmapTools.saveBitmapToPngInFile(b, "/proc/none/x.png"));
	}

	@Test
	public void intentsReachTheirActivities() {
		android.app.Activity act = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
		IntentTools.openSite(act, "https://site.example");
		// Each IntentTools call starts one activity, and getNextStartedActivity reads them back in
		// order.
		assertEquals(Uri.parse("https://site.example"), shadowOf(act).getNextStartedActivity().getData());
		IntentTools.launchCall(act, "0100000000");
		Intent call = shadowOf(act).getNextStartedActivity();
		// launchCall uses ACTION_DIAL with a tel: URI, which opens the dialer without placing the
		// call.
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:0100000000", call.getDataString());
		IntentTools.sendMail(act, "support@contact.example", "", "", "");
		assertEquals("mailto:support@contact.example", shadowOf(act).getNextStartedActivity().getDataString());
		IntentTools.sendEmailWithMultipleAttachments(act, new String[] {}, new String[] {}, new String[] {}, "Facture", new String[] {}, Arrays.asList("/sdcard/f.pdf"));
		// The send intent arrives inside EXTRA_INTENT of the started intent, and each attachment
		// path becomes a file Uri in EXTRA_STREAM.
		Intent send = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		assertEquals(Uri.fromFile(new File("/sdcard/f.pdf")), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0));

		// Nothing resolves the capture action until a ResolveInfo is registered for it with the
		// package manager.
		assertFalse(IntentTools.isIntentAvailable(app, MediaStore.ACTION_IMAGE_CAPTURE));
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new android.content.pm.ActivityInfo();
		camera.activityInfo.packageName = "cam";
		camera.activityInfo.name = "Cam";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		assertTrue(IntentTools.isIntentAvailable(app, MediaStore.ACTION_IMAGE_CAPTURE));
	}

	@Test
	public void smallToolsAndPreferences() {
		// The test machine has no root, so root commands are reported as unavailable.
		assertFalse(ExecuteAsRootBase.canRunRootCommands(true));
		assertTrue(TimeTools.getCurrentTime() > 0);
		for (int i = 0; i < 20; i++) {
			// Both bounds are inclusive, so 3 and 5 may come out.
			int r = new MathUtils().getRandomIntBetween(3, 5);
			assertTrue(r >= 3 && r <= 5);
		}
		// removeDoublon drops the repeated "b", and sortAlpha orders what is left.
		assertEquals(Arrays.asList("a", "b"), Tab.sortAlpha(Tab.removeDoublon(new ArrayList<String>(Arrays.asList("b", "a", "b")))));
		assertEquals(1, Tab.indexOf(new String[] { "a", "b" }, "b"));
		PreferenceEditor.setInt(app, "version", 7);
		assertEquals(7, PreferenceEditor.getInt(app, "version", 0));
		// A missing key returns the given default.
		assertEquals("cred_mail", PreferenceEditor.getString(app, "cred_mail", "cred_mail"));
		NotificationTools.toastc(app, "bonjour");
		assertEquals("bonjour", ShadowToast.getTextOfLatestToast());
		assertNotNull(ActivityAndFragmentUtils.getRootView(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get()));
	}

	@Test
	public void copyAssetCopiesTheLogosByteForByte() throws Exception {
		// copyAsset returns how many files it copied, one per entry in the small and medium asset
		// folders, each placed under the data directory with the same relative path.
		int expected = app.getAssets().list("small").length + app.getAssets().list("medium").length;
		assertEquals(expected, ApplicationTools.copyAsset(app));
		for (String dir : new String[] { "small", "medium" })
			for (String name : app.getAssets().list(dir))
				assertArrayEquals(read(app.getAssets().open(dir + "/" + name)),
						read(new java.io.FileInputStream(new File(Information.getDataSdDirectory(app), dir + "/" + name))));
		// Both helpers report the same version code.
		assertEquals(Information.getVersionCode(app), ApplicationTools.getApplicationVersionCode(app));
	}

	private static byte[] read(java.io.InputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		// copyFile drains in into the in-memory out; read closes in itself afterwards.
		FileTools.copyFile(in, out);
		in.close();
		return out.toByteArray();
	}
}
