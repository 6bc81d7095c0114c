/*
 * Robolectric tests of the game activity. They cover the two-stage loading screen, platform
 * initialisation that depends on DKPlatform.initAnswer (reset to the 5001 answer after each test),
 * and lifecycle calls reaching the platform. They also check that ShowExitGame from another thread
 * brings up a confirmation dialog. Console.capture collects the platform's printed calls for
 * matching.
 */
package com.valvizo.pvz2bddk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridetra.platform.single.DKPlatform;
import com.valvizo.Console;
import com.valvizo.SexyAppFramework.SexyAppFrameworkActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SexyAppActivityTest {
	@After
	public void restoreInitAnswer() {
		DKPlatform.initAnswer = "{\"function_code\":5001}";
	}

	/** The images the screen shows, by resource name, printed as the README's start shows them. */
	private static List<String> screen(SexyAppActivity activity) {
		List<String> shown = new ArrayList<String>();
		ViewGroup screen = (ViewGroup) activity.findViewById(android.R.id.content);
		// The content view's only child is the FrameLayout that onCreate sets, and its children
		// are ImageViews in the order they were added.
		screen = (ViewGroup) screen.getChildAt(0);
		for (int i = 0; i < screen.getChildCount(); i++) {
			ImageView image = (ImageView) screen.getChildAt(i);
			int resId = shadowOf(image.getDrawable()).getCreatedFromResId();
			shown.add(activity.getResources().getResourceEntryName(resId));
		}
		System.out.println("screen shows " + shown);
		return shown;
	}

	@Test
	public void startShowsTheLoadingScreenAndInitialisesThePlatform() {
		// The test application must be CmgameApplication.
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		String console = Console.capture(() -> {
			SexyAppActivity activity = Robolectric.buildActivity(SexyAppActivity.class).setup().get();
			assertEquals(activity, SexyAppFrameworkActivity.instance());
			assertEquals(List.of("splash_hvga_1"), screen(activity));
			// Idling for two seconds runs the delayed step that FIRST_SPLASH_MILLIS schedules.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			// The background comes before the bar, matching the order of the addView calls.
			assertEquals(List.of("splash_hvga", "progress_bar_bg", "progress_bar"), screen(activity));
		});
		assertTrue(console.contains("[DKPlatform] init(SDK_BASIC)"));
		assertTrue(console.contains("[DKPlatform] bdgameInit"));
	}

	@Test
	public void onlyInitAnswer5001InitialisesTheAds() {
		// Only the 5001 answer leads to bdgameInit. The 5002 answer and text that is not JSON do
		// not, and the activity stays open in every case.
		String[][] answers = { { "{\"function_code\":5001}", "true" }, { "{\"function_code\":5002}", "false" },
				{ "not json", "false" } };
		for (String[] answer : answers) {
			DKPlatform.initAnswer = answer[0];
			String console = Console.capture(() -> {
				SexyAppActivity activity = Robolectric.buildActivity(SexyAppActivity.class).setup().get();
				assertFalse(activity.isFinishing());
			});
			// answer[0] is the failure message, so it names the case that failed.
			assertEquals(answer[0], Boolean.parseBoolean(answer[1]), console.contains("bdgameInit"));
		}
	}

	@Test
	public void resumeAndDestroyReachThePlatform() {
		ActivityController<SexyAppActivity> controller = Robolectric.buildActivity(SexyAppActivity.class).setup();
		assertTrue(Console.capture(controller::pause).contains("pauseBaiduMobileStatistic"));
		assertTrue(Console.capture(controller::resume).contains("resumeBaiduMobileStatistic"));
		// stopSuspenstionService is printed during the pause-stop-destroy chain.
		assertTrue(Console.capture(() -> controller.pause().stop().destroy()).contains("stopSuspenstionService"));
	}

	@Test
	public void showExitGameFromAnyThreadAsksToConfirm() throws InterruptedException {
		SexyAppActivity activity = Robolectric.buildActivity(SexyAppActivity.class).setup().get();
		// Called off the main thread, ShowExitGame shows its dialog only after the main looper
		// runs, and it does not finish the activity.
		Thread engine = new Thread(activity::ShowExitGame);
		engine.start();
		engine.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(activity.isFinishing());
	}
}
