/*
 * Lets the user erase or restore parts of a cropped bitmap, then hands the result to the image
 * editing screen. onCreate takes the bitmap from CropResultHolder and wraps it in an EraseView
 * placed in the paint layout. It also wires three seek bars (brush size, offset distance,
 * threshold) and the tool buttons to that view; the tool buttons switch the static mode flags and
 * show one of two option panels. Nearly every user action, and the end of onCreate, calls
 * showInterstitialAd. saveImage applies any pending edit, waits one second behind a progress
 * dialog, stores the bitmap in the static savedBitmap and starts Activity_EditImage, while
 * onDestroy empties the app cache directory.
 */
package com.elnovex.armyphotoeditor.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import androidx.appcompat.app.AppCompatActivity;

import com.elnovex.armyphotoeditor.ads.AdHelper;
import com.elnovex.armyphotoeditor.crop.CropResultHolder;
import com.elnovex.armyphotoeditor.erase.EraseView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.elnovex.armyphotoeditor.R;

import java.io.File;

/**
 * Screen class; it is also the click listener for the draw and zoom buttons, which onClick tells
 * apart by identity.
 */
@SuppressLint("WrongConstant")
public class Activity_Erase extends AppCompatActivity implements OnClickListener {
    /**
     * Set in saveImage from the EraseView. Being static, it stays reachable after this screen
     * ends, since the intent built in openEditImage carries no extras.
     */
    public static Bitmap savedBitmap;
    /**
     * The three mode flags are static, so every instance shares them and other classes can read
     * them. Each tool handler sets all three together, leaving exactly one of them true.
     */
    public static boolean autoErase;
    public static boolean eraseMode = true, drawMode = true;
    /**
     * Created in onCreate only when isNetworkAvailable returns true; otherwise it stays null.
     */
    public AdView bannerAd;
    /**
     * Tool layout chosen last; each tool action clears the previous one's background to
     * transparent before replacing this reference.
     */
    public LinearLayout selectedLayout;
    /**
     * Replaced by a fresh instance on every showInterstitialAd call.
     */
    public InterstitialAd interstitialAd;
    public String interstitialTag = "InterstitialActivity";
    /**
     * Shown by saveImage and dismissed by its delayed runnable.
     */
    public ProgressDialog progressDialog;
    public ImageButton drawButton, zoomButton,autoEraseButton, undoButton, backButton, redoButton;
    public String imagePath;
    public Bitmap bitmap;
    public EraseView eraseView;
    public SeekBar brushSeekBar,distanceSeekBar,thresholdSeekBar;
    /**
     * Last brush size sent to EraseView; it stays 0 until the brush bar first reports a change.
     */
    public int brushSize;
    public int offsetDistance;
    public int thresholdSize;
    /**
     * seekbarLayout holds the brush controls and thresholdLayout holds the threshold bar; each
     * tool handler that shows one hides the other.
     */
    public RelativeLayout seekbarLayout,thresholdLayout;
    public Uri savedImageUri;
    public RelativeLayout adViewLayout;

    @Override
    public void onBackPressed() {
        // onExit runs before finish for both the system back key and the on-screen back button,
        // which routes through this method.
        AdHelper.onExit();
        finish();
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The no-title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_erase);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final int viewWidth = displayMetrics.widthPixels;
        final int viewHeight = displayMetrics.heightPixels;

        findViewById(R.id.brush);
        brushSeekBar = (SeekBar) findViewById(R.id.seek);
        distanceSeekBar = (SeekBar) findViewById(R.id.seek_distance);
        thresholdSeekBar = (SeekBar) findViewById(R.id.seek_thresold);

