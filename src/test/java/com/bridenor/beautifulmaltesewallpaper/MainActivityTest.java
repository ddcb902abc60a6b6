/*
 * Checks the home list activity under Robolectric. It covers the 19 rows with titles, distinct
 * icons and a banner at row four, what clicking a row starts, the options menu, and the exit
 * dialog that Back opens, including the full-screen ad logged on exit. Helpers return the intent
 * the activity started or the dialog it showed, so tests assert on what it asked the system to do.
 */
package com.bridenor.beautifulmaltesewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * JUnit makes a new instance per test, so each test gets a freshly created, started and
	 * resumed activity and no state carries over.
	 */
	private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

	private final ListView list = activity.getListView();

	/**
	 * Clicks a row by position, passing the position as the id too, and returns the next intent
	 * the activity started, or null if none.
	 */
	private Intent click(int position) {
		list.performItemClick(null, position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Back must be consumed and must open the dialog titled as checked here; the title check makes
	 * a different dialog fail early.
	 */
	private AlertDialog exitDialog() {
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Want to exit App ?", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	private void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs work the click posted, such as dismissing the dialog, before
		// the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void handle(ComponentName app, String scheme) {
		// Registers an activity that answers VIEW intents with this scheme, so intent resolution
		// in the package manager can find it.
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme(scheme);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
	}

	@Test
	public void listShowsTitlesWithIconsAndTheAdAtRowFour() {
		assertEquals(19, list.getAdapter().getCount());
		// Idling lets layout finish, so row 4 has a measured height.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("the banner shows", list.getChildAt(4).getHeight() > 0);
		// Samples each icon's pixel at (36, 36) and compares it with every earlier row; row 4 is
		// skipped since the ad row has no icon and its slot stays 0.
		int[] colours = new int[19];
		for (int i = 0; i < 19; i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (i == 4) {
				assertTrue(row.findViewById(R.id.adView) instanceof AdView);
				continue;
			}
			assertEquals(activity.MainMenu[i], ((TextView) row.findViewById(R.id.tvMain)).getText().toString());
			BitmapDrawable icon = (BitmapDrawable) ((ImageView) row.findViewById(R.id.imgMain)).getDrawable();
			colours[i] = icon.getBitmap().getPixel(36, 36);
			for (int j = 0; j < i; j++) {
				assertTrue("rows " + j + " and " + i + " share an icon", j == 4 || colours[j] != colours[i]);
			}
		}
	}

	@Test
	public void rowZeroOpensTheGallery() {
		assertEquals(WallActivity.class.getName(), click(0).getComponent().getClassName());
	}

	@Test
	public void storeRowsOpenTheStoreAppElseTheWebPage() {
		// With checks on, starting an intent that nothing resolves throws
		// ActivityNotFoundException, so the outcome depends on which handlers are registered.
		shadowOf(activity.getApplication()).checkActivities(true);
		handle(new ComponentName("browser", "browser.Page"), "https");
		ComponentName store = new ComponentName("store", "store.Details");
		handle(store, "market");
		assertEquals("market://details?id=com.bridenor.beautifulpomeranianimages", click(1).getDataString());

		// Once the store app is gone, market links no longer resolve, so row 18 must fall back to
		// the https page.
		shadowOf(activity.getPackageManager()).removeActivity(store);
		assertEquals("https://play.google.com/store/apps/details?id=com.bridenor.beautifultropicalfishspca",
				click(18).getDataString());
	}

	@Test
	public void optionsMenuIsInflated() {
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(R.id.action_settings, menu.getItem(0).getItemId());
	}

	@Test
	public void exitDialogButtons() {
		AlertDialog dialog = exitDialog();
		// Cancel only closes the dialog; later presses each need a new dialog from exitDialog.
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		press(exitDialog(), AlertDialog.BUTTON_NEUTRAL);
		assertEquals("market://details?id=" + activity.getPackageName(),
				shadowOf(activity).getNextStartedActivity().getDataString());

		press(exitDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void interstitialRequestedAtStartShowsOnExit() {
		// InterstitialAd.show logs "showed " plus the unit id only when an ad is loaded, so this
		// line proves the ad was requested earlier.
		press(exitDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("showed " + activity.getString(R.string.admob_interstitial_id),
				ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
	}
}
