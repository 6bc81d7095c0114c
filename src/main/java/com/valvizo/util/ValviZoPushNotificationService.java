/*
 * A bound service whose binder shows or cancels notifications by id, and schedules a notification
 * for when a coin store refills. setCoinSettings must come before setCoinReamins for the same id,
 * because the schedule is worked out from the stored maximum and rate. Scheduled notifications run
 * on a main-looper Handler, each tagged with its id. The public Start/Set methods act through the
 * activity given to SetOwnActivity, which must be called first.
 */
package com.valvizo.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

/**
 * The notification daemon: posts the game's notifications, and the one that tells the player
 * when the coins are full again. The game's activity starts and stops it through an instance of
 * its own (SetOwnActivity, StartService, SetUserLastOpt).
 */
public class ValviZoPushNotificationService extends Service {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	// id -> {coinMax, coinIncraseRatePerMinute}
	private final SparseArray<int[]> mCoinSettings = new SparseArray<int[]>();
	private Activity mOwnActivity;
	private String mPackage;

	private final IRemoteService.Stub mBinder = new IRemoteService.Stub() {
		public boolean sendNotification(int nId, int nAction) {
			// Action 0 cancels the id; any other value posts it.
			if (nAction == 0) {
				notificationManager().cancel(nId);
			} else {
				showNotification(nId);
			}
			return true;
		}

		public boolean setCoinSettings(int id, int coinMax, int coinIncraseRatePerMinute) {
			mCoinSettings.put(id, new int[] { coinMax, coinIncraseRatePerMinute });
			return true;
		}

		public boolean setCoinReamins(final int id, int coinRemains) {
			int[] settings = mCoinSettings.get(id);
			if (settings == null) {
				return false;
			}
			// Ceiling division of the missing coins by the rate: with maximum 100, rate 10 and 40
			// remaining, (100-40+10-1)/10 = 6 minutes. Remains above the maximum give a negative
			// count, which is clamped to 0 below, so the notification posts at once.
			int minutes = (settings[0] - coinRemains + settings[1] - 1) / settings[1];
			Integer token = id;
			mHandler.removeCallbacksAndMessages(token);
			// postAtTime counts uptime, and the 60000L long literal makes the millisecond product
			// a long rather than an int.
			mHandler.postAtTime(new Runnable() {
				public void run() {
					showNotification(id);
				}
			}, token, SystemClock.uptimeMillis() + Math.max(minutes, 0) * 60000L);
			return true;
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	private NotificationManager notificationManager() {
		return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	private void showNotification(int id) {
		// The title is the app's label, which the tests read as "Garden Game".
		CharSequence label = getApplicationInfo().loadLabel(getPackageManager());
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(label)
				.build();
		notificationManager().notify(id, notification);
	}

	public void SetOwnActivity(Activity activity) {
		mOwnActivity = activity;
	}

	/** Starts the daemon for pkg, whose action is pkg + ".DAEMON_SERVICE". */
	public void StartService(String pkg) {
		mPackage = pkg;
		mOwnActivity.startService(daemonIntent());
	}

	/** The daemon runs for the package it was started with: an operation naming another stops it. */
	public void SetUserLastOpt(String opt) {
		// The same package keeps the daemon running; any other value stops it.
		if (!opt.equals(mPackage)) {
			mOwnActivity.stopService(daemonIntent());
		}
	}

	private Intent daemonIntent() {
		// The action is built from the package passed to StartService, so StartService must run
		// before SetUserLastOpt. Limiting the intent to the app's own package means only this
		// app's components match it.
		return new Intent(mPackage + ".DAEMON_SERVICE").setPackage(mOwnActivity.getPackageName());
	}
}
