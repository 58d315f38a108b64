/*
 * Loads the image file named by the launching Intent, decodes it shrunk by a power of two so its
 * longer side ends up at or below 1290 pixels, rotates it by the given orientation, stretches it
 * to fit the display, and shows it in a crop view. The footer buttons either free the crop frame
 * or fix it to a width-to-height ratio. Done puts the cropped bitmap in the static
 * CropResultHolder field and opens the erase screen. An interstitial ad is requested on create, on
 * Done and on a few ratio buttons, and each request shows its ad as soon as it loads. A banner ad
 * is made only when a network is available.
 */
package com.elnovex.armyphotoeditor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.photo.editor.ads.BannerAdListener;
import com.elnovex.armyphotoeditor.crop.CropResultHolder;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.elnovex.armyphotoeditor.R;
import com.elnovex.armyphotoeditor.crop.CropImageView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@SuppressLint({ "WrongConstant" })
public class Activity_CropImage1 extends Activity {
	public RelativeLayout footerLayout;
	public String imagePath;
	public InterstitialAd interstitialAd;
	// Tag used by the interstitial listener's log lines, except the error callback, which logs
	// under its own tag.
	public String logTag = "InterstitialActivity";
	public AdView bannerAdView;
	public Animation bottom_up;

	// ratio1Button to ratio15Button each fix one ratio between 1:2 and 16:9, while customButton
	// frees the frame and squareButton fixes it at 1:1.
	public Button doneButton, customButton, squareButton, ratio1Button, ratio2Button,ratio3Button, ratio4Button,
	ratio5Button,ratio6Button,ratio7Button,ratio8Button,
	ratio9Button,ratio10Button,ratio11Button,ratio12Button,ratio13Button,ratio14Button,ratio15Button;

	// Static, so the screen-fitted image and the crop view can be reached without an instance;
	// each onCreate overwrites both.
	public static Bitmap sourceBitmap = null;

