/*
 * Shows the image that ImageUtils saved and offers ways to send it on: a share chooser, direct
 * sends to Facebook, Instagram and WhatsApp, and a set-as chooser. onCreate runs setupViews to
 * find the views and attach click listeners, then reads the static path and bitmap from
 * ImageUtils. The listeners read imagePath only when clicked, so assigning it after setupViews is
 * still in time. Every button except the plain share button also calls loadInterstitialAd, which
 * builds a fresh interstitial that shows itself as soon as it loads. A banner is added only when a
 * network is reported, and back always leads to Activity_MenuMain.
 */
package com.elnovex.armyphotoeditor.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.elnovex.armyphotoeditor.util.ImageUtils;

import app.ads.banner.listener.BannerAdListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.elnovex.armyphotoeditor.R;

import java.io.File;
import java.util.List;

/**
 * Lint's WrongConstant check is silenced for the whole class.
 */
@SuppressLint("WrongConstant")
public class Activity_ShareImage extends AppCompatActivity {

    /**
     * Absolute path of the image file, copied from ImageUtils in onCreate; every share and set-as
     * action builds a File from it, so it must not be null when a button is pressed.
     */
    public String imagePath;
    public ImageView setAsButton;
    public ImageView shareButton;
    public ImageView facebookButton;
    public ImageView instagramButton;
    public ImageView whatsappButton;
    public ImageView previewImage;
    /**
     * Used only to fill the preview; the share actions send the file at imagePath, not this
     * bitmap.
     */
    public Bitmap imageBitmap;

    public String interstitialTag = "InterstitialActivity";

    public RelativeLayout adContainer;
    /**
     * Created only when isNetworkAvailable returns true, so it can stay null, which onDestroy
     * checks for.
     */
    public AdView bannerAd;
    public ImageView backButton;

