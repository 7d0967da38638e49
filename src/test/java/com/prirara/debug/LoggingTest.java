/*
 * Checks that Logger fans each message out to every registered logger and stops when it is
 * switched off. Also checks how DefaultDumper renders lists, arrays, maps and self-referencing
 * objects. Logger keeps static state, a running flag and a logger list, so reset switches it back
 * on after each test.
 */
package com.prirara.debug;

import static org.junit.Assert.*;

import com.prirara.debug.dumpers.DefaultDumper;
import com.prirara.debug.loggers.FileLogger;
import com.prirara.debug.loggers.LogcatLogger;
import com.prirara.debug.loggers.SystemOutLogger;
import com.prirara.tools.FileTools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

	/**
	 * An object whose parent can point to itself, showing that the dumper stops at an object it is
	 * already dumping.
	 */
	static class Node {
		Node parent;
		String name = "racine";
	}

	@After
	public void reset() {
		// The running flag is static; turning it back on keeps a test that switched it off from
		// silencing the next one.
		Logger.set_running(true);
	}

	@Test
	public void loggerReachesLogcatFileAndSystemOut() {
		File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "app.log");
		Logger.set_running(true);
		Logger.addLogger(new LogcatLogger());
		Logger.addLogger(new LogcatLogger());
		Logger.addLogger(new FileLogger(log.getPath()));
		Logger.addLogger(new SystemOutLogger());
		// A count of 3 after four additions shows that the repeated LogcatLogger is not kept.
		assertEquals(3, Logger.get_loggers().size());
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// System.out is swapped for a buffer to capture SystemOutLogger, and the finally block
		// restores it.
		System.setOut(new PrintStream(buf, true));
		try {
			Logger.loge(this, "premier");
			Logger.logi(this, "second");
		} finally {
			System.setOut(out);
		}
		ShadowLog.LogItem last = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
		assertEquals("second", last.msg);
		// Logcat gets the last message at INFO level, as logi gives.
		assertEquals(android.util.Log.INFO, last.type);
		assertTrue(buf.toString().contains("premier") && buf.toString().contains("second"));
		// the file keeps every message, one a line
		List<String> lines = FileTools.getTextLineFromFile(log);
		assertEquals(2, lines.size());
		// Each line ends with a colon and the message; whatever precedes it is not checked.
		assertTrue(lines.get(0).endsWith(":premier") && lines.get(1).endsWith(":second"));

		Logger.set_running(false);
		Logger.loge(this, "rien");
		// Once stopped, loge writes nothing, so the file still has two lines.
		assertEquals(2, FileTools.getTextLineFromFile(log).size());
	}

	@Test
	public void dumperGivesEachDumpAlone() {
		DefaultDumper d = new DefaultDumper();
		List<Object> list = Arrays.<Object>asList("a", 1, Arrays.asList("x", "y"));
		Object first = d.dump(list);
		// Dumping the same list twice gives equal results, so nothing carries over from one dump
		// to the next.
		assertEquals(first, d.dump(list));
		// A list opens with a bracket and joins its elements with no separator and no closing
		// bracket; the nested list follows the same form.
		assertEquals("[a1[xy", first);
		assertEquals("[1,2]", d.dump(new int[] { 1, 2 }));
		// A map entry is written as "key = value" followed by two line separators.
		assertEquals("[k = v" + System.getProperty("line.separator") + System.getProperty("line.separator"), d.dump(Collections.singletonMap("k", "v")));
	}

	@Test
	public void dumperWritesNullElementsAndDumpsAnObjectOnce() {
		DefaultDumper d = new DefaultDumper();
		// A null element is written as the text null.
		assertEquals("[anull", d.dump(Arrays.asList("a", null)));
		Node n = new Node();
		n.parent = n;
		DefaultDumper.setShowPrivates(true);
		try {
			String dumped = (String) d.dump(n);
			// With private fields shown, the self-reference appears as Node[...] instead of
			// recursing without end.
			assertTrue(dumped, dumped.contains("racine") && dumped.contains("value = [[Node[...]]"));
		} finally {
			DefaultDumper.setShowPrivates(false);
		}
	}
}
