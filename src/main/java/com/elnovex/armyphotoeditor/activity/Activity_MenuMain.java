/*
 * Runs the app's main menu: on creation it reapplies a saved language, may ask for camera and
 * storage permissions, starts a background update check, prepares a Google Mobile Ads interstitial
 * and a Facebook banner, then wires the menu views to their actions. The gallery button goes
 * through showInterstitial, which either shows a ready interstitial and reaches the image picker
 * from its close callback, or opens the picker at once. The creations button and the back key call
 * reloadInterstitial, which replaces the shared admobInterstitial field with a new ad that shows
 * itself once loaded. UpdateChecker fetches the store page off the main thread and writes the
 * activity's latestVersion field, which its onPostExecute then compares with currentVersion on the
 * main thread to decide on an update dialog. A language pick goes through setAppLanguage, which
 * saves the code under My_Lang, and restartActivity then rebuilds the screen so onCreate applies
 * it before inflating the layout.
 */
package com.elnovex.armyphotoeditor.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.photoapp.editor.listeners.AskLaterListener;
import com.photoapp.editor.listeners.BannerVisibilityListener;
import com.photoapp.editor.listeners.DialogCancelListener;
import com.photoapp.editor.listeners.FeedbackListener;
import com.photoapp.editor.listeners.RateClickListener;
import com.photoapp.editor.listeners.UpdateClickListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.elnovex.armyphotoeditor.R;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

@SuppressLint("WrongConstant")
public class Activity_MenuMain  extends AppCompatActivity {


    /**
     * currentVersion is written by the UpdateChecker constructor and latestVersion by its
     * background work; latestVersion stays null when the page fetch fails or no Current Version
     * label is found, and onPostExecute treats null as nothing to report.
     */
    public String currentVersion, latestVersion;

    public LinearLayout galleryLayout,myGalleryLayout,languageLayout;
    public ImageView moreAppsImage,rateImage,shareImage;
    /**
     * Shared by requestInterstitial, showInterstitial and reloadInterstitial; because
     * reloadInterstitial swaps in a new instance, the listener on whichever instance the field
     * holds decides what happens after an ad loads or closes.
     */
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public AdView bannerAd;
    /**
     * Replaced on every loadFacebookInterstitial call, and each new instance shows itself as soon
     * as it loads.
     */
    public InterstitialAd interstitialAd;

    /**
     * Does not call super, so the back key never closes this screen by itself; only the three
     * dialog listeners decide what happens. Each press also rebuilds admobInterstitial through
     * reloadInterstitial.
     */
    @Override
    public void onBackPressed() {
        // Starts a new self-showing interstitial load, so an ad may appear over the rating dialog
        // built below.
        reloadInterstitial();
        String dialog_title = getString(R.string.app_name);
        String dialog_message = getString(R.string.rate_app_message);
        // The three buttons hand control to RateClickListener, FeedbackListener and
        // AskLaterListener, each given this activity; an AlertDialog is cancelable by default, so
        // another back press only dismisses it.
        new AlertDialog.Builder(Activity_MenuMain.this).setPositiveButton(getString(R.string.dialog_app_rate),new RateClickListener(Activity_MenuMain.this)).setNegativeButton(getString(R.string.dialog_your_feedback),new FeedbackListener(Activity_MenuMain.this)).setNeutralButton(getString(R.string.dialog_ask_later), new AskLaterListener(Activity_MenuMain.this)).setMessage(dialog_message).setTitle(dialog_title).create().show();

    }

