/*
 * Robolectric tests of WechatPlatform built from a game activity, with 7 passed to its constructor
 * and an app id passed to InitializeSDK. They read the share intents the game activity started,
 * check installation detection against the shadow package manager, and check the answer path. For
 * that path they run WXEntryActivity with an error code and look for the engine's ShareComplete
 * line, carrying the constructor's 7, in the captured console.
 */
package com.valvizo.SexyAppFramework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valvizo.Console;
import com.valvizo.pvz2bddk.SexyAppActivity;
import com.valvizo.pvz2bddk.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class WechatPlatformTest {
	private SexyAppActivity game;
	private WechatPlatform wechat;

	@Before
	public void initialize() {
		// Share intents are started from this activity and read back through shadowOf(game).
		game = Robolectric.buildActivity(SexyAppActivity.class).setup().get();
		wechat = new WechatPlatform(7);
		wechat.InitializeSDK("wx-app");
	}

	@Test
	public void shareSendsTheChosenSceneWithTitleUrlAndThumbnail() {
		wechat.DoShare("http://example.com/timeline", true);
		Intent timeline = shadowOf(game).getNextStartedActivity();
		assertEquals(WXAPIFactory.WECHAT_PACKAGE, timeline.getPackage());
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.getIntExtra("scene", -1));
		// For a timeline share the title equals the description; for a session share the title is
		// the fixed text checked below.
		assertEquals(timeline.getStringExtra("description"), timeline.getStringExtra("title"));
		assertEquals("http://example.com/timeline", timeline.getStringExtra("webpageUrl"));
		assertEquals(32, ((Bitmap) timeline.getParcelableExtra("thumb")).getWidth());

		wechat.DoShare("http://example.com/session", false);
		// getNextStartedActivity removes each intent it returns, so this reads the second share.
		Intent session = shadowOf(game).getNextStartedActivity();
		assertEquals(SendMessageToWX.Req.WXSceneSession, session.getIntExtra("scene", -1));
		assertEquals("回忆一下你虐了多少僵尸吧？！", session.getStringExtra("title"));
		assertEquals("http://example.com/session", session.getStringExtra("webpageUrl"));
	}

	@Test
	public void wechatIsInstalledOnlyWithItsPackage() {
		assertFalse(wechat.IsWechatInstalled());
		PackageInfo info = new PackageInfo();
		info.packageName = WXAPIFactory.WECHAT_PACKAGE;
		ShadowPackageManager packages = shadowOf(game.getPackageManager());
		// The check turns true only after the package is installed and an activity in it answers
		// ACTION_SEND_REQ.
		packages.installPackage(info);
		ResolveInfo receiver = new ResolveInfo();
		receiver.activityInfo = new android.content.pm.ActivityInfo();
		receiver.activityInfo.packageName = WXAPIFactory.WECHAT_PACKAGE;
		receiver.activityInfo.name = "Receiver";
		packages.addResolveInfoForIntent(new Intent(WXAPIFactory.ACTION_SEND_REQ).setPackage(WXAPIFactory.WECHAT_PACKAGE), receiver);
		assertTrue(wechat.IsWechatInstalled());
	}

	@Test
	public void answerAtWXEntryActivityReachesTheEngine() {
		// Each pair is {errCode, expected result}: 0 becomes 1 and -2 becomes 0.
		for (int[] answer : new int[][] { { 0, 1 }, { -2, 0 } }) {
			Intent intent = new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, answer[0]);
			String console = Console.capture(() ->
					assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).create().get().isFinishing()));
			// The captured console is the failure message, so a miss shows what was printed.
			assertTrue(console, console.contains("[megjb] WechatPlatform.Native_ShareComplete(7, " + answer[1] + ")"));
		}
	}
}
