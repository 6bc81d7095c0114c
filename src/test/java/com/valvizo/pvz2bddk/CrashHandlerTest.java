/*
 * Robolectric tests of the crash report screen. crashReport logs a Java exception and reports a
 * native crash from the game activity. It then opens the intent that call started, with external
 * storage mounted and AsyncTasks run on the calling thread. The report must write a log whose path
 * the screen shows, holding only backtrace and stack lines. Close must finish the screen, and a
 * report without an executable logcat must end in a toast naming logcat.
 */
package com.valvizo.pvz2bddk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
	/** The engine reports a native crash from the game screen; the report screen it opens. */
	private static CrashHandler crashReport() {
		SexyAppActivity game = Robolectric.buildActivity(SexyAppActivity.class).setup().get();
		// Logged with an exception so that "at ..." stack lines from this class reach the log that
		// the report reads.
		Log.e("CrashHandlerTest", "java side", new IllegalStateException("java exception"));
		game.handleNativeCrash("signal 11 (SIGSEGV)\n#00 pc 0001a2b4 libmegjb.so");
		Intent intent = shadowOf(game).getNextStartedActivity();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Running AsyncTasks on the calling thread lets the report finish inside the click.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return Robolectric.buildActivity(CrashHandler.class, intent).setup().get();
	}

	private static void report(CrashHandler crash) {
		crash.findViewById(R.id.report).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(crash.isFinishing());
	}

	@Test
	public void reportWritesTheBacktraceAndStackLinesOfTheLog() throws Exception {
		CrashHandler crash = crashReport();
		assertEquals(crash.getString(R.string.crashtitle), crash.getTitle());
		String shown = ((TextView) crash.findViewById(R.id.txtView)).getText().toString();
		assertTrue(shown, shown.matches("crash info will save to.*/crash/crash-\\d+_\\d+_\\d+_\\d+\\.log"));
		report(crash);

		// The file path is the text after the fixed prefix.
		List<String> lines = Files.readAllLines(new File(shown.substring("crash info will save to".length())).toPath());
		assertTrue(lines.stream().anyMatch(line -> line.contains("#00 pc 0001a2b4 libmegjb.so")));
		assertTrue(lines.stream().anyMatch(line -> line.contains("at " + CrashHandlerTest.class.getName())));
		// Only blank lines, "pc 00" backtrace lines and "at " stack lines are kept; the signal
		// header and the exception message are dropped.
		assertTrue(lines.stream().allMatch(line -> line.isEmpty() || line.contains("pc 00") || line.contains("at ")));
		assertFalse(lines.stream().anyMatch(line -> line.contains("SIGSEGV") || line.contains("java exception")));
	}

	@Test
	public void closeFinishes() {
		CrashHandler crash = crashReport();
		crash.findViewById(R.id.close).performClick();
		assertTrue(crash.isFinishing());
	}

	@Test
	public void withoutLogcatReportToastsTheError() {
		File logcat = new File("stubs/bin/logcat");
		CrashHandler crash = crashReport();
		// The execute bit is cleared for every user and restored in finally, so later tests can
		// run this file again.
		logcat.setExecutable(false, false);
		try {
			report(crash);
		} finally {
			logcat.setExecutable(true, false);
		}
		assertTrue(ShadowToast.getTextOfLatestToast().contains("logcat"));
	}
}
