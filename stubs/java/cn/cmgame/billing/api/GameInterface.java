package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Stand-in for China Mobile's game billing SDK (a billing service, not rebuilt). Billing throws
 * unless initializeApp was called for that activity, and answers unpaid (2, failed) unless a test
 * sets {@link #answer}: 1 paid, 2 failed, 3 cancelled. exit asks the player to confirm.
 */
public class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object payInfo);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static int answer = 2;
	public static boolean musicEnabled = true;
	private static Activity sInitialized;

	public static void initializeApp(Activity activity, String gameName, String provider,
			String serviceTel, String extra, IPayCallback callback) {
		System.out.println("[GameInterface] initializeApp(" + gameName + ", " + provider + ")");
		sInitialized = activity;
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeated,
			String billingIndex, String cpParam, IPayCallback callback) {
		if (activity != sInitialized) {
			throw new IllegalStateException("doBilling before initializeApp");
		}
		System.out.println("[GameInterface] doBilling(" + billingIndex + ") answers " + answer);
		callback.onResult(answer, billingIndex, null);
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		System.out.println("[GameInterface] exit: asks to confirm");
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	public static void viewMoreGames(Activity activity) {
		System.out.println("[GameInterface] viewMoreGames");
	}
}
