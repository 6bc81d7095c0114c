/*
 * Robolectric tests of NotificationServiceActivity against ValviZoPushNotificationService. bound()
 * registers a created service's binder as the result of binding, clicks Bind and idles the looper
 * so the connection is delivered. The tests check the activity's 0/1 results before and after
 * binding, notification posting and cancelling, and the coin-full timing. They also check starting
 * and stopping the daemon, the preference that blocks binding, and the case-insensitive package
 * lookup.
 */
package com.valvizo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.valvizo.pvz2bddk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The shadow notification manager lets tests read posted notifications by id.
	 */
	private final ShadowNotificationManager notifications =
			shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	private static NotificationServiceActivity screen() {
		return Robolectric.buildActivity(NotificationServiceActivity.class).setup().get();
	}

	/** The screen after its Bind button, the daemon's binder given to bindService as Android would. */
	private NotificationServiceActivity bound() {
		ValviZoPushNotificationService daemon = Robolectric.buildService(ValviZoPushNotificationService.class).create().get();
		// Binding the service component hands this binder to the activity's connection.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, ValviZoPushNotificationService.class), daemon.onBind(null));
		NotificationServiceActivity screen = screen();
		screen.findViewById(R.id.btn_bind_service).performClick();
		// Idling delivers the connection callback that bound() relies on.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	@Test
	public void sendNotificationShowsAndCancelsOnlyWhenBound() {
		// An unbound screen returns 0 without reaching the service.
		assertEquals(0, screen().sendNotification(7, 1));
		NotificationServiceActivity screen = bound();
		assertEquals(1, screen.isServiceBound());
		assertEquals(1, screen.sendNotification(7, 1));
		assertEquals("Garden Game", notifications.getNotification(7).extras.getCharSequence("android.title").toString());
		assertEquals(1, screen.sendNotification(7, 0));
		// Action 0 cancels the notification.
		assertNull(notifications.getNotification(7));
	}

	@Test
	public void coinsFullNotificationComesAtTheFullTime() {
		NotificationServiceActivity screen = bound();
		// Id 4 has no coin settings, so the result is 0.
		assertEquals(0, screen.setCoinRemains(4, 10));
		// Maximum 100, rate 10 per minute and 40 remaining need ceil(60/10) = 6 minutes, so
		// nothing shows at 5 minutes and the notification appears by 6.
		assertEquals(1, screen.setCoinSettings(3, 100, 10));
		assertEquals(1, screen.setCoinRemains(3, 40));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		assertNull(notifications.getNotification(3));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertNotNull(notifications.getNotification(3));
	}

	@Test
	public void startStartsAndStopStopsTheDaemon() {
		NotificationServiceActivity screen = screen();
		assertTrue(screen.onCreateOptionsMenu(new RoboMenu(screen)));
		// Stopping before any start returns 0.
		assertEquals(0, screen.stopService());
		screen.findViewById(R.id.btn_start_service).performClick();
		Intent started = shadowOf(app).getNextStartedService();
		// The action is the package the screen passes plus ".DAEMON_SERVICE", limited to the app's
		// own package.
		assertEquals("com.valvizo.util.DAEMON_SERVICE", started.getAction());
		assertEquals(app.getPackageName(), started.getPackage());
		screen.findViewById(R.id.btn_stop_service).performClick();
		assertEquals("com.valvizo.util.DAEMON_SERVICE", shadowOf(app).getNextStoppedService().getAction());
	}

	@Test
	public void daemonServiceOffKeepsBindFromBinding() {
		// With daemon_service_on set to 0, Bind leaves isServiceBound at 0 and registers no
		// connection.
		app.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putInt("daemon_service_on", 0).commit();
		assertEquals(0, bound().isServiceBound());
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
	}

	@Test
	public void appExistMatchesAnInstalledPackageInAnyCase() {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.Neighbour";
		shadowOf(app.getPackageManager()).installPackage(installed);
		// Package names match regardless of case; a name that is not installed gives false.
		assertTrue(screen().appExist("COM.EXAMPLE.NEIGHBOUR"));
		assertFalse(screen().appExist("com.example.other"));
	}
}