    /**
     * Overwritten on each loadInterstitialAd call, so only the most recent instance is referenced
     * here.
     */
    public InterstitialAd interstitialAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared again in onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_shareimage);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    /* Hide the status bar */
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
        // Runs before imagePath and imageBitmap are set; it must find previewImage, because that
        // view is used two lines later.
        setupViews();
        // From Android 7 the default policy throws when a file Uri is handed to another app, so the
        // empty policy that Facebook sets is set here for every share button.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // ImageUtils must already hold the saved path and bitmap when this activity starts;
        // nothing here checks them.
        imagePath = ImageUtils.savedPath;
        imageBitmap = ImageUtils.savedBitmap;
        previewImage.setImageBitmap(imageBitmap);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Called before leaving, on both the system back key and the on-screen back button.
        Globals.reset();

        loadInterstitialAd();

        // Goes to the main menu rather than back down the stack, and finish() drops this screen so
        // it cannot be returned to.
        startActivity(new Intent(getApplicationContext(), Activity_MenuMain.class));
        finish();
    }

    /**
     * Sends the image straight to Facebook by listing every activity that accepts the send intent
     * and starting a matching one with an explicit component. When no activity matches, nothing
     * starts. When Facebook has no launch intent, only a toast is shown, and the search still
     * runs.
     */
    public void Facebook(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TITLE, "EditorPlus");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/com.example.photoeditor");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Created by Army Photo Editor");
        // Replaces the text/plain type set above, so the intent resolves as image/png while
        // keeping the title, text and subject extras.
        shareIntent.setType("image/png");
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            try {
                builder.detectFileUriExposure();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            } catch (StackOverflowError e3) {
                e3.printStackTrace();
            }
        }
        if (getPackageManager().getLaunchIntentForPackage("com.facebook.android") == null) {
            try {
                Toast.makeText(getApplicationContext(), R.string.facebooknotinstalled, Toast.LENGTH_SHORT).show();
            } catch (Exception e4) {
                e4.printStackTrace();
            } catch (OutOfMemoryError e5) {
                e5.printStackTrace();
            } catch (StackOverflowError e6) {
                e6.printStackTrace();
            }
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(this.imagePath)));
        // Queried after the type and stream are set, so only activities that accept this image
        // send are listed.
        List<ResolveInfo> resInfoList = getApplicationContext().getPackageManager().queryIntentActivities(shareIntent, 0);


        for (ResolveInfo resolveInfo : resInfoList) {

            try {
                // Only the first resolved activity whose class name contains "facebook" is
                // started.
                if (resolveInfo.activityInfo.name.contains("facebook")) {
                    try {
                        String packageName = resolveInfo.activityInfo.applicationInfo.packageName;
                        ComponentName name = new ComponentName(packageName, resolveInfo.activityInfo.name);
                        shareIntent.addCategory("android.intent.category.LAUNCHER");
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        shareIntent.setComponent(name);
                        startActivity(shareIntent);
                        break;
                    } catch (Exception e7) {
                        // Reached when startActivity throws; the break is skipped, so the loop
                        // goes on to the next activity whose name matches.
                        e7.printStackTrace();
                    } catch (OutOfMemoryError e8) {
                        e8.printStackTrace();
                    } catch (StackOverflowError e9) {
                        e9.printStackTrace();
                    }
                }
            } catch (Exception e10) {
                e10.printStackTrace();
            } catch (OutOfMemoryError e11) {
                e11.printStackTrace();
            } catch (StackOverflowError e12) {
                e12.printStackTrace();
            }
        }
    }

    /**
     * Sends the image directly to Instagram when the app has a launch intent, and otherwise shows
     * a toast. A failure while starting is printed, and the method returns without the toast.
     */
    public void Instagram(View view) {
        if (getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {
            try {
                Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                // Fixing the package makes Android resolve the send to that app alone, so no
                // chooser appears.
                shareIntent.setPackage("com.instagram.android");
                shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(this.imagePath)));
                shareIntent.setType("image/jpeg");
                startActivity(shareIntent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
                return;
            } catch (StackOverflowError e3) {
                e3.printStackTrace();
                return;
            }
        }
        try {
            Toast.makeText(getApplicationContext(), R.string.instagramnotinstalled, Toast.LENGTH_SHORT).show();
        } catch (Exception e4) {
            e4.printStackTrace();
        } catch (OutOfMemoryError e5) {
            e5.printStackTrace();
        } catch (StackOverflowError e6) {
            e6.printStackTrace();
        }
    }

    /**
     * Finds the views, attaches their listeners, adds the banner when online and starts one
     * interstitial load as the screen opens. Every id used must exist in activity_shareimage, or
     * setting a listener fails with a NullPointerException.
     */
    public void setupViews() {

        facebookButton = (ImageView) findViewById(R.id.facebook);
        instagramButton = (ImageView) findViewById(R.id.insta);
        whatsappButton = (ImageView) findViewById(R.id.whtts);
        setAsButton = (ImageView) findViewById(R.id.btnset);
        previewImage = (ImageView) findViewById(R.id.iv_image);
        backButton = (ImageView) findViewById(R.id.preback);
        shareButton = (ImageView) findViewById(R.id.btnshare);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareBody = Activity_ShareImage.this.getResources().getString(R.string.app_name);
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.putExtra("android.intent.extra.SUBJECT", shareBody);
                Uri imageUri = Uri.fromFile(new File(Activity_ShareImage.this.imagePath));
                shareIntent.setType("image/jpg");
                shareIntent.putExtra("android.intent.extra.STREAM", imageUri);
                // The chooser lets the user pick any app that accepts an image/jpg send each time;
                // this is the only button that requests no interstitial.
                Activity_ShareImage.this.startActivity(Intent.createChooser(shareIntent, "Share Image"));
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadInterstitialAd();
                // Navigation is left to onBackPressed, so this button and the system back key end
                // the same way.
                onBackPressed();
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadInterstitialAd();
                Facebook(view);
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadInterstitialAd();
                Instagram(view);
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {

                loadInterstitialAd();
                shareToWhatsApp();
            }
        });

        setAsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ATTACH_DATA with the image's data and type asks the user for an app that takes
                // the image, for example as wallpaper or a contact photo.
                Intent setAs = new Intent("android.intent.action.ATTACH_DATA");
                setAs.addCategory("android.intent.category.DEFAULT");
                setAs.setDataAndType(Uri.fromFile(new File(imagePath)), "image/jpeg");
                setAs.putExtra("mimeType", "image/jpeg");
                startActivity(Intent.createChooser(setAs, "Set as:"));

                // Requested after the chooser has been started, so the ad loads while the chooser
                // is open.
                loadInterstitialAd();
            }
        });

        adContainer = (RelativeLayout) findViewById(R.id.ad_view);
        // With no reported network, no banner is made and bannerAd stays null.
        if (isNetworkAvailable()) {
            try {

                bannerAd = new AdView(Activity_ShareImage.this, Activity_ShareImage.this.getString(R.string.NATIVE_PLACEMENT_Banner__ID), AdSize.BANNER_HEIGHT_50);
                adContainer.addView(bannerAd);
                bannerAd.loadAd();
                bannerAd.setAdListener(new BannerAdListener(this));


            } catch (Exception e) {
                // The failure is only printed; bannerAd may already be assigned at that point, and
                // onDestroy will still destroy it.
                e.printStackTrace();
            }
        }

        // This first interstitial is requested as the screen opens; like every other request, it
        // shows itself in onAdLoaded.
        loadInterstitialAd();
    }

    /**
     * Follows the same pattern as Instagram, but for the com.whatsapp package and its own toast
     * string.
     */
    public final void shareToWhatsApp() {
        if (getPackageManager().getLaunchIntentForPackage("com.whatsapp") != null) {
            try {
                Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                shareIntent.setPackage("com.whatsapp");
                shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(this.imagePath)));
                shareIntent.setType("image/jpeg");
                startActivity(shareIntent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
                return;
            } catch (StackOverflowError e3) {
                e3.printStackTrace();
                return;
            }
        }
        try {
            Toast.makeText(getApplicationContext(), R.string.whatsAppnotinstalled, Toast.LENGTH_SHORT).show();
        } catch (Exception e4) {
            e4.printStackTrace();
        } catch (OutOfMemoryError e5) {
            e5.printStackTrace();
        } catch (StackOverflowError e6) {
            e6.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the keep-screen-on flag added in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The banner, made only with a network, is released with the screen.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();

    }

    /**
     * Creates a new interstitial on each call and starts it loading. There is no separate show
     * step, because the listener shows the ad the moment it loads.
     */
    public void loadInterstitialAd() {

        Log.d("Enter...Ads..", "Enter...Interstitial.Ads..");
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(Activity_ShareImage.this, Activity_ShareImage.this.getString(R.string.NATIVE_PLACEMENT_intrestial__ID));
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(interstitialTag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(interstitialTag, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.d("Enter...Ads..", "Enter...Interstitial.Ads.adError.." + adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(interstitialTag, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                ((InterstitialAd) ad).show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(interstitialTag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(interstitialTag, "Interstitial ad impression logged!");
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Returns true when an active network exists and is connected or connecting. A null
     * NetworkInfo, meaning no active network, gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


}