        // Both option panels start hidden, so no settings panel shows until a tool button opens
        // one.
        thresholdLayout = (RelativeLayout) findViewById(R.id.Threshold_layout);
        thresholdLayout.setVisibility(View.INVISIBLE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        drawButton = (ImageButton) findViewById(R.id.draw);
        zoomButton = (ImageButton) findViewById(R.id.zoom);
        undoButton = (ImageButton) findViewById(R.id.undo);
        backButton = (ImageButton) findViewById(R.id.back);
        redoButton = (ImageButton) findViewById(R.id.redo);
        autoEraseButton = (ImageButton) findViewById(R.id.auto_erase);
        seekbarLayout=(RelativeLayout) findViewById(R.id.seekbar_layout);

        seekbarLayout.setVisibility(View.INVISIBLE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        drawButton = (ImageButton) findViewById(R.id.draw);
        zoomButton = (ImageButton) findViewById(R.id.zoom);
        undoButton = (ImageButton) findViewById(R.id.undo);
        backButton = (ImageButton) findViewById(R.id.back);
        redoButton = (ImageButton) findViewById(R.id.redo);



        // Any of the listed errors is printed and swallowed, so a failed undo leaves the screen as
        // it was and shows no message.
        undoButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                try {
                    eraseView.undo();
                    showInterstitialAd();


                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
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
        });

        // Redo uses the same catch list as undo, so a failing redo is also silent.
        redoButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {

                    showInterstitialAd();

                    eraseView.redo();


                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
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
        });
        // Back goes through onBackPressed, so AdHelper.onExit still runs before the screen
        // finishes.
        backButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    showInterstitialAd();
                    onBackPressed();

                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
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
        });

        // Draw and zoom share the activity's own onClick instead of separate anonymous listeners.
        drawButton.setOnClickListener(this);
        zoomButton.setOnClickListener(this);


        // Starts with the zoom layout as the selection. On a fresh create selectedLayout is still
        // null, so the clearing block below is skipped.
        int selectedId = R.id.l_zoom;
        if (selectedLayout != null) {
            try {
                selectedLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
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
        selectedLayout = (LinearLayout) findViewById(selectedId);

        // set image path
        imagePath = getIntent().getStringExtra("image_Uri");

        getIntent().getStringExtra("StringPath");

        System.out.println("$$$$$$$$$$$$$$$$$ erase path " + imagePath);

        // The bitmap comes from the static CropResultHolder, not from the intent. It must be
        // non-null here, or getHeight on the next line throws a NullPointerException.
        bitmap = CropResultHolder.bitmap;

        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();

        // initialize views
        final RelativeLayout paintLayout = (RelativeLayout) findViewById(R.id.paintlayout);


        // Auto erase turns off the other two flags and has the EraseView apply the mode, redraw
        // and enable auto erase. It then swaps the brush panel for the threshold panel.
        autoEraseButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                showInterstitialAd();

                if (selectedLayout != null) {
                    try {
                        selectedLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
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
                selectedLayout = (LinearLayout) findViewById(R.id.l_auto_erase);


                drawMode = false;
                eraseMode = false;
                autoErase = true;

                eraseView.applyMode();
                eraseView.refresh();
                eraseView.enableAutoErase();

                seekbarLayout.setVisibility(View.INVISIBLE);
                thresholdLayout.setVisibility(View.VISIBLE);


            }
        });



        DisplayMetrics displayMetrics1 = getResources().getDisplayMetrics();
        final int width = displayMetrics1.widthPixels;
        // Height left for the image is the screen height minus a 120 dp tool band converted to
        // pixels. At density 2.0 on a 1080 x 1920 screen that band is 240 px, leaving 1680.
        int toolsHeight = (int) (120f * displayMetrics1.density);
        final int height = displayMetrics1.heightPixels - toolsHeight;

        System.out.print("I_width" + bitmap.getWidth() + "I_height" + bitmap.getHeight());

        // fit the bitmap into the available area, keeping its aspect ratio
        int scaledWidth;
        int scaledHeight;
        // Portrait bitmaps are fitted to the available height, all others to the screen width. A
        // 600 x 900 bitmap with height 1680 gives scaledWidth = 1680 / 900 * 600 = 1120.
        if (bitmap.getHeight() > bitmap.getWidth()) {
            scaledWidth = (int) ((float) height / bitmap.getHeight() * bitmap.getWidth());
            scaledHeight = height;
        } else {
            scaledHeight = (int) ((float) width / bitmap.getWidth() * bitmap.getHeight());
            scaledWidth = width;
        }
        System.out.println("^^^^^^^^^^^^^^^^^" + Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true));
        // Runs once before paintLayout is first drawn. The listener removes itself straight away
        // so it does not fire on every frame, then sizes the layout to the full width and the
        // reduced height.
        paintLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                paintLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                @SuppressWarnings("unused")
                int finalHeight = paintLayout.getMeasuredHeight();
                @SuppressWarnings("unused")
                int finalWidth = paintLayout.getMeasuredWidth();

                paintLayout.getLayoutParams().width = width;
                paintLayout.getLayoutParams().height = height;
                paintLayout.requestLayout();

                // Returning true lets the current draw pass go ahead; the new size takes effect on
                // the layout pass that requestLayout schedules.
                return true;
            }


        });

        // Added at child index 0, so it sits behind paintLayout's other children; the fallback in
        // saveImage relies on this order when it reads child 0.
        eraseView = new EraseView(this, bitmap);
        paintLayout.addView(eraseView, 0);
        eraseView.setBackgroundColor(Color.TRANSPARENT);

        // Brush size ranges from 0 to 100 and starts at 30. This setProgress runs before any
        // listener is attached, so EraseView is not told about the 30.
        brushSeekBar.setMax(100);
        brushSeekBar.setProgress(30);
        brushSeekBar.setVisibility(View.VISIBLE);


        brushSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Raw progress is passed on unchanged, so the bar's left end gives a size of 0.
                brushSize = progress;

                eraseView.setBrushSize(brushSize);

                System.out.println(".....333......." + progress);

            }
        });
        // Offset bar ranges from 0 to 200 and starts at 100, which is also set before its listener
        // exists.
        distanceSeekBar.setMax(200);
        distanceSeekBar.setProgress(100);
        distanceSeekBar.setVisibility(View.VISIBLE);


        distanceSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Offset is progress plus 50, so the bar yields 50 to 250; for example, progress
                // 100 sends 150.
                offsetDistance = progress+50;

                eraseView.setOffsetDistanceSize(offsetDistance);


                System.out.println(".....333......." + progress);

            }
        });



        // Threshold ranges from 0 to 50, starts at 20, and is passed to EraseView unchanged.
        thresholdSeekBar.setMax(50);
        thresholdSeekBar.setProgress(20);
        thresholdSeekBar.setVisibility(View.VISIBLE);


        thresholdSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                thresholdSize = progress;

                eraseView.sethresoldSize(thresholdSize);


                System.out.println(".....333......." + progress);

            }
        });



        // Picks the tool layout for the EraseView's current mode: 1 gives zoom, 2 gives erase, 3
        // gives auto erase. Any other value keeps the zoom layout chosen above.
        switch (eraseView.getMode()) {
            case 1:
                if (selectedLayout != null) {
                    try {
                        selectedLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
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
                selectedId = R.id.l_zoom;
                break;
            case 2:
                if (selectedLayout != null) {
                    selectedLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
                }
                selectedId = R.id.l_erase;
                break;
            case 3:
                if (selectedLayout != null) {
                    selectedLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
                }
                selectedId = R.id.l_auto_erase;
                break;

        }
        selectedLayout = (LinearLayout) findViewById(selectedId);

        System.gc();

        adViewLayout=(RelativeLayout)findViewById(R.id.ad_view);

        // The banner is built only when a network is available. Any exception from the ad library
        // is printed and the screen carries on without a banner.
        if (isNetworkAvailable()) {
            try {
                bannerAd = new AdView(
                        Activity_Erase.this,
                        getString(R.string.NATIVE_PLACEMENT_Banner__ID),
                        AdSize.BANNER_HEIGHT_50);
                adViewLayout.addView(bannerAd);
                bannerAd.loadAd();
                bannerAd.setAdListener(new AdHelper(this));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // A new interstitial is requested every time the screen is created.
        showInterstitialAd();
    }


    @Override
    public void onDestroy() {
        try {
            // Deletes the whole app cache directory, the directory itself included. Exceptions are
            // swallowed, so a failed delete does not stop super.onDestroy.
            File file = this.getCacheDir();
            deleteRecursive(file);
        } catch (Exception e) {
        }
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    /**
     * Deletes depth-first, because File.delete refuses a non-empty directory. It returns true only
     * if everything was removed and stops at the first child that fails. Null, or a path that is
     * neither a file nor a directory (such as one that does not exist), returns false.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null) {
            if (fileOrDirectory.isDirectory()) {
                for (String f : fileOrDirectory.list()) {
                    if (!deleteRecursive(new File(fileOrDirectory, f))) {
                        return false;
                    }
                }
                return fileOrDirectory.delete();
            } else if (fileOrDirectory.isFile()) {
                return fileOrDirectory.delete();
            }
        }
        return false;
    }



    /**
     * Makes the brush layout the selection and hides the threshold panel. It then toggles the
     * brush panel: a visible panel is hidden and the method returns, otherwise the panel is shown.
     */
    public void SLider_Show(View v) {
        showInterstitialAd();
        if (selectedLayout != null) {
            try {
                selectedLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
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
        } selectedLayout = (LinearLayout) findViewById(R.id.l_brush);

        thresholdLayout.setVisibility(View.INVISIBLE);

        findViewById(R.id.brush);
        // show brush size
        if (seekbarLayout.getVisibility() == View.VISIBLE) {
            try {
                seekbarLayout.setVisibility(View.INVISIBLE);
                return;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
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
        seekbarLayout.setVisibility(View.VISIBLE);
        thresholdLayout.setVisibility(View.INVISIBLE);

    }

    /**
     * Always hides the brush panel first, then toggles the threshold panel. Only INVISIBLE counts
     * as closed, so a panel that is VISIBLE or GONE ends up INVISIBLE.
     */
    public void ThresholdVisible(View v) {
        showInterstitialAd();
        seekbarLayout.setVisibility(View.INVISIBLE);

        if (thresholdLayout.getVisibility() == View.INVISIBLE) {
            try {
                System.out.println("@@@@@@@@@@");
                thresholdLayout.setVisibility(View.VISIBLE);
                return;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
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
        System.out.println("@@@@@@@@@@  ********");

        thresholdLayout.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onClick(View view) {

        // Draw button: only the static flags, the selection (set to the zoom layout) and the brush
        // panel change. No EraseView method is called on this path.
        if (drawButton.equals(view)) {
            try {
                drawMode = true;
                eraseMode = false;
                autoErase = false;


                if (selectedLayout != null) {
                    selectedLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
                }
                selectedLayout = (LinearLayout) findViewById(R.id.l_zoom);

                seekbarLayout.setVisibility(View.INVISIBLE);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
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
        } else if (zoomButton.equals(view)) {
            if (selectedLayout != null) {
                selectedLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
            }
            selectedLayout = (LinearLayout) findViewById(R.id.l_erase);
            drawMode = false;
            eraseMode = true;
            autoErase = false;
            eraseView.setbooleanflag_erase(eraseMode);

            thresholdLayout.setVisibility(View.INVISIBLE);

            eraseView.applyMode();
            eraseView.refresh();
        }


    }

    /**
     * Starts the edit screen with no extras. A failure to start is printed and ignored, and this
     * screen stays open.
     */
    public final void openEditImage() {
        try {
            startActivity(new Intent(this, Activity_EditImage.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds and requests a new interstitial on each call. The listener shows it as soon as it
     * loads, so each successful load goes on screen straight away, while load errors are only
     * logged.
     */
    public void showInterstitialAd() {


        Log.d("Enter...Ads..", "Enter...Interstitial.Ads..");

        interstitialAd = new InterstitialAd(
                Activity_Erase.this,
                getString(R.string.NATIVE_PLACEMENT_intrestial__ID));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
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
        };
        interstitialAd.setAdListener(interstitialAdListener);

        interstitialAd.loadAd();
    }


    /**
     * True only when an active network exists and is connected or connecting. With no active
     * network the info is null, so the result is false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }


    /**
     * Any pending edit in EraseView is applied before the bitmap is read. Errors while applying
     * are printed and the save carries on.
     */
    public void saveImage(View v) {
        showInterstitialAd();


        if (eraseView.hasPendingEdit()) {
            try {
                eraseView.applyPendingEdit();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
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

        progressDialog = ProgressDialog.show(this, getString(R.string.pleasewait), getString(R.string.imageisprocessing));

        // The handler is created here on the main thread and bound to its looper, so the runnable
        // may touch views. The 1000 ms delay keeps the progress dialog on screen before the bitmap
        // is read.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // A screen destroyed within the delay has lost the dialog's window; nothing opens.
                if (isDestroyed()) {
                    return;
                }

                savedBitmap = eraseView.getBitmap();

                // When EraseView returns no bitmap, child 0 of the paint layout (the EraseView
                // added in onCreate) is captured through its drawing cache instead. If that also
                // fails, savedBitmap stays null and the edit screen still opens.
                if (savedBitmap == null) {

                    try {
                        View paintView = findViewById(R.id.paintlayout);
                        View tempview = ((RelativeLayout) paintView).getChildAt(0);
                        tempview.setDrawingCacheEnabled(true);
                        savedBitmap = tempview.getDrawingCache();

                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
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

                System.out.println("$$$$$$$$$$$$$$$$$ erase savedImageUri " + savedImageUri);

                // The dialog is closed before the edit screen starts, on both the normal path and
                // the fallback path.
                progressDialog.dismiss();
                openEditImage();
            }
        }, 1000);
    }


    /**
     * Toggles the brush seek bar itself rather than its panel. On show it resets the bar's range
     * and attaches a fresh listener.
     */
    public void showSlider(View v) {
        showInterstitialAd();

        findViewById(R.id.brush);
        // show brush size
        if (brushSeekBar.getVisibility() == View.VISIBLE) {
            try {
                brushSeekBar.setVisibility(View.INVISIBLE);
                return;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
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
        brushSeekBar.setVisibility(View.VISIBLE);

        brushSeekBar.setMax(100);
        // This call still reaches the listener set in onCreate whenever the progress differs from
        // 30, so reopening the bar resets the brush size to 30.
        brushSeekBar.setProgress(30);
        brushSeekBar.setVisibility(View.VISIBLE);


        brushSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                brushSize = progress;

                eraseView.setBrushSize(brushSize);

                System.out.println(".....333......." + progress);

            }
        });

    }

}
