/*
 * Keeps static lists of loading-screen images that the game registers before the activity is
 * created, then shows them in two stages. onCreate shows, stretched to the full screen, the
 * first-splash image whose size is nearest the display's. Two seconds later, on the main thread,
 * it swaps in the nearest regular splash. It then lays the progress bar background and the bar
 * along the bottom, scaled by the display width over that splash's width. The newest instance is
 * kept for static access, and a native crash opens the app's CrashHandler screen.
 */
package com.valvizo.SexyAppFramework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The game activity's base: holds what the game registers for the engine (channel ids, loading
 * screen images) and shows the loading screen while the native engine starts. The engine's own
 * drawing is not part of it.
 */
public class SexyAppFrameworkActivity extends Activity
{
	static final long FIRST_SPLASH_MILLIS = 2000;

	/**
	 * Set in onCreate and never cleared, so instance() returns null before the first onCreate and
	 * the newest activity after it.
	 */
	private static SexyAppFrameworkActivity sInstance = null;
	private static int sTelecomChannelID;
	private static String sChinaMobileMMChannelID;
	// each image is {resId, width, height}
	private static final List<int[]> sSplashImages = new ArrayList<int[]>();
	private static final List<int[]> sFirstSplashImages = new ArrayList<int[]>();
	private static int[] sProgressBarImage;
	private static int[] sProgressBarBgImage;

	public static SexyAppFrameworkActivity instance()
	{
		return sInstance;
	}

	public static void SetTelecomChannelID(int id)
	{
		sTelecomChannelID = id;
	}

	public static void SetChinaMobileMMChannelID(String id)
	{
		sChinaMobileMMChannelID = id;
	}

	public static void AddSplashScreenImage(int resId, int width, int height)
	{
		sSplashImages.add(new int[] { resId, width, height });
	}

	public static void AddFirstSplashScreenImage(int resId, int width, int height)
	{
		sFirstSplashImages.add(new int[] { resId, width, height });
	}

	public static void AddProgressBarImage(int resId, int width, int height)
	{
		// Replaces any earlier bar image rather than adding one, unlike the splash lists.
		sProgressBarImage = new int[] { resId, width, height };
	}

	public static void AddProgressBarBgImage(int resId, int width, int height)
	{
		sProgressBarBgImage = new int[] { resId, width, height };
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		sInstance = this;

		final DisplayMetrics dm = getResources().getDisplayMetrics();
		final FrameLayout screen = new FrameLayout(this);
		final ImageView splash = new ImageView(this);
		splash.setScaleType(ImageView.ScaleType.FIT_XY);
		// At least one first-splash image must be registered first, because bestFit returns null
		// for an empty list and the result is indexed here.
		splash.setImageResource(bestFit(sFirstSplashImages, dm)[0]);
		screen.addView(splash);
		setContentView(screen);

		// The delayed step runs on the main thread and reuses the same ImageView, so the first
		// splash is replaced rather than covered.
		screen.postDelayed(new Runnable()
		{
			public void run()
			{
				int[] image = bestFit(sSplashImages, dm);
				splash.setImageResource(image[0]);
				// A 480-pixel-wide display with a 320-wide splash gives a scale of 1.5, so a
				// 200x20 progress image becomes 300x30.
				float scale = (float) dm.widthPixels / image[1];
				// The background is added first so that FrameLayout draws the bar over it; both
				// images must be registered before this runs.
				addProgressImage(screen, sProgressBarBgImage, scale);
				addProgressImage(screen, sProgressBarImage, scale);
			}
		}, FIRST_SPLASH_MILLIS);
	}

	private void addProgressImage(FrameLayout screen, int[] image, float scale)
	{
		ImageView view = new ImageView(this);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setImageResource(image[0]);
		// With a background height of 20, a bar height of 10 and scale 2, the background gets
		// margin (40-20)*2/2 = 20 and spans 20 to 60 pixels up. The bar gets (40-10)*2/2 = 30 and
		// spans 30 to 50, so both are centred 40 up.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (image[1] * scale),
				(int) (image[2] * scale), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		// background and bar centred on one line, a background's height above the bottom
		params.bottomMargin = (int) ((2 * sProgressBarBgImage[2] - image[2]) * scale / 2);
		screen.addView(view, params);
	}

	/** The image whose size is nearest the display's. */
	private static int[] bestFit(List<int[]> images, DisplayMetrics dm)
	{
		// Strict < keeps the earlier image on a tie, so registration order breaks ties.
		int[] best = null;
		for (int[] image : images)
		{
			if (best == null || distance(image, dm) < distance(best, dm))
				best = image;
		}
		return best;
	}

	private static int distance(int[] image, DisplayMetrics dm)
	{
		// On a 480x800 display, a 320x480 image scores 160+320 = 480 and a 480x854 image scores
		// 0+54 = 54, so the second image wins.
		return Math.abs(image[1] - dm.widthPixels) + Math.abs(image[2] - dm.heightPixels);
	}

	/** The engine reports a native crash: log it for the crash report and open the report screen. */
	public void handleNativeCrash(String error)
	{
		Log.e("SexyAppFramework", "native crash:\n" + error);
		// The target is named by a string, so the activity must be CrashHandler in the app's own
		// package; this activity is not finished.
		startActivity(new Intent().setClassName(this, getPackageName() + ".CrashHandler"));
	}
}
