/*
 * Drives the gallery activity under Robolectric, starting it from the intent that home row 0
 * sends. It covers the 36-thumbnail grid, the full-size view that a tap opens, swipes that wrap at
 * both ends, and leaving the full view with undo or Back. It also covers setting the wallpaper,
 * which is confirmed by a toast, and how often the interstitial shows. Images are told apart by
 * the top-left pixel of their decoded drawables.
 */
package com.bridenor.beautifulmaltesewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallActivityTest {

	// Reached as a user reaches it: home row 0 starts the gallery.
	private final WallActivity activity = Robolectric.buildActivity(WallActivity.class, galleryIntent()).setup().get();

	private final GridView grid = activity.findViewById(R.id.gridView);

	private final ImageView full = activity.findViewById(R.id.fullImageView);

	/**
	 * Clicks row 0 of a real home activity, so the gallery gets whatever extras the home screen
	 * puts in its intent.
	 */
	private static android.content.Intent galleryIntent() {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		home.getListView().performItemClick(null, 0, 0);
		return shadowOf(home).getNextStartedActivity();
	}

	/**
	 * Maps a gallery index to a drawable name; index 3 gives "w1508061".
	 */
	private static String wallpaper(int index) {
		return "w" + (1508058 + index);
	}

	/**
	 * Decodes the resource at full size and takes its corner pixel; comparisons can only tell
	 * apart images whose corner pixels differ.
	 */
	private int colour(int index) {
		int id = activity.getResources().getIdentifier(wallpaper(index), "drawable", activity.getPackageName());
		return BitmapFactory.decodeResource(activity.getResources(), id).getPixel(0, 0);
	}

	private int shown() {
		return ((BitmapDrawable) full.getDrawable()).getBitmap().getPixel(0, 0);
	}

	private void tap(int position) {
		// The item id passed here is the drawable resource id, as the grid test confirms.
		grid.performItemClick(null, position, grid.getAdapter().getItemId(position));
	}

	/**
	 * Sends down, move and up at y 200 over 40 ms. That is 260 pixels in 0.04 s, about 6500 px/s,
	 * with no vertical change, so it counts as a fast horizontal fling.
	 */
	private void swipe(float fromX, float toX) {
		long down = SystemClock.uptimeMillis();
		full.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		full.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
		full.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	/**
	 * Counts one log line per ad actually shown; ShadowLog is cleared between tests.
	 */
	private int adsShown() {
		return ShadowLog.getLogsForTag("InterstitialAd").size();
	}

	private void swipeLeft() {
		swipe(280, 20);
	}

	private void swipeRight() {
		swipe(20, 280);
	}

	/**
	 * The set button is found as the second child of the button row, so reordering that layout
	 * breaks this helper.
	 */
	private void setWallpaper() {
		((ViewGroup) activity.findViewById(R.id.buttonLinearLayout)).getChildAt(1).performClick();
	}

	private boolean gridShown() {
		return grid.getVisibility() == View.VISIBLE && full.getVisibility() == View.GONE
				&& activity.findViewById(R.id.headerImageView).getVisibility() == View.VISIBLE
				&& activity.findViewById(R.id.buttonLinearLayout).getVisibility() == View.GONE;
	}

	@Test
	public void gridShowsHeaderBannerAndScaledThumbnails() {
		assertTrue(gridShown());
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		// Item i must be the resource named by wallpaper(i), so the grid keeps the images in their
		// numbered order.
		assertEquals(36, grid.getAdapter().getCount());
		for (int i = 0; i < 36; i++) {
			assertEquals(wallpaper(i), activity.getResources().getResourceEntryName((int) grid.getAdapter().getItemId(i)));
			ImageView thumbnail = (ImageView) grid.getAdapter().getView(i, null, grid);
			Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
			// Thumbnails are 400 pixels high and 300 * 400 / 480 = 250 pixels wide.
			assertEquals(400, bitmap.getHeight());
			assertEquals(300 * 400 / 480, bitmap.getWidth());
			assertEquals(colour(i), bitmap.getPixel(0, 0));
		}
	}

	@Test
	public void tappingAThumbnailShowsItFullSize() {
		tap(5);
		assertEquals(View.GONE, grid.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.headerImageView).getVisibility());
		assertEquals(View.VISIBLE, full.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonLinearLayout).getVisibility());
		assertEquals(colour(5), shown());
	}

	@Test
	public void swipesStepThroughTheImagesAndWrap() {
		// Starting at the last image, left swipes go 35 → 0 → 1, and right swipes go back 1 → 0 →
		// 35.
		tap(35);
		swipeLeft();
		assertEquals(colour(0), shown());
		swipeLeft();
		assertEquals(colour(1), shown());
		swipeRight();
		swipeRight();
		assertEquals(colour(35), shown());
		setWallpaper();
		assertEquals(colour(35), waitForWallpaper().getPixel(0, 0));
	}

	@Test
	public void backAndUndoLeaveTheFullViewThenBackClosesTheGallery() {
		// Undo and Back each return to the grid from the full view, and Back from the grid closes
		// the activity.
		tap(0);
		activity.findViewById(R.id.undoButton).performClick();
		assertTrue(gridShown());
		tap(1);
		activity.onBackPressed();
		assertTrue(gridShown());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	private Bitmap waitForWallpaper() {
		// Polls for up to 10 s, idling the main looper until a toast appears, then requires it to
		// read "Wallpaper set" and returns the system wallpaper bitmap.
		long end = System.currentTimeMillis() + 10000;
		while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
		return shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
	}

	@Test
	public void setWallpaperAppliesTheShownImageAtScreenSize() {
		tap(7);
		setWallpaper();
		Bitmap wallpaper = waitForWallpaper();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// The wallpaper is scaled to the display's pixel size.
		assertEquals(metrics.widthPixels, wallpaper.getWidth());
		assertEquals(metrics.heightPixels, wallpaper.getHeight());
		assertEquals(colour(7), wallpaper.getPixel(0, 0));
	}

	@Test
	public void interstitialShowsOnTheThirdActionThenEveryEighth() {
		// The tap is not counted as an action. The two swipes are actions 1 and 2, and the set is
		// action 3, which shows the first ad. The next seven swipes are actions 4 to 10 and show
		// none; the right swipe is action 11 = 3 + 8 and shows the second.
		tap(0);
		swipeLeft();
		swipeRight();
		assertEquals(0, adsShown());
		setWallpaper();
		assertEquals(1, adsShown());
		for (int action = 4; action <= 10; action++) {
			swipeLeft();
		}
		assertEquals(1, adsShown());
		swipeRight();
		assertEquals(2, adsShown());
		// Waits for the wallpaper set at action 3 to finish and be confirmed before the test ends.
		waitForWallpaper();
	}
}