	public static CropImageView cropView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cropimage);

		RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
		RelativeLayout newlinear = (RelativeLayout) findViewById(R.id.rel);
		footerLayout = (RelativeLayout) findViewById(R.id.footer);
		// The footer starts hidden and is made visible again just below, so it appears through the
		// bottom_up animation.
		footerLayout.setVisibility(View.INVISIBLE);
		cropView = (CropImageView) findViewById(R.id.cropimage);
		String fontpath = "font3.ttf";

		Typeface tf = Typeface.createFromAsset(getAssets(), fontpath);
		doneButton = (Button) findViewById(R.id.done);
		doneButton.setTypeface(tf);
		customButton = (Button) findViewById(R.id.cutom);
		customButton.setTypeface(tf);
		squareButton = (Button) findViewById(R.id.square);
		squareButton.setTypeface(tf);

		ratio1Button = (Button) findViewById(R.id.ratio1);
		ratio1Button.setTypeface(tf);
		ratio2Button = (Button) findViewById(R.id.ratio2);
		ratio2Button.setTypeface(tf);
		ratio3Button = (Button) findViewById(R.id.ratio3);
		ratio3Button.setTypeface(tf);
		ratio4Button = (Button) findViewById(R.id.ratio4);
		ratio4Button.setTypeface(tf);
		ratio5Button = (Button) findViewById(R.id.ratio5);
		ratio5Button.setTypeface(tf);
		ratio6Button = (Button) findViewById(R.id.ratio6);
		ratio6Button.setTypeface(tf);
		ratio7Button = (Button) findViewById(R.id.ratio7);
		ratio7Button.setTypeface(tf);
		ratio8Button = (Button) findViewById(R.id.ratio8);
		ratio8Button.setTypeface(tf);
		ratio9Button = (Button) findViewById(R.id.ratio9);
		ratio9Button.setTypeface(tf);
		ratio10Button = (Button) findViewById(R.id.ratio10);
		ratio10Button.setTypeface(tf);
		ratio11Button = (Button) findViewById(R.id.ratio11);
		ratio11Button.setTypeface(tf);
		ratio12Button = (Button) findViewById(R.id.ratio12);
		ratio12Button.setTypeface(tf);
		ratio13Button = (Button) findViewById(R.id.ratio13);
		ratio13Button.setTypeface(tf);
		ratio14Button = (Button) findViewById(R.id.ratio14);
		ratio14Button.setTypeface(tf);
		ratio15Button = (Button) findViewById(R.id.ratio15);
		ratio15Button.setTypeface(tf);

		TextView headerText = (TextView) findViewById(R.id.headertext);

		bottom_up = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottom_up);
		Animation bottom_down = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottom_down);
		footerLayout.setVisibility(View.VISIBLE);
		footerLayout.startAnimation(bottom_up);

		Bundle extras = getIntent().getExtras();
		// The launching Intent must carry a "path" extra naming an image file; one that cannot be
		// opened closes the screen. "orientation" is in degrees and reads as 0 when absent.
		imagePath = extras.getString("path");
		int orientation = extras.getInt("orientation");

		InputStream is = null;
		try {
			is = new FileInputStream(imagePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			finish();
			return;
		}
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this pass only fills outWidth and outHeight and returns no
		// pixels. The stream is used up by it, so each branch below opens the file again for the
		// real decode.
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, option);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Swapping width and height here does not change the scale, because the scale uses only
		// the larger side; the swap takes effect only in the rotation that follows.
		if (orientation == 90 || orientation == 270) {
			// swap width and height for screen frame width & height
			int wround = option.outHeight;
			int hround = option.outWidth;

			try {
				is = new FileInputStream(imagePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				is = null;
			}
			int scale = 1;
			// Worked example: a longest side of 3000 gives a ratio of 1290/3000 = 0.43, and
			// log(0.43)/log(0.5) ≈ 1.22 rounds up to 2, so scale = 2² = 4 and the decode is 750
			// px. A side of 2000 gives a ratio of 0.645 and an exponent of 1, so scale = 2 and the
			// decode is 1000 px. A side of exactly 1290 keeps scale 1.
			if (hround > 1290 || wround > 1290) {
				final double widthRatio = 1290
						/ (double) Math.max(hround, wround);
				scale = (int) Math
						.pow(2,
								(int) Math.ceil(Math.log(widthRatio) / Math.log(0.5)));
			}
			option = new BitmapFactory.Options();
			// inSampleSize makes the decoder keep one pixel in every scale along each axis, which
			// cuts memory use before anything is scaled.
			option.inSampleSize = scale;
			bitmap = BitmapFactory.decodeStream(is, null, option);
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Rotation runs after the downsampled decode, so the matrix works on the smaller
			// bitmap. createBitmap with filtering returns a new bitmap, whose width and height
			// swap for 90 and 270.
			if (orientation > 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(orientation);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
			}
		} else {
			// actual width & height calculate
			int wround = option.outWidth;
			int hround = option.outHeight;

			try {
				is = new FileInputStream(imagePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				is = null;
			}
			int scale = 1;
			if (hround > 1290 || wround > 1290) {
				final double widthRatio = 1290
						/ (double) Math.max(hround, wround);
				scale = (int) Math
						.pow(2,
								(int) Math.ceil(Math.log(widthRatio) / Math.log(0.5)));
			}
			option = new BitmapFactory.Options();
			option.inSampleSize = scale;
			bitmap = BitmapFactory.decodeStream(is, null, option);
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// This branch covers 0, 180 and any other value. Any positive angle is still applied
			// here, so 180 flips the image.
			if (orientation > 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(orientation);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
			}
		}
		sourceBitmap = bitmap;
		// The "forcal" extra is the number of pixels kept free of the screen height for the image,
		// 102 when it is absent.
		sourceBitmap = scaleToScreen(sourceBitmap,getIntent().getIntExtra("forcal", 102));
		cropView.setImageBitmap(sourceBitmap);

		View btn_bck = findViewById(R.id.btn_bck);
		btn_bck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The cropped result goes to the next screen through the static CropResultHolder
				// field, not through the Intent.
				CropResultHolder.bitmap = cropView.getCroppedImage();
				try {
					// The ad request is made before the next screen starts, so a loaded ad may
					// show over the erase screen. An exception from either call is only printed,
					// and the erase screen is then not opened.
					loadInterstitialAd();
					startActivity(new Intent(getApplicationContext(), Activity_Erase.class));

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		customButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only frees the frame. The ratio set earlier stays stored in the view.
				cropView.setFixedAspectRatio(false);
			}
		});

		squareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The square, ratio3, ratio6 and ratio12 buttons also request an interstitial on
				// every tap, so repeated taps can show repeated ads.
				loadInterstitialAd();
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(1, 1);
			}
		});

		ratio1Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(1, 2);
			}
		});
		ratio2Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(2, 1);
			}
		});
		ratio3Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadInterstitialAd();
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(2, 3);
			}
		});

		ratio4Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(3, 2);
			}
		});
		ratio5Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(3, 4);
			}
		});
		ratio6Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadInterstitialAd();
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(3, 5);
			}
		});

		ratio7Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(4,3);
			}
		});
		ratio8Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(4, 5);
			}
		});

		ratio9Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(4, 7);
			}
		});
		ratio10Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(5,3);
			}
		});
		ratio11Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(5, 4);
			}
		});

		ratio12Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadInterstitialAd();
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(5,6);
			}
		});
		ratio13Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(5, 7);
			}
		});

		ratio14Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(9, 16);
			}
		});
		ratio15Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(16, 9);
			}
		});

        adViewLayout = (RelativeLayout) findViewById(R.id.ad_view);

        // Without an active connection, the banner is not made and its area is removed from the
        // layout.
        if(isNetworkAvailable()){
        	
            try {
                this.bannerAdView = new AdView(this,getString(R.string.NATIVE_PLACEMENT_Banner__ID), AdSize.BANNER_HEIGHT_50);
                this.bannerAdView.loadAd();
                this.bannerAdView.setAdListener(new BannerAdListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            
            adViewLayout.setVisibility(View.GONE);
        }
        // Runs whatever the network check returns. A failed load reaches only onError, which logs
        // the error.
        loadInterstitialAd();
	}
	
	@Override
	public void onDestroy() {
		// The banner, made only with a network, is released with the screen.
		if (bannerAdView != null) {
			bannerAdView.destroy();
		}
		super.onDestroy();
	}

	// Container for the banner. It is hidden in onCreate when there is no network.
	public RelativeLayout adViewLayout;
	
	// Fits the bitmap to the display width and to the display height minus hdiff, keeping its
	// aspect ratio. It returns a new scaled bitmap without filtering.
	public Bitmap scaleToScreen(Bitmap bitmapOrg,int hdiff){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float width = metrics.widthPixels;
		float height = metrics.heightPixels - hdiff;
		float bitmapWidth = bitmapOrg.getWidth();
		float bitmapHeight = bitmapOrg.getHeight();
		float widthRatio = bitmapWidth / bitmapHeight;
		float heightRatio = bitmapHeight / bitmapWidth;
		int nWidth;
		int nHeight;
		// A bitmap no wider than the screen is scaled to the available height, so a small image is
		// enlarged. Example on a 1080×1920 display with hdiff 102: a 600×1000 bitmap becomes
		// 1090×1818, and a 1290×860 one takes the else branch and becomes 1080×720.
		if (bitmapWidth <= width) {
			// fits horizontally: scale to the available height
			nWidth = (int) (widthRatio * height);
			nHeight = (int) height;
		} else {
			// wider than the screen: scale to the screen width
			nWidth = (int) width;
			nHeight = (int) (heightRatio * width);
		}
		bitmapOrg = Bitmap.createScaledBitmap(bitmapOrg, nWidth, nHeight,false);	
		return bitmapOrg;
	}

	// Each call builds a new InterstitialAd and replaces the field, so only the latest request
	// stays referenced.
	public void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this, getString(R.string.NATIVE_PLACEMENT_intrestial__ID));

		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				Log.e(logTag, "Interstitial ad displayed.");
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				Log.e(logTag, "Interstitial ad dismissed.");
			}

			@Override
			public void onError(Ad ad, AdError adError) {

				Log.d("Enter...Ads..","Enter...Interstitial.Ads.adError.." + adError.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Showing the ad from onAdLoaded means every successful request shows a
				// full-screen ad with no further call.
				Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
				((InterstitialAd) ad).show();
			}

			@Override
			public void onAdClicked(Ad ad) {
				Log.d(logTag, "Interstitial ad clicked!");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				Log.d(logTag, "Interstitial ad impression logged!");
			}
		});
		interstitialAd.loadAd();
	}
	// True only when there is an active network that is connected or connecting.
	// getActiveNetworkInfo is read twice, and the first read guards against null.
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null
			    && cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}
}
