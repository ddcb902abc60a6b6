/*
 * Shows a grid of bundled wallpaper images. Tapping one hides the grid and shows it full size with
 * a button bar. Swipes step through the images and wrap at both ends, and a button sets the shown
 * image as the device wallpaper on a worker thread. The grid click handler stores tem_parent,
 * position_wall and counter_wall, which the swipe handlers read, and resource_id, which
 * setWallpaper reads. Swipes and wallpaper sets share counter_action, which decides when the
 * interstitial is shown and replaced. Back and undo return from the full view to the grid.
 */
package com.bridenor.beautifulmaltesewallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WallActivity extends Activity {

	ImageView image;
	
	Handler handler;

	/**
	 * Drawable id of the image currently in the full view. Grid taps and swipes update it, and the
	 * setWallpaper thread decodes it.
	 */
	int resource_id;

	/**
	 * The grid's AdapterView, saved on a tap so the swipe handlers can fetch items from its
	 * adapter.
	 */
	AdapterView<?> tem_parent;

	/**
	 * Index of the image in the full view. It always stays between 0 and counter_wall - 1.
	 */
	int position_wall;
	
	/**
	 * Counts swipes and wallpaper sets. The ad check runs before the increment and fires when the
	 * count mod 8 is 2, which is the 3rd, 11th and 19th action, and so on.
	 */
	int counter_action = 0;
	
	/**
	 * Item count of the grid adapter, taken at the moment of the tap and used as the wrap bound.
	 */
	int counter_wall;
	
	/**
	 * Replaced with a freshly requested ad after each show attempt in the swipe and wallpaper
	 * handlers.
	 */
	private InterstitialAd mInterstitial;	
	
	@Override
	public void onBackPressed() {
		ImageView headerImageView = (ImageView) findViewById(R.id.headerImageView);
		ImageView fullImageView = (ImageView) findViewById(R.id.fullImageView);

		GridView gridView = (GridView) findViewById(R.id.gridView);
		LinearLayout buttonLinearLayout = (LinearLayout) findViewById(R.id.buttonLinearLayout);

		// The full image being visible marks full-view mode. In that mode back restores the grid
		// and header and hides the button bar; otherwise it leaves the activity as usual.
		if (fullImageView.getVisibility() == ImageView.VISIBLE) {
			fullImageView.setVisibility(ImageView.GONE);
			headerImageView.setVisibility(ImageView.VISIBLE);
			gridView.setVisibility(GridView.VISIBLE);
			buttonLinearLayout.setVisibility(LinearLayout.GONE);

		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The platform requires requestWindowFeature before setContentView, so these two calls
		// must stay in this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wall);

		// Created on the main thread, so the wallpaper worker thread can post its toasts back to
		// it.
		handler = new Handler();


        // Prepare the Interstitial Ad
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        // Request an ad
        mInterstitial.loadAd(new AdRequest.Builder().build());
		
		
		// This banner request marks the emulator as a test device.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).build();
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(adRequest);

		final GridView gridView = (GridView) findViewById(R.id.gridView);
		MyAdapter adapter = new MyAdapter(this);
		gridView.setAdapter(adapter);
		gridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {

                        // Saves the adapter, index and count for the swipe handlers.
                        tem_parent = parent;
                        position_wall = position;
                        counter_wall = parent.getAdapter().getCount();
						
						Item item = (Item) parent.getAdapter().getItem(position);

						ImageView headerImageView = (ImageView) findViewById(R.id.headerImageView);
						headerImageView.setVisibility(ImageView.GONE);

						gridView.setVisibility(GridView.GONE);

						ImageView fullImageView = (ImageView) findViewById(R.id.fullImageView);
						fullImageView.setImageResource(item.drawableId);
						fullImageView.setVisibility(ImageView.VISIBLE);

						LinearLayout buttonLinearLayout = (LinearLayout) findViewById(R.id.buttonLinearLayout);
						buttonLinearLayout.setVisibility(LinearLayout.VISIBLE);
						
						// The wallpaper button will apply whichever image was tapped last or
						// swiped to last.
						resource_id = item.drawableId;
						

					}
				});

		Button undoButton = (Button) findViewById(R.id.undoButton);
		undoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The undo button behaves exactly like back.
				onBackPressed();
			}
		});

		ImageView imageView = (ImageView) findViewById(R.id.fullImageView);
		
		
		imageView.setOnTouchListener(new OnSwipeTouchListener(WallActivity.this) {

	        @Override
	        public void onSwipeLeft() {	        	
	        	
	    		// When the counter matches, the ad is shown if it has loaded. A new ad is then
	    		// requested in either case, so an ad that has not loaded yet is dropped and asked
	    		// for again.
	    		if(counter_action%8 == 2){
	    			
	                if (mInterstitial.isLoaded()) {
	                   mInterstitial.show();
	                }
	                
	                mInterstitial = new InterstitialAd(WallActivity.this);
	                mInterstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
	    			// Request an ad
	                mInterstitial.loadAd(new AdRequest.Builder().build());
	    			
	    		}
	    		
	    		counter_action++;
	    		
	        	
	        	// Steps forward and wraps. With 36 items, index 35 goes to 0.
	        	if (position_wall < counter_wall -1){
	        		position_wall++;
	        	}else{
	        		position_wall = 0;
	        	}
	        	

				Item item = (Item) tem_parent.getAdapter().getItem(position_wall);
        	
				resource_id = item.drawableId;				
				
				ImageView fullImageView = (ImageView) findViewById(R.id.fullImageView);

				fullImageView.setImageResource(item.drawableId);
				
	        }

	        @Override
	        public void onSwipeRight() {
	        	
	    		if(counter_action%8 == 2){
	    			
	                if (mInterstitial.isLoaded()) {
	                   mInterstitial.show();
	                } 
	                
	                mInterstitial = new InterstitialAd(WallActivity.this);
	                mInterstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
	    			// Request an ad
	                mInterstitial.loadAd(new AdRequest.Builder().build());
	    			
	    		}
	    		counter_action++;
	        	
	        	// Steps backward and wraps. Index 0 goes to counter_wall - 1, which is 35 for 36
	        	// items.
	        	if (position_wall< 1){
	        		position_wall = counter_wall -1;
	        	}else{
	        		position_wall--;
	        	}
	        	
	        	
				Item item = (Item) tem_parent.getAdapter().getItem(position_wall);
        	
				resource_id = item.drawableId;
				
				ImageView fullImageView = (ImageView) findViewById(R.id.fullImageView);
				
				
				fullImageView.setImageResource(item.drawableId);
				
				        	
	        }
		});

	}
	
	/**
	 * Counts toward the same ad schedule as the swipes, then applies resource_id as the wallpaper.
	 * The View argument is never read.
	 */
	public void setWallpaper(View btnSetWallpaper) {

		if(counter_action%8 == 2){
			
            if (mInterstitial.isLoaded()) {
               mInterstitial.show();
            }
            
            mInterstitial = new InterstitialAd(WallActivity.this);
            mInterstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
			// Request an ad
            mInterstitial.loadAd(new AdRequest.Builder().build());
			
		}
		counter_action++;
		

		// Decoding and setting the wallpaper run off the main thread. Results come back only
		// through handler posts.
		Thread thread = new Thread() {

			@Override
			public void run() {

				DisplayMetrics metrics = new DisplayMetrics();
				WallActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int height = metrics.heightPixels;
				int width = metrics.widthPixels;

				
				Bitmap b;

					b = BitmapFactory.decodeResource(getResources(), resource_id);
				
				// Scales to exactly the screen's pixel size without keeping the aspect ratio. For
				// example, an 800x600 image on a 1080x1920 screen gets stretched.
				b = Bitmap.createScaledBitmap(b, width, height, true);

				WallpaperManager wallpaperManager = WallpaperManager
						.getInstance(WallActivity.this);
				// A single offset step and desired dimensions equal to the screen ask for a
				// wallpaper that fits the screen without extra width to scroll.
				wallpaperManager.setWallpaperOffsetSteps(1, 1);
				wallpaperManager.suggestDesiredDimensions(width, height);

				try {
					// setBitmap can throw IOException, which leads to the error toast instead of
					// the success toast.
					wallpaperManager.setBitmap(b);

					handler.post(new Runnable() {
						public void run() {
							Toast.makeText(WallActivity.this, "Wallpaper set", Toast.LENGTH_SHORT).show();
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							Toast.makeText(WallActivity.this, "An Error occurred", Toast.LENGTH_SHORT).show();
						}
					});				}
			}
		};

		thread.start();
	}

	/**
	 * One grid entry. Only drawableId is read; name is stored but not used in the shown code.
	 */
	private class Item {

		final String name;
		final int drawableId;

		Item(String name, int drawableId) {
			this.name = name;
			this.drawableId = drawableId;
		}
	}

	/**
	 * Adapter over a fixed list of 36 bundled drawables, added in the order the grid and the
	 * swipes follow.
	 */
	private class MyAdapter extends BaseAdapter {

		// to hold data
		private List<Item> items = new ArrayList<Item>();

		private LayoutInflater inflater;

		public MyAdapter(Context context) {

			inflater = LayoutInflater.from(context);

			items.add(new Item("Image 1508058", R.drawable.w1508058));
			items.add(new Item("Image 1508059", R.drawable.w1508059));
			items.add(new Item("Image 1508060", R.drawable.w1508060));
			items.add(new Item("Image 1508061", R.drawable.w1508061));
			items.add(new Item("Image 1508062", R.drawable.w1508062));
			items.add(new Item("Image 1508063", R.drawable.w1508063));
			items.add(new Item("Image 1508064", R.drawable.w1508064));
			items.add(new Item("Image 1508065", R.drawable.w1508065));
			items.add(new Item("Image 1508066", R.drawable.w1508066));
			items.add(new Item("Image 1508067", R.drawable.w1508067));
			items.add(new Item("Image 1508068", R.drawable.w1508068));
			items.add(new Item("Image 1508069", R.drawable.w1508069));
			items.add(new Item("Image 1508070", R.drawable.w1508070));
			items.add(new Item("Image 1508071", R.drawable.w1508071));
			items.add(new Item("Image 1508072", R.drawable.w1508072));
			items.add(new Item("Image 1508073", R.drawable.w1508073));
			items.add(new Item("Image 1508074", R.drawable.w1508074));
			items.add(new Item("Image 1508075", R.drawable.w1508075));
			items.add(new Item("Image 1508076", R.drawable.w1508076));
			items.add(new Item("Image 1508077", R.drawable.w1508077));
			items.add(new Item("Image 1508078", R.drawable.w1508078));
			items.add(new Item("Image 1508079", R.drawable.w1508079));
			items.add(new Item("Image 1508080", R.drawable.w1508080));
			items.add(new Item("Image 1508081", R.drawable.w1508081));
			items.add(new Item("Image 1508082", R.drawable.w1508082));
			items.add(new Item("Image 1508083", R.drawable.w1508083));
			items.add(new Item("Image 1508084", R.drawable.w1508084));
			items.add(new Item("Image 1508085", R.drawable.w1508085));
			items.add(new Item("Image 1508086", R.drawable.w1508086));
			items.add(new Item("Image 1508087", R.drawable.w1508087));
			items.add(new Item("Image 1508088", R.drawable.w1508088));
			items.add(new Item("Image 1508089", R.drawable.w1508089));
			items.add(new Item("Image 1508090", R.drawable.w1508090));
			items.add(new Item("Image 1508091", R.drawable.w1508091));
			items.add(new Item("Image 1508092", R.drawable.w1508092));
			items.add(new Item("Image 1508093", R.drawable.w1508093));

		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int i) {
			return items.get(i);
		}

		/**
		 * Returns the drawable id as the item id, which getView then uses as the resource to
		 * decode.
		 */
		public long getItemId(int i) {
			return items.get(i).drawableId;
		}

		public View getView(int position, View v, ViewGroup parent) {
			// A recycled view is reused, and its ImageView is cached as a tag so later calls skip
			// findViewById.
			if (v == null) {
				v = inflater.inflate(R.layout.gridview_item, parent, false);
				v.setTag(R.id.picture, v.findViewById(R.id.picture));

			}
			
			ImageView picture = (ImageView) v.getTag(R.id.picture);

			Item item = (Item) getItem(position);

			// This drawable is replaced by the scaled bitmap set further down.
			Drawable drawable = getResources().getDrawable(item.drawableId);
			picture.setImageDrawable(drawable);			

			// original image
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					(int) getItemId(position));

			// width and height of the image
			int inWidth = bmp.getWidth();
			int inHeight = bmp.getHeight();

			int outHeight, outWidth;
			
			// Scales the longer side to 400 and keeps the aspect ratio, using integer division.
			// For example, 1200x800 becomes 400x266 and 800x1200 becomes 266x400. A square image
			// takes the else branch and becomes 400x400.
			if (inWidth > inHeight){
				outWidth = 400;
				outHeight = inHeight*400/inWidth;
			}else{
				outHeight = 400;
				outWidth = inWidth*400/inHeight;
			}

			// new scaled bmp image
			Bitmap resize_bmp = Bitmap.createScaledBitmap(bmp, outWidth, outHeight,
					false);
			
			picture.setImageBitmap(resize_bmp);
			
			return v;
		}
	}
}