    @Override
    public void onDestroy() {
        // The banner is released with the screen.
        bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the layout is inflated with the chosen locale's
        // resources; with no saved value the system locale is kept. setAppLanguage also writes the
        // same value back to the preferences.
        String savedLang = getSharedPreferences("Setting", Context.MODE_PRIVATE).getString("My_Lang", null);
        if (savedLang != null) setAppLanguage(savedLang);
        // requestWindowFeature must run before setContentView, which comes further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Runtime permission requests exist only from API 23. Only CAMERA is checked. The storage
        // permissions are asked for only alongside a denied camera permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Example: on API 23 or later with camera already granted, no request is made even if
            // the storage permissions were never granted.
            int permission = ContextCompat.checkSelfPermission(this,
                    "android.permission.CAMERA");
            if (permission == PackageManager.PERMISSION_DENIED) {
                String[] permissions = new String[]{"android.permission.CAMERA",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"};
                // The request does not block; setContentView and the rest of onCreate run while
                // the permission prompt is on screen.
                requestPermissions(permissions, 101);
            }
        }
        setContentView(R.layout.activity_menumain);
        // UpdateChecker runs while onCreate continues, so any update dialog appears later, from
        // onPostExecute.
        checkForUpdate();

        // Loaded through requestInterstitial right after, so the gallery button can later show it
        // through showInterstitial.
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId(getString(R.string.admob_interstitialad));
        // This callback is the one that opens the picker. It is dropped whenever
        // reloadInterstitial replaces admobInterstitial with a new instance that carries a
        // different listener.
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                openImagePicker();
            }
        });
        requestInterstitial();
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adView);
        // Request an ad
        bannerAd = new AdView(this, getString(R.string.NATIVE_PLACEMENT_Banner__ID), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();
        // The listener is attached after loadAd is issued; BannerVisibilityListener receives the
        // ad container along with the activity.
        bannerAd.setAdListener(new BannerVisibilityListener(Activity_MenuMain.this, adContainer));

        galleryLayout = (LinearLayout) findViewById(R.id.gallery);
        myGalleryLayout = (LinearLayout) findViewById(R.id.mygallery);
        languageLayout = (LinearLayout) findViewById(R.id.language);

        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the static helper, which calls showLanguageDialog on the activity
                // passed in.
                openLanguageDialog(Activity_MenuMain.this);
            }
        });


        rateImage = (ImageView)findViewById(R.id.iv_rate);
        moreAppsImage = (ImageView) findViewById(R.id.moreapps);
        shareImage = (ImageView)findViewById( R.id.shareapps);
        moreAppsImage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new Facebook interstitial load that shows itself once loaded,
                // while the view intent below starts at once.
                loadFacebookInterstitial();

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://docs.example/document/privacy-policy"));
                startActivity(i);

            }
        });


        rateImage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFacebookInterstitial();
                // ActivityNotFoundException is thrown when no installed app can open the store
                // link.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.armyphotoeditor")));
                } catch (ActivityNotFoundException e) {
                    try {
                       Toast.makeText(getApplicationContext(), R.string.unabletofindmarketapp, Toast.LENGTH_LONG).show();
                    } catch (ActivityNotFoundException ignored) {

                    }
                }
            }
        });



        galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The catch list ends with Exception, so any runtime failure in the ad calls or
                // the picker start is logged and the tap does nothing more; NoSuchMethodError is
                // an Error, which the Exception clause does not cover.
                try {
                    loadFacebookInterstitial();
                    showInterstitial();

                } catch(NoSuchMethodError e){
                    e.printStackTrace();
                } catch(NullPointerException e){
                    e.printStackTrace();
                } catch(IllegalStateException e){
                    e.printStackTrace();
                } catch(NumberFormatException e){
                    e.printStackTrace();
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        });


        myGalleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Order matters: both ad loads are started first, then openMyCreation starts
                    // the creations screen and finishes this activity.
                    loadFacebookInterstitial();
                    reloadInterstitial();
                    openMyCreation();

                } catch(NumberFormatException e) {
                    e.printStackTrace();
                } catch(NoSuchMethodError e){
                    e.printStackTrace();
                }
                catch (IllegalArgumentException e){
                    e.printStackTrace();
                }
                catch (NullPointerException e){
                    e.printStackTrace();
                }
                catch (Exception e){
                    e.printStackTrace();

                }
            }
        });

        shareImage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The description and the store link are joined with no separator between
                    // them.
                    String shareBody = "Hey! Check Out Army Photo Editort;Army photo suit provides official and causative suit just about into your wardrobe." + "https://play.google.com/store/apps/details?id=com.example.armyphotoeditor";
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    // ACTION_SEND with the text/plain type lets any app that accepts shared text
                    // receive EXTRA_TEXT.
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(sharingIntent);
                }
                catch(NumberFormatException e) {
                    e.printStackTrace();
                } catch(NoSuchMethodError e){
                    e.printStackTrace();
                }
                catch (IllegalArgumentException e){
                    e.printStackTrace();
                }
                catch (NullPointerException e){
                    e.printStackTrace();
                }
                catch (Exception e){
                    e.printStackTrace();

                }

            }
        });


        if ("mounted".equals(Environment.getExternalStorageState())) {
            File sdCard = Environment.getExternalStorageDirectory();
            new File(sdCard, "temp_photo.jpg");
        } else
            new File(getFilesDir(), "temp_photo.jpg");
    }

    /**
     * Skips the request while a load is running or an ad is already waiting, so repeated calls do
     * not restart a load; it acts only on the instance admobInterstitial holds at call time.
     */
    public void requestInterstitial() {

        if (!admobInterstitial.isLoading() && !admobInterstitial.isLoaded()) {
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            admobInterstitial.loadAd(interstitialRequest);
        }
    }


    /**
     * Two routes reach the picker: a loaded ad is shown and the picker opens from that instance's
     * close callback, otherwise the picker opens at once.
     */
    public void showInterstitial() {
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            // Show Interstitial Ad
            admobInterstitial.show();
        } else {
            // No ad ready, open the image picker directly.
            openImagePicker();
        }
    }

    /**
     * Replaces admobInterstitial, so any listener set earlier, such as the picker callback from
     * onCreate, no longer applies. The new listener's onAdLoaded makes the same call
     * showInterstitial uses to display a ready ad.
     */
    public void reloadInterstitial() {

        // Each call issues a fresh request, unlike requestInterstitial, which first checks the
        // load state.
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(Activity_MenuMain.this);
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
     * Static so any holder of a Context, such as the rating listeners, can open the store page;
     * this method catches no ActivityNotFoundException.
     */
    public static void openPlayStore(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.armyphotoeditor")));
    }

    /**
     * Lets code that only holds the activity reference, such as the language tap handler, open the
     * dialog.
     */
    public static void openLanguageDialog(Activity_MenuMain context) {
        context.showLanguageDialog();
    }

    /**
     * Builds an email intent prefilled with a support address, a subject and a block of device
     * details, then offers it through a chooser.
     */
    public static void sendFeedbackEmail(Context context) {

        String subject = "Feedback for Commando Photo Suit";
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[]{"support@photoapp.example"});
        emailIntent.putExtra(Intent.EXTRA_CC, "");

        try {
            // getPackageInfo can throw NameNotFoundException, so it sits inside the try; any
            // failure skips the chooser and is only logged.
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "\n" + "----------------------------------" +
                    "\n" + " Device OS: Android " +
                    "\n" + " Device OS version: " +
                    Build.VERSION.RELEASE + "\n" + " App Version: " + version +
                    "\n" + " Device Brand: " + Build.BRAND +
                    "\n" + " Device Model: " + Build.MODEL +
                    "\n" + " Device Manufacturer: " + Build.MANUFACTURER);
            // The message/rfc822 type targets apps that handle email messages.
            emailIntent.setType("message/rfc822");
            context.startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
        } catch (Exception e) {

            Log.d("OpenFeedback", e.getMessage());
        }

    }

    /**
     * Sets the process default locale and updates the base context's resources, then saves the
     * code under My_Lang in the Setting preferences, where onCreate reads it on the next start.
     * Views already inflated keep their old text, which is why each language pick is followed by
     * restartActivity.
     */
    public void setAppLanguage(String lang) {

        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        SharedPreferences preferences = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("My_Lang", lang);
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();

    }

    /**
     * A failure to start the picker is only logged, and the menu stays on screen.
     */
    public void openImagePicker() {
        try {
            startActivity(new Intent(Activity_MenuMain.this, Activity_ImagePicker.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CLEAR_TOP plus finish takes this menu off the back stack; the creations screen returns by
     * starting a new menu.
     */
    @SuppressLint("WrongConstant")
    public final void openMyCreation() {
        try {
            Intent intent = new Intent(getApplicationContext(), Activity_MyCreation.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The installed versionName becomes currentVersion through the UpdateChecker constructor.
     */
    public void checkForUpdate() {
        // Get current version.
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Create a new instance of UpdateChecker, to check for a new update.
        new UpdateChecker(pInfo.versionName, Activity_MenuMain.this).execute(new String[0]);
    }

    /**
     * Raw AsyncTask: doInBackground runs on a worker thread and writes latestVersion into the
     * outer activity, then onPostExecute runs on the main thread and reads it. As an inner class
     * it keeps the activity reachable until the task ends.
     */
    public class UpdateChecker extends AsyncTask {

        public Context context;

        /**
         * The version goes into the outer activity's currentVersion field, not into the task; only
         * ctx is kept in the task.
         */
        public UpdateChecker(String version, Context ctx) {
            currentVersion = version;
            context = ctx;
        }

        @Override
        public Object doInBackground(Object[] params) {
            // An IOException, including the 30-second timeout set below, leaves latestVersion
            // unchanged, so onPostExecute shows nothing.
            try {
                // Get latest version information.
                Connection conn = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en");
                conn.timeout(30000);
                conn.referrer("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                conn.referrer("http://www.google.com");
                Document document = conn.get();


                // Each element whose own text contains the label is visited, and every sibling's
                // text overwrites latestVersion in turn, so the last sibling wins; example:
                // siblings with texts A then B leave B.
                if (document != null) {
                    // The version text sits next to the "Current Version" label.
                    for (Element individualInfo : document.getElementsContainingOwnText("Current Version")) {
                        individualInfo.siblingElements();
                        for (Element subInfoVersion : individualInfo.siblingElements()) {
                            latestVersion = subInfoVersion.text();
                        }
                    }
                }
            } catch (IOException exception) {
            }

            // The empty JSONObject is handed to onPostExecute but never read; the result travels
            // through latestVersion instead.
            return new JSONObject();
        }

        @Override
        public void onPostExecute(Object result) {
            if (latestVersion != null) {

                // Any textual difference, ignoring case, counts as an update, with no version
                // ordering; example: installed 1.2 against a listed 1.1 still shows the dialog.
                if (!currentVersion.equalsIgnoreCase(latestVersion)) {
                    // Show update dialog if not latest version.
                    try {
                        // Any exception while building or showing the dialog is swallowed, so no
                        // dialog appears.
                        final Dialog dialog = new Dialog(Activity_MenuMain.this,
                                R.style.UserDialog);
                        // The feature must be requested before setContentView.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(true);
                        dialog.setContentView(R.layout.update_layout);
                        RelativeLayout yes = (RelativeLayout) dialog.findViewById(R.id.update);
                        ImageView cancel = (ImageView) dialog.findViewById(R.id.cancel);

                        // Both listeners receive the task itself as their first argument.
                        cancel.setOnClickListener(new DialogCancelListener(this,dialog));

                        yes.setOnClickListener(new UpdateClickListener(this));
                        dialog.show();
                    } catch (Exception exception) {
                    }
                }
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Each call drops the earlier interstitialAd reference and starts a new load; onAdLoaded shows
     * the ad immediately, so it appears whenever loading finishes, and errors are only logged.
     */
    public void loadFacebookInterstitial() {
        Log.d("Enter...Ads..", "Enter...Interstitial.Ads..");

        interstitialAd = new InterstitialAd(Activity_MenuMain.this, getString(R.string.NATIVE_PLACEMENT_intrestial__ID));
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


    /**
     * Offers 16 languages in a single-choice list; a tap maps the label to a language code,
     * applies and saves it through setAppLanguage, then restarts the screen.
     */
    public final void showLanguageDialog() {

        final AlertDialog.Builder languageDialogBuilder = new AlertDialog.Builder(Activity_MenuMain.this);
        languageDialogBuilder.setTitle("Select Your Language:-");

        final ArrayAdapter<String> lang_Adapter = new ArrayAdapter<String>(Activity_MenuMain.this, android.R.layout.select_dialog_singlechoice);
        lang_Adapter.add("English");
        lang_Adapter.add("German");
        lang_Adapter.add("Arabic");
        lang_Adapter.add("Chinese");
        lang_Adapter.add("French");
        lang_Adapter.add("Italian");
        lang_Adapter.add("Japanese");
        lang_Adapter.add("Korean");
        lang_Adapter.add("Russian");
        lang_Adapter.add("Spanish");
        lang_Adapter.add("Hindi");
        lang_Adapter.add("Indonesian");
        lang_Adapter.add("Norwegian");
        lang_Adapter.add("Portuguese");
        lang_Adapter.add("Turkish");
        lang_Adapter.add("Vietnamese");

        languageDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });

        languageDialogBuilder.setAdapter(lang_Adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Matching is by the label text, so these strings must stay identical to those
                // added above; a label with no branch would just close the dialog. Example:
                // tapping German saves de and restarts.
                if (lang_Adapter.getItem(which).equals("English")) {
                    setAppLanguage("en");
                    restartActivity();

                } else if (lang_Adapter.getItem(which).equals("German")) {
                    setAppLanguage("de");
                    restartActivity();

                } else if (lang_Adapter.getItem(which).equals("Chinese")) {
                    setAppLanguage("zh");
                    restartActivity();

                } else if (lang_Adapter.getItem(which).equals("Arabic")) {
                    setAppLanguage("ar");
                    restartActivity();

                } else if (lang_Adapter.getItem(which).equals("French")) {
                    setAppLanguage("fr");
                    restartActivity();

                } else if (lang_Adapter.getItem(which).equals("Italian")) {
                    setAppLanguage("it");
                    restartActivity();

                } else if (lang_Adapter.getItem(which).equals("Japanese")) {
                    setAppLanguage("ja");
                    restartActivity();

                } else if (lang_Adapter.getItem(which).equals("Korean")) {
                    setAppLanguage("ko");
                    restartActivity();

                } else if (lang_Adapter.getItem(which).equals("Russian")) {
                    setAppLanguage("ru");
                    restartActivity();

                } else if (lang_Adapter.getItem(which).equals("Spanish")) {
                    setAppLanguage("es");
                    restartActivity();

                }
                else if (lang_Adapter.getItem(which).equals("Hindi")) {
                    setAppLanguage("hi");
                    restartActivity();

                }
                else if (lang_Adapter.getItem(which).equals("Indonesian")) {
                    // in is the code Java's Locale uses for Indonesian.
                    setAppLanguage("in");
                    restartActivity();

                }
                else if (lang_Adapter.getItem(which).equals("Norwegian")) {
                    setAppLanguage("nb");
                    restartActivity();

                }
                else if (lang_Adapter.getItem(which).equals("Portuguese")) {
                    setAppLanguage("pt");
                    restartActivity();

                }
                else if (lang_Adapter.getItem(which).equals("Turkish")) {
                    setAppLanguage("tr");
                    restartActivity();

                }
                else if (lang_Adapter.getItem(which).equals("Vietnamese")) {
                    setAppLanguage("vi");
                    restartActivity();

                }

            }
        });

        AlertDialog dialog = languageDialogBuilder.create();
        dialog.show();
    }

    /**
     * finish followed by startActivity with the same intent creates a new instance, whose onCreate
     * applies the saved language; the original intent's extras are passed along.
     */
    public void restartActivity() {
        finish();
        startActivity(getIntent());
    }

}
