/*
 * Shows the user's saved creations in a grid. onCreate lists the Army Photo Editor folder on
 * external storage, keeps files over 1024 bytes whose paths contain a jpg, png or jpeg extension,
 * in reverse of the order listFiles returns, and hands the static creationPaths list to a
 * CreationAdapter. A Facebook banner is created only when a network is active, and onDestroy
 * releases it if it exists. Leaving through the back key or the back icon calls Globals.reset,
 * starts two self-showing interstitial loads and returns to the menu with CLEAR_TOP.
 */
package com.elnovex.armyphotoeditor.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.photoapp.editor.listeners.CreationBannerListener;
import com.photoapp.editor.adapters.CreationAdapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.elnovex.armyphotoeditor.R;

import java.io.File;
import java.util.ArrayList;

public class Activity_MyCreation extends AppCompatActivity {

    public RelativeLayout adLayout;
    public AdView bannerAd;
    public ImageView backButton;
    public InterstitialAd interstitialAd;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Static, so the same list outlives any one activity instance; onCreate clears and refills it
     * on every creation before setAdapter attaches the adapter to the grid.
     */
    public static ArrayList<String> creationPaths = new ArrayList<String>();
    public CreationAdapter creationAdapter;
    public GridView creationGrid;

    /**
     * Listed failures are only logged and leave this screen open; exception types not listed still
     * propagate.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        try {
            Globals.reset();
            initAdmobInterstitial();
            loadFacebookInterstitial();
            Intent intent = new Intent(getApplicationContext(), Activity_MenuMain.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } catch (OutOfMemoryError e1) {
            e1.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The banner, made only with a network, is released with the screen.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);
        creationGrid = (GridView) findViewById(R.id.lv_my_creation);
        backButton = (ImageView) findViewById(R.id.ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The adapter is built with the list before clear and refill, so it is handed the same
        // list object that is filled below.
        creationAdapter = new CreationAdapter(Activity_MyCreation.this, creationPaths);
        creationPaths.clear();
        String path = Environment.getExternalStorageDirectory().getPath();
        // listFiles returns null when the folder is missing or unreadable, which skips the scan.
        File[] files = new File(path + "/Army Photo Editor/").listFiles();
        boolean scanned = false;
        if (files != null) {
            try {
                // Walks from the last entry to the first, so the grid shows the files in reverse
                // of the listFiles order.
                for (int i = files.length - 1; i >= 0; i--) {
                    String filename = files[i].toString();
                    File f1 = new File(filename);
                    Log.d(f1.length() + "", f1.length() + "");
                    // Files of 1024 bytes or fewer are left out, and nothing is removed from disk;
                    // example: a 900-byte .jpg is skipped, a 2048-byte .png is added.
                    if (f1.length() <= 1024) {
                        Log.e("Invalid Image", "Delete Image");
                    } else if (f1.toString().contains(".jpg") || f1.toString().contains(".png") || f1.toString().contains(".jpeg")) {
                        creationPaths.add(filename);
                    }
                    System.out.println(filename);
                }
                // Set only after the loop finishes without a caught error.
                scanned = true;
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Reached when the folder is missing or scanning it failed.
        if (!scanned) {
            System.out.println("Empty Folder");
        }
        creationGrid.setAdapter(creationAdapter);

        adLayout = (RelativeLayout) findViewById(R.id.ad_view);
        // With no network the ad area is hidden and bannerAd stays null, which onDestroy checks
        // for.
        if (isNetworkAvailable()) {
            try {
                bannerAd = new AdView(Activity_MyCreation.this, getString(R.string.NATIVE_PLACEMENT_Banner__ID), AdSize.BANNER_HEIGHT_50);
                adLayout.addView(bannerAd);
                bannerAd.loadAd();
                bannerAd.setAdListener(new CreationBannerListener(Activity_MyCreation.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as the menu's reloadInterstitial. The listener's onAdLoaded displays the ad.
     */
    public void initAdmobInterstitial() {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(Activity_MyCreation.this);
        admobInterstitial.setAdUnitId(getResources().getString(R.string.admob_interstitialad));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(interstitialRequest);
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                admobInterstitial.show();
            }
        });
    }

    /**
     * Each call builds a new Facebook interstitial that shows itself once loaded and only logs
     * errors.
     */
    public void loadFacebookInterstitial() {
        Log.d("Enter...Ads..", "Enter...Interstitial.Ads..");

        interstitialAd = new InterstitialAd(Activity_MyCreation.this, getString(R.string.NATIVE_PLACEMENT_intrestial__ID));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("Enter...Ads..", "Enter...Interstitial.Ads.adError.." + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("Ads", "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                ((InterstitialAd) ad).show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("Ads", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("Ads", "Interstitial ad impression logged!");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("Ads", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("Ads", "Interstitial ad dismissed.");
            }
        });
        interstitialAd.loadAd();
    }

    @SuppressLint("WrongConstant")
    public boolean isNetworkAvailable() {
        // A missing active network, or one that is neither connected nor connecting, both count as
        // offline.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }
}
