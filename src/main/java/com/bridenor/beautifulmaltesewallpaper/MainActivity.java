/*
 * Shows a list of app titles with icons, with an ad banner in the fifth row (index 4), and sends
 * taps either to the local wallpaper gallery or to a store listing. MainMenu and Linkother are
 * parallel arrays, so entry i in one belongs to entry i in the other, and both keep an empty entry
 * at index 4 for the ad row. An interstitial ad is requested when the activity is created. It is
 * shown only when the user confirms exit from the dialog that the back key opens.
 */
package com.bridenor.beautifulmaltesewallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends ListActivity {

	private InterstitialAd mInterstitial;	

	/**
	 * Row titles in display order. The position of each title must match its package in Linkother.
	 * The empty entry at index 4 is never shown as text because getView puts the ad banner in that
	 * row. getView picks icons by exact title text, so renaming a title also means changing the
	 * matching branch there.
	 */
	String[] MainMenu = new String[] {
			"Beautiful Maltese wallpaper", // 0
			"Beautiful Pomeranian images", // 1
			"Beautiful Scottish fold spca", // 2
			"Beautiful Aquarium images", // 3
			"",
			"Beautiful Animal images", // 5
			"Beautiful Corgi wallpaper",
			"Beautiful Rabbit images",
			"Beautiful White cat images",
			"Beautiful Munchkin wallpaper",
			"Beautiful Pet wallpaper",
			"Beautiful Cat images",
			"Beautiful Chihuahua images",
			"Beautiful Shiba Dog images",
			"Beautiful Poodle toy images",
			"Beautiful Pug wallpaper",
			"Beautiful Zoo wallpaper",
			"Beautiful Dog images", // 17
			"Beautiful Tropical fish spca",
	}; 
	
	
	/**
	 * Store package ids, indexed exactly like MainMenu. Entry 0 is empty because row 0 opens
	 * WallActivity instead of a store page. Entry 4 is empty because it is the ad row. A new menu
	 * item needs an entry at the same index in both arrays.
	 */
	String[] Linkother = new String[] {
			"", // 0 : Beautiful Maltese wallpaper
			"com.bridenor.beautifulpomeranianimages", // 1 : Beautiful Pomeranian images					
			"com.bridenor.beautifulscottishfoldspca", // 2	: Beautiful Scottish fold spca
			"com.bridenor.beautifulaquariumimages", // 3 : Beautiful Aquarium images
			"",
			"com.bridenor.beautifulanimalimages", // 5 : Beautiful Animal images		
			"com.bridenor.beautifulcorgiwallpaper",// 6 : "Beautiful Corgi wallpaper",
			"com.animalfarm14.beautifulrabbitimages",// 7 : "Beautiful Rabbit images",
			"com.animalfarm14.beautifulwhitecatimages", // 8 : "Beautiful White cat images",
			"com.bridenor.beautifulmunchkinwallpaper",  
			"com.bridenor.beautifulpetwallpaper",  
			"com.animalfarm14.beautifulcatimags",  
			"com.bridenor.beautifulchihuahuaimages",  
			"com.animalfarm14.beautifulshibadogimages",
			"com.bridenor.beautifulpoodletoyimages", 
			"com.bridenor.beautifulpugwallpaper",
			"com.bridenor.beautifulzoowallpaper",
			"com.animalfarm14.beautifuldogimages",  
			"com.bridenor.beautifultropicalfishspca", 			
	}; 
	
           
	/**
	 * Builds a new row view on every call and never reuses the recycled view argument, so each row
	 * is inflated again whenever it scrolls into view.
	 */
	public class ArrayAdapterWithImage extends ArrayAdapter<String> implements
			ListAdapter {
		private final Activity context;
		private final String[] list;

		public ArrayAdapterWithImage(Activity context, String[] arr) {
			// Passing arr to the superclass makes the row count equal to arr.length, which is 19
			// here.
			super(context, R.layout.activity_main, arr);
			this.context = context;
			this.list = arr;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			LayoutInflater inflater = context.getLayoutInflater();
			
			
			View rowView;
			
			// Row 4 is always the ad banner, whatever the array holds at that index.
			if (position == 4) {
				rowView = inflater.inflate(R.layout.admob, null, true);
				AdView mAdView = (AdView) rowView.findViewById(R.id.adView);				
				// Because rows are not reused, every rebuild of this row sends a new banner ad
				// request.
				mAdView.loadAd(new AdRequest.Builder().build());
			} else {
				
				rowView = inflater.inflate(R.layout.activity_main, null, true);
				TextView tv = (TextView) rowView.findViewById(R.id.tvMain);
				ImageView img = (ImageView) rowView.findViewById(R.id.imgMain);			

				String str = list[position];

				tv.setText(str);
				
				// The icon is chosen by exact title text, not by position. For example, "Beautiful
				// Rabbit images" gets icon5. A title with no matching branch keeps whatever image
				// the row layout defines.
				if (str.equals("Beautiful Maltese wallpaper")) {
					img.setImageResource(R.drawable.icona);
				}else if (str.equals("Beautiful Pomeranian images")) {
					img.setImageResource(R.drawable.icon0);
				} else if (str.equals("Beautiful Scottish fold spca")) {
					img.setImageResource(R.drawable.icon1);
				} else if (str.equals("Beautiful Aquarium images")) {
					img.setImageResource(R.drawable.icon2);
				} else if (str.equals("Beautiful Animal images")) {
					img.setImageResource(R.drawable.icon3);
				} else if (str.equals("Beautiful Corgi wallpaper")) {						
					img.setImageResource(R.drawable.icon4);
				} else if (str.equals("Beautiful Rabbit images")) {
					img.setImageResource(R.drawable.icon5);
				} else if (str.equals("Beautiful White cat images")) {
					img.setImageResource(R.drawable.icon6);
				} else if (str.equals("Beautiful Munchkin wallpaper")) {
					img.setImageResource(R.drawable.icon7);
				} else if (str.equals("Beautiful Pet wallpaper")) {
					img.setImageResource(R.drawable.icon8);
				} else if (str.equals("Beautiful Cat images")) {
					img.setImageResource(R.drawable.icon9);
				} else if (str.equals("Beautiful Chihuahua images")) {
					img.setImageResource(R.drawable.icon10);
				} else if (str.equals("Beautiful Shiba Dog images")) {
					img.setImageResource(R.drawable.icon11);
				} else if (str.equals("Beautiful Poodle toy images")) {
					img.setImageResource(R.drawable.icon12);
				} else if (str.equals("Beautiful Pug wallpaper")) {
					img.setImageResource(R.drawable.icon13);
				} else if (str.equals("Beautiful Zoo wallpaper")) {
					img.setImageResource(R.drawable.icon14);
				} else if (str.equals("Beautiful Dog images")) {
					img.setImageResource(R.drawable.icon15);
				} else if (str.equals("Beautiful Tropical fish spca")) {
					img.setImageResource(R.drawable.icon16);
				}
			} 
			return rowView;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ArrayAdapterWithImage myAdt = new ArrayAdapterWithImage(this, MainMenu);
		setListAdapter(myAdt);	

        // Prepare the Interstitial Ad
        mInterstitial = new InterstitialAd(this);
        // The ad unit id comes from string resources. loadAd returns before the ad arrives, so the
        // ad may still be unloaded when the user exits.
        mInterstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        // Request an ad
        mInterstitial.loadAd(new AdRequest.Builder().build());

	}

	/**
	 * Opens the local gallery for position 0. Every other position but the ad row 4 opens the store
	 * page of the package at the same index in Linkother.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		
		if (position==0){
			Intent intent = new Intent(this, WallActivity.class);
			startActivity(intent);	

		}else if (position != 4){
		
			try {
				// Tries the market: scheme first. If no installed app handles it,
				// ActivityNotFoundException falls back to the web listing. For position 7, the id
				// appended is Linkother[7].
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id="
								+ Linkother[position])));

				} catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id="
									+ Linkother[position])));

				}
		
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes the back key, so the activity closes only through the dialog's
		// Ok button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle("Want to exit App ?");
			alert.setIcon(R.drawable.icon0);
			alert.setMessage("Are You Sure You Want To Quit?");

			alert.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int whichButton) {
			                // The ad is shown only if it has finished loading, and finish() runs
			                // either way.
			                if (mInterstitial.isLoaded()) {
			                    mInterstitial.show();
			                }
						
							finish();

						}
					});

			alert.setNegativeButton("Not now",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							// Closes only the dialog; the activity stays open.
							dialog.cancel();

						}
					});
			
			alert.setNeutralButton("Rate us",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							// Rates this app's own package, using the same market-then-web
							// fallback as onListItemClick but with an http URL.
							final String appName = getPackageName();
							try {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri
										.parse("market://details?id=" + appName)));

							} catch (android.content.ActivityNotFoundException anfe) {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id="
												+ appName)));

							}

						}
					});
					

			alert.show();

			return true;
		} else {

			// Every key other than back keeps its default handling.
			return super.onKeyDown(keyCode, event);
		} 

	}

}
