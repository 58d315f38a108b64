/*
 * Shows the cut-out bitmap left in Activity_Erase.savedBitmap over a background image, with
 * movable image and text stickers stacked as children of textStickerLayout. Three RecyclerView
 * panels (backgrounds, stickers, frames) open and close through buttons, each toggling its own
 * boolean flag and hiding the other lists. Text stickers go to Activity_WriteText and back through
 * a Bundle under request 9082, and editTextNew decides whether the result updates the last child
 * or adds a new sticker. Saving clears sticker borders, captures finalImageLayout, writes a JPEG
 * through ImageUtils, registers it in MediaStore and opens Activity_ShareImage. onCreate must run
 * first, since every handler relies on the views, animations and ad objects it binds.
 */
package com.elnovex.armyphotoeditor.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnovex.armyphotoeditor.util.ImageUtils;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import app.photo.editor.listener.ArmyClickListener;
import app.photo.editor.listener.BackgroundClickListener;
import app.photo.editor.listener.BannerAdListener;
import app.photo.editor.listener.StickerClickListener;
import app.photo.editor.touch.CollageTouchListener;
import app.photo.editor.sticker.StickerInfo;
import app.photo.editor.sticker.StickerView;
import app.photo.editor.sticker.TextInfo;
import app.photo.editor.sticker.TextStickerView;
import app.photo.editor.model.CropResultHolder;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.elnovex.armyphotoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Editor screen for the cut-out image. It holds a layer of text and image stickers, three toggling
 * picker lists (background, sticker, frame) and the ads. Request codes are 100 for the gallery
 * pick, 200 and 9082 for text.
 */
public class Activity_EditImage extends Activity implements TextStickerView.Listener, StickerView.Listener {
    /**
     * Vertical list of background choices; selectButton shows and hides it, and a new BgAdapter is
     * attached every time it opens.
     */
    public RecyclerView bgRecycler;
    /**
     * Loaded once in onCreate. bottomUpAnim and bottomDownAnim slide the background and frame
     * lists, and moveRightAnim plays when the sticker list opens or when the background panel
     * closes.
     */
    public Animation bottomUpAnim, bottomDownAnim, moveRightAnim;
    public RecyclerView stickerRecycler;
    /**
     * Every adapter's onBindViewHolder overwrites this with the item it is binding, so it holds
     * the item bound most recently, not the one the user tapped.
     */
    public CropResultHolder selectedItem;
    /**
     * Rebuilt with a fresh frame list each time toggleFramePanel opens the panel.
     */
    public ArmyAdapter armyAdapter;
    public StickerAdapter stickerAdapter;
    /**
     * Set to this in onCreate and used for the toasts in onActivityResult; it is null until
     * onCreate has run.
     */
    public Context context;
    /**
     * Created in onCreate with an onAdClosed listener, then replaced by a new instance on every
     * select-button tap through createAdmobInterstitial.
     */
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * True from onTextEditRequested until the 9082 result is handled, so that result updates the
     * last child instead of adding a new text sticker.
     */
    public boolean editTextNew = false;
    /**
     * Its width and height centre new stickers and new text; both are zero before the first layout
     * pass, which would place a new item at negative coordinates.
     */
    public RelativeLayout mainLayout;

    /**
     * Played on the sticker list when the sticker panel closes.
     */
    public Animation moveLeftAnim;
    /**
     * Each panel flag changes only through its own button or method. Opening another panel hides
     * this list without resetting the flag, so the next tap on this panel's button takes the close
     * branch.
     */
    public boolean bgPanelOpen = false;
    /**
     * Holds every StickerView and TextStickerView. Later children draw on top, and the last child
     * is taken as the text sticker under edit in onTextEditRequested and in the 9082 result.
     */
    public RelativeLayout textStickerLayout;
    public boolean framePanelOpen = false;
    public BgAdapter bgAdapter;
    public boolean stickerPanelOpen = false;
    public ImageView myImage;
    /**
     * The sticker touched most recently; onTouchDown replaces it only when a different view is
     * touched.
     */
    public View currentView;
    /**
     * collageView shows the cut-out bitmap and collageBgView shows the background picked from the
     * gallery; the other fields are the toolbar buttons wired in onCreate.
     */
    public ImageView collageView, backButton, saveIconButton, selectButton, galleryButton, frameButton, saveButton, textStyleButton, eraserButton, stickerButton, collageBgView;
    /**
     * Vertical list of frame images; it is filled and toggled only by toggleFramePanel.
     */
    public RecyclerView frameRecycler;

    /**
     * StickerView.Listener callback; it is left empty, so removing a sticker changes no field
     * here.
     */
    @Override
    public void onStickerRemoved() {

    }

    /**
     * Adds an image sticker, 140dp square, centred in mainLayout. Other stickers keep their
     * borders here. Any caught error is only logged and the sticker is not added.
     */
    public void addStickerFromResource(int resId) {
        try {
            StickerInfo info = new StickerInfo();
            // Worked example: if mainLayout is 1080 px wide and dpToPx(this, 70) returns 210, x is
            // 540 - 210 = 330. With a width of dpToPx(this, 140) = 420 the sticker spans 330 to
            // 750, which is centred on 540.
            info.x = mainLayout.getWidth() / 2 - ImageUtils.dpToPx(this, 70);
            info.y = mainLayout.getHeight() / 2 - ImageUtils.dpToPx(this, 70);
            info.width = ImageUtils.dpToPx(this, 140);
            info.height = ImageUtils.dpToPx(this, 140);
            info.rotation = 0f;
            info.resourceId = resId;
            info.type = "res";

            // The view is built and given its info before it is added, so it is placed with its
            // full size on its first layout.
            StickerView ts = new StickerView(this);
            ts.setComponentInfo(info);
            // Added as the last child, so it draws above every existing sticker and text.
            textStickerLayout.addView(ts);
            ts.setListener(this);
            // Shows the border on the new sticker only; existing borders are left as they are.
            ts.setBorderVisibility(true);

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e2) {
            e2.printStackTrace();
        } catch (ActivityNotFoundException e3) {
            e3.printStackTrace();
        } catch (Resources.NotFoundException e4) {
            e4.printStackTrace();
        } catch (NullPointerException e) {

            e.printStackTrace();
        } catch (StackOverflowError e5) {
            e5.printStackTrace();
        } catch (IllegalArgumentException e6) {
            e6.printStackTrace();
        }
    }

    /**
     * Changes the selection on touch: touching a view other than currentView clears the border of
     * every child, then records the touched view. Touching currentView again changes nothing.
     */
    @Override
    public void onTouchDown(View v) {
        if (v != this.currentView) {
            clearSelectionBorders();
            this.currentView = v;
            if (this.currentView instanceof StickerView) {
            }
        }
        if (this.currentView instanceof StickerView) {
        }
    }

    /**
     * Releasing a touch needs no work here.
     */
    @Override
    public void onTouchUp(View v) {
    }

    /**
     * Text changes arrive through the 9082 result, not through this callback, so it is left empty.
     */
    @Override
    public void onTextChanged(View v, String newText) {
    }

    /**
     * Starts Activity_WriteText to edit an existing text sticker, copying its TextInfo into the
     * same Bundle keys that onActivityResult reads back.
     */
    @Override
    public void onTextEditRequested() {
        // Set before launching, so the 9082 result updates this sticker instead of adding a new
        // one.
        this.editTextNew = true;
        // Precondition: the last child of textStickerLayout must be a TextStickerView. The sticker
        // is found by its position, not by which view raised the callback.
        TextStickerView ts = (TextStickerView) this.textStickerLayout.getChildAt(this.textStickerLayout.getChildCount() - 1);
        TextInfo textInfo = ts.getTextInfo();
        Intent intent = new Intent(this, Activity_WriteText.class);
        Bundle bundle = new Bundle();
        // The int casts drop any fraction, so an x of 12.7 is sent as 12 and returns from the
        // editor as 12.
        bundle.putInt("X", (int) textInfo.x);
        bundle.putInt("Y", (int) textInfo.y);
        bundle.putInt("wi", textInfo.width);
        bundle.putInt("he", textInfo.height);
        bundle.putString("text", textInfo.text);
        bundle.putString("fontName", textInfo.fontName);
        bundle.putInt("tColor", textInfo.textColor);
        bundle.putInt("tAlpha", textInfo.textAlpha);
        bundle.putInt("shadowColor", textInfo.shadowColor);
        bundle.putInt("shadowProg", textInfo.shadowProgress);
        bundle.putString("bgDrawable", textInfo.bgDrawable);
        bundle.putInt("bgColor", textInfo.bgColor);
        bundle.putInt("bgAlpha", textInfo.bgAlpha);
        bundle.putFloat("rotation", textInfo.rotation);
        intent.putExtras(bundle);
        // Request code 9082 is also used by addMosaicText; editTextNew is what tells the two apart
        // when the result arrives.
        startActivityForResult(intent, 9082);
    }

    /**
     * Sends a request only when no ad is loading and none is loaded, so repeated calls don't queue
     * extra requests.
     */
    public void loadAdmobInterstitial() {
        if (!admobInterstitial.isLoading() && !admobInterstitial.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            admobInterstitial.loadAd(adRequest);
        }
    }

    public void showAdmobInterstitial() {
        // When admobInterstitial is null or it has no loaded ad, the frame panel is toggled
        // directly. This way the frame button still responds.
        if (admobInterstitial == null || !admobInterstitial.isLoaded()) {
            toggleFramePanel();
        } else {
            // When the ad closes, the onAdClosed listener set in onCreate opens the frame panel,
            // but only while that first instance is still in admobInterstitial.
            admobInterstitial.show();
        }
    }

    /**
     * Replaces admobInterstitial with a new instance, which drops the onAdClosed listener from
     * onCreate. The new listener shows the ad as soon as it loads and has no close handling, so
     * after this runs the frame button opens the panel directly only when showAdmobInterstitial
     * finds no loaded ad.
     */
    public void createAdmobInterstitial() {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId(getResources().getString(R.string.admob_interstitialad));
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad shows on load with no user action; selectButton calls this method on
                // every tap, so each tap can bring up an ad.
                admobInterstitial.show();
            }
        });
    }

    /**
     * Three independent branches keyed on requestCode: 100 puts a gallery image into
     * collageBgView, 200 shows a toast for a failed result, and 9082 applies text from
     * Activity_WriteText.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Toast toast = null;
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for a successful pick with data; a cancelled pick leaves the current
        // background unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                Uri selectedImageUri = data.getData();
                String[] filePathColumn = new String[]{MediaStore.MediaColumns.DATA};
                // Reads the file path from the MediaStore DATA column. A null cursor leads to the
                // caught NullPointerException. An empty cursor makes getString throw
                // CursorIndexOutOfBoundsException, a subclass of the IndexOutOfBoundsException
                // caught below.
                Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                cursor.moveToFirst();
                String picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                cursor.close();
                // Decodes the whole file at full size, which is why OutOfMemoryError is caught.
                // decodeFile returns null for an unreadable file, and setImageBitmap(null) then
                // clears the background.
                this.collageBgView.setImageBitmap(BitmapFactory.decodeFile(picturePath));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e2) {
                e2.printStackTrace();
            } catch (ActivityNotFoundException e3) {
                e3.printStackTrace();
            } catch (Resources.NotFoundException e4) {
                e4.printStackTrace();
            } catch (NullPointerException e5) {
                e5.printStackTrace();
            } catch (StackOverflowError e6) {
                e6.printStackTrace();
            } catch (IllegalArgumentException e7) {
                e7.printStackTrace();
            }
        }
        // This block handles only unsuccessful results for request 200. RESULT_CANCELED shows the
        // cancelled message, and any other code shows the failure message.
        if (requestCode == 200 && resultCode != RESULT_OK) {
            if (resultCode == RESULT_CANCELED) {
                try {
                    // Uses the context field, which onCreate set to this.
                    toast = Toast.makeText(this.context, R.string.cancelledimageload, Toast.LENGTH_SHORT);
                } catch (OutOfMemoryError e8) {
                    e8.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e2) {
                    e2.printStackTrace();
                } catch (ActivityNotFoundException e3) {
                    e3.printStackTrace();
                } catch (Resources.NotFoundException e4) {
                    e4.printStackTrace();
                } catch (NullPointerException e5) {
                    e5.printStackTrace();
                } catch (StackOverflowError e6) {
                    e6.printStackTrace();
                } catch (IllegalArgumentException e7) {
                    e7.printStackTrace();
                }
            } else {
                toast = Toast.makeText(this.context, R.string.sorryfailedtoloadimage, Toast.LENGTH_SHORT);
            }
            toast.show();
        }
        // Every path through this block, the success path and each catch, ends with return.
        if (requestCode == 9082) {
            try {
                // A result with no data leaves data null. The NullPointerException is caught below,
                // which resets editTextNew, and the method returns.
                Bundle bundle = data.getExtras();
                // Each read has a default for a missing key. For example, with no "wi" extra the
                // width becomes dpToPx(this, 200), and with no "tAlpha" it becomes 100.
                TextInfo ti = new TextInfo();
                ti.x = bundle.getInt("X", 0);
                ti.y = bundle.getInt("Y", 0);
                ti.width = bundle.getInt("wi", ImageUtils.dpToPx(this, 200));
                ti.height = bundle.getInt("he", ImageUtils.dpToPx(this, 200));
                ti.text = bundle.getString("text", "");
                ti.fontName = bundle.getString("fontName", "");
                ti.textColor = bundle.getInt("tColor", Color.parseColor("#4149b6"));
                ti.textAlpha = bundle.getInt("tAlpha", 100);
                ti.shadowColor = bundle.getInt("shadowColor", Color.parseColor("#7641b6"));
                ti.shadowProgress = bundle.getInt("shadowProg", 5);
                ti.bgColor = bundle.getInt("bgColor", 0);
                ti.bgDrawable = bundle.getString("bgDrawable", "0");
                ti.bgAlpha = bundle.getInt("bgAlpha", 255);
                ti.rotation = bundle.getFloat("rotation", 0);


                // True only after onTextEditRequested, so the result replaces the TextInfo of the
                // last child. Otherwise a new sticker is added.
                if (editTextNew) {
                    TextStickerView editedSticker = (TextStickerView) this.textStickerLayout.getChildAt(this.textStickerLayout.getChildCount() - 1);
                    editedSticker.setTextInfo(ti);
                    // Reset right after the update so the next 9082 result, such as one from
                    // addMosaicText, adds a sticker.
                    editTextNew = false;
                } else {
                    // Borders are cleared first so that only the new sticker shows one.
                    this.clearSelectionBorders();
                    TextStickerView newSticker = new TextStickerView(this);
                    // Added before setTextInfo, so the view is already in the layout when its text
                    // and position are applied.
                    this.textStickerLayout.addView(newSticker);
                    newSticker.setTextInfo(ti);
                    newSticker.setListener(this);
                    newSticker.setBorderVisibility(true);
                }
                return;
            } catch (OutOfMemoryError e9) {
                e9.printStackTrace();
                return;
            } catch (ArrayIndexOutOfBoundsException e10) {
                e10.printStackTrace();
                return;
            } catch (ActivityNotFoundException e11) {
                e11.printStackTrace();
                return;
            } catch (Resources.NotFoundException e12) {
                e12.printStackTrace();
                return;
            } catch (NullPointerException e13) {
                e13.printStackTrace();
                // Only this catch resets editTextNew. A failure caught by any other clause leaves
                // it true, and the next 9082 result would then update the last child.
                editTextNew = false;
                return;
            } catch (StackOverflowError e14) {
                e14.printStackTrace();
                return;
            } catch (IllegalArgumentException e15) {
                e15.printStackTrace();
                return;
            }
        }

        if (requestCode == 9082) {
            editTextNew = false;
        }
    }

    @Override
    public void onDestroy() {
        // The banner is released with the screen.
        bannerAd.destroy();
        super.onDestroy();
    }

    /**
     * Order matters: window features and the content view come first, then the ads, then view
     * binding, animations and click listeners, which all depend on the bound fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_editimage);

        // Prepare the Banner Ad.
        RelativeLayout adLayout = findViewById(R.id.ad_view);
        // The placement id is read from string resources; the banner is 50 dp tall and sits inside
        // the ad_view layout.
        bannerAd = new AdView(this, getString(R.string.NATIVE_PLACEMENT_Banner__ID), AdSize.BANNER_HEIGHT_50);
        adLayout.addView(bannerAd);
        bannerAd.loadAd();
        // BannerAdListener receives adLayout, the container that holds the banner.
        bannerAd.setAdListener(new BannerAdListener(this, adLayout));

        // Prepare the Interstitial Ad.
        showInterstitialAd();

        // Prepare AdMob Interstitial
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId(getString(R.string.admob_interstitialad));
        // This listener's onAdClosed toggles the frame panel. It lasts only until
        // createAdmobInterstitial replaces admobInterstitial.
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                toggleFramePanel();
            }
        });
        // First load of the gms interstitial; showAdmobInterstitial shows it later from the frame
        // button.
        loadAdmobInterstitial();


        myImage = findViewById(R.id.myimg);
        collageView = findViewById(R.id.collageview);
        // Reads the static Activity_Erase.savedBitmap; if it is null the cut-out view shows
        // nothing.
        collageView.setImageBitmap(Activity_Erase.savedBitmap);
        collageBgView = findViewById(R.id.collageBgView);
        selectButton = findViewById(R.id.selectButton);
        backButton = findViewById(R.id.ic_back);
        saveIconButton = findViewById(R.id.ic_save);
        galleryButton = findViewById(R.id.selectFromGalleryButton);
        bgRecycler = findViewById(R.id.recyclerbg);
        frameRecycler = findViewById(R.id.recyclerframe);
        frameButton = findViewById(R.id.frameb);
        saveButton = findViewById(R.id.saveButton);
        mainLayout = findViewById(R.id.lay_main);
        stickerRecycler = findViewById(R.id.recyclersticker);
        textStickerLayout = findViewById(R.id.txt_stkr_rel);
        textStyleButton = findViewById(R.id.textstyle);
        eraserButton = findViewById(R.id.eraser);
        // The layout captured into the saved image by captureFinalImage.
        finalImageLayout = findViewById(R.id.finalImage);
        LinearLayout buttonll = findViewById(R.id.buttonll);
        stickerButton = findViewById(R.id.sticker);
        RelativeLayout rl1 = findViewById(R.id.rl1);
        RelativeLayout rl2 = findViewById(R.id.rl2);
        RelativeLayout rl3 = findViewById(R.id.rl3);
        RelativeLayout rl4 = findViewById(R.id.rl4);
        RelativeLayout rl5 = findViewById(R.id.rl5);
        RelativeLayout rl6 = findViewById(R.id.rl6);
        RelativeLayout rl7 = findViewById(R.id.rl7);
        // The application context is used to load these, so the Animation objects don't reference
        // this activity.
        bottomUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        bottomDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
        moveLeftAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_left);
        moveRightAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_right);

        this.context = this;

        // Touch gestures on the cut-out are handled by CollageTouchListener, separately from the
        // stickers' own listeners.
        collageView.setOnTouchListener(new CollageTouchListener());

        // Requests an interstitial, then leaves this screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitialAd();
                onBackPressed();
            }
        });

        saveIconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showInterstitialAd();
                    // Borders are hidden before the capture so they aren't drawn into the saved
                    // image.
                    clearSelectionBorders();
                    saveAndShareImage();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e2) {
                    e2.printStackTrace();
                } catch (ActivityNotFoundException e3) {
                    e3.printStackTrace();
                } catch (Resources.NotFoundException e4) {
                    e4.printStackTrace();
                } catch (NullPointerException e5) {
                    e5.printStackTrace();
                } catch (StackOverflowError e6) {
                    e6.printStackTrace();
                } catch (IllegalArgumentException e7) {
                    e7.printStackTrace();
                }
            }
        });

        // Toggles the background panel through bgPanelOpen. Each tap also requests a
        // com.facebook.ads interstitial and creates a new gms interstitial that shows on load.
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    showInterstitialAd();
                    createAdmobInterstitial();

                    // Closing branch: hides all three lists and returns before any list is built.
                    if (bgPanelOpen) {
                        bgPanelOpen = false;
                        clearSelectionBorders();
                        getStickerRecycler(Activity_EditImage.this).setVisibility(View.GONE);
                        getStickerRecycler(Activity_EditImage.this).startAnimation(getMoveRightAnim(Activity_EditImage.this));
                        getBgRecycler(Activity_EditImage.this).setVisibility(View.GONE);
                        getBgRecycler(Activity_EditImage.this).startAnimation(getBottomDownAnim(Activity_EditImage.this));
                        getFrameRecycler(Activity_EditImage.this).setVisibility(View.GONE);
                        return;
                    }
                    // Opening branch: shows the background list and hides the sticker and frame
                    // lists, without resetting their flags.
                    bgPanelOpen = true;
                    getBgRecycler(Activity_EditImage.this).setVisibility(View.VISIBLE);
                    getBgRecycler(Activity_EditImage.this).startAnimation(getBottomUpAnim(Activity_EditImage.this));
                    getStickerRecycler(Activity_EditImage.this).setVisibility(View.GONE);

                    clearSelectionBorders();
                    getFrameRecycler(Activity_EditImage.this).setVisibility(View.GONE);

                    // A new list of 23 backgrounds is built on every open, and a new BgAdapter
                    // wraps it each time.
                    List<CropResultHolder> backgroundList = new ArrayList<>();
                    backgroundList.add(new CropResultHolder(R.drawable.bg_1, 30));
                    backgroundList.add(new CropResultHolder(R.drawable.bg_2, 16));
                    backgroundList.add(new CropResultHolder(R.drawable.bg_5, 15));
                    backgroundList.add(new CropResultHolder(R.drawable.bg_6, 15));
                    backgroundList.add(new CropResultHolder(R.drawable.bg_7, 36));
                    backgroundList.add(new CropResultHolder(R.drawable.bg_9, 124));
                    backgroundList.add(new CropResultHolder(R.drawable.bg_11, 55));
                    backgroundList.add(new CropResultHolder(R.drawable.bg_12, 55));
                    backgroundList.add(new CropResultHolder(R.drawable.bg_14, 55));
                    backgroundList.add(new CropResultHolder(R.drawable.bg_16, 55));
                    backgroundList.add(new CropResultHolder(R.drawable.bg_20, 55));
                    backgroundList.add(new CropResultHolder(R.drawable.bg_23, 55));
                    backgroundList.add(new CropResultHolder(R.drawable.bg_24, 55));
                    backgroundList.add(new CropResultHolder(R.drawable.bg_25, 55));
                    backgroundList.add(new CropResultHolder(R.drawable.bg_26, 55));
                    backgroundList.add(new CropResultHolder(R.drawable.bg_27, 55));
                    backgroundList.add(new CropResultHolder(R.drawable.bg_28, 55));
                    backgroundList.add(new CropResultHolder(R.drawable.bg_30, 55));
                    backgroundList.add(new CropResultHolder(R.drawable.bg_31, 55));
                    backgroundList.add(new CropResultHolder(R.drawable.bg_33, 55));
                    backgroundList.add(new CropResultHolder(R.drawable.bg_36, 55));
                    backgroundList.add(new CropResultHolder(R.drawable.bg_37, 55));
                    backgroundList.add(new CropResultHolder(R.drawable.bg_38, 55));

                    // The static setters and getters read and write the same fields as a direct
                    // assignment would.
                    setBgAdapter(Activity_EditImage.this, new BgAdapter(Activity_EditImage.this, backgroundList));
                    getBgRecycler(Activity_EditImage.this).setLayoutManager(new LinearLayoutManager(Activity_EditImage.this, LinearLayoutManager.VERTICAL, false));
                    getBgRecycler(Activity_EditImage.this).setAdapter(getBgAdapter(Activity_EditImage.this));
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e2) {
                    e2.printStackTrace();
                } catch (ActivityNotFoundException e3) {
                    e3.printStackTrace();
                } catch (Resources.NotFoundException e4) {
                    e4.printStackTrace();
                } catch (NullPointerException e5) {
                    e5.printStackTrace();
                } catch (StackOverflowError e6) {
                    e6.printStackTrace();
                } catch (IllegalArgumentException e7) {
                    e7.printStackTrace();
                }
            }
        });

        // Goes back by finishing this screen, then requests an interstitial. Unlike most handlers,
        // this catch list has no IllegalArgumentException.
        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    onBackPressed();
                    showInterstitialAd();

                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e2) {
                    e2.printStackTrace();
                } catch (ActivityNotFoundException e3) {
                    e3.printStackTrace();
                } catch (Resources.NotFoundException e4) {
                    e4.printStackTrace();
                } catch (NullPointerException e5) {
                    e5.printStackTrace();
                } catch (StackOverflowError e6) {
                    e6.printStackTrace();
                }
            }
        });

        // Requests a com.facebook.ads interstitial, then either shows the loaded gms ad or opens
        // the frame panel directly.
        frameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitialAd();
                showAdmobInterstitial();
            }
        });

        // Toggles the sticker panel through stickerPanelOpen; the closing branch also hides the
        // background and frame lists.
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (stickerPanelOpen) {
                        stickerPanelOpen = false;
                        getBgRecycler(Activity_EditImage.this).setVisibility(View.GONE);
                        getStickerRecycler(Activity_EditImage.this).setVisibility(View.GONE);

                        getStickerRecycler(Activity_EditImage.this).startAnimation(getMoveLeftAnim(Activity_EditImage.this));
                        clearSelectionBorders();
                        getFrameRecycler(Activity_EditImage.this).setVisibility(View.GONE);
                    } else {
                        //making true to open horizontal bar on it's clicked
                        stickerPanelOpen = true;
                        clearSelectionBorders();
                        getStickerRecycler(Activity_EditImage.this).setVisibility(View.VISIBLE);
                        getStickerRecycler(Activity_EditImage.this).startAnimation(getMoveRightAnim(Activity_EditImage.this));
                        getFrameRecycler(Activity_EditImage.this).setVisibility(View.GONE);
                        getBgRecycler(Activity_EditImage.this).setVisibility(View.GONE);

                        // A new list of 50 stickers, s1 to s50, is built on every open. A tap on
                        // an item goes to StickerClickListener.
                        List<CropResultHolder> stickerList = new ArrayList<>();
                        stickerList.add(new CropResultHolder(R.drawable.s1, 30));
                        stickerList.add(new CropResultHolder(R.drawable.s2, 16));
                        stickerList.add(new CropResultHolder(R.drawable.s3, 15));
                        stickerList.add(new CropResultHolder(R.drawable.s4, 15));
                        stickerList.add(new CropResultHolder(R.drawable.s5, 15));
                        stickerList.add(new CropResultHolder(R.drawable.s6, 36));
                        stickerList.add(new CropResultHolder(R.drawable.s7, 56));
                        stickerList.add(new CropResultHolder(R.drawable.s8, 124));
                        stickerList.add(new CropResultHolder(R.drawable.s9, 55));
                        stickerList.add(new CropResultHolder(R.drawable.s10, 30));
                        stickerList.add(new CropResultHolder(R.drawable.s11, 16));
                        stickerList.add(new CropResultHolder(R.drawable.s12, 15));
                        stickerList.add(new CropResultHolder(R.drawable.s13, 15));
                        stickerList.add(new CropResultHolder(R.drawable.s14, 19));
                        stickerList.add(new CropResultHolder(R.drawable.s15, 15));
                        stickerList.add(new CropResultHolder(R.drawable.s16, 15));
                        stickerList.add(new CropResultHolder(R.drawable.s17, 36));
                        stickerList.add(new CropResultHolder(R.drawable.s18, 56));
                        stickerList.add(new CropResultHolder(R.drawable.s19, 124));
                        stickerList.add(new CropResultHolder(R.drawable.s20, 55));
                        stickerList.add(new CropResultHolder(R.drawable.s21, 30));
                        stickerList.add(new CropResultHolder(R.drawable.s22, 16));
                        stickerList.add(new CropResultHolder(R.drawable.s23, 15));
                        stickerList.add(new CropResultHolder(R.drawable.s24, 15));
                        stickerList.add(new CropResultHolder(R.drawable.s25, 19));
                        stickerList.add(new CropResultHolder(R.drawable.s26, 15));
                        stickerList.add(new CropResultHolder(R.drawable.s27, 15));
                        stickerList.add(new CropResultHolder(R.drawable.s28, 36));
                        stickerList.add(new CropResultHolder(R.drawable.s29, 56));
                        stickerList.add(new CropResultHolder(R.drawable.s30, 56));
                        stickerList.add(new CropResultHolder(R.drawable.s31, 56));
                        stickerList.add(new CropResultHolder(R.drawable.s32, 56));
                        stickerList.add(new CropResultHolder(R.drawable.s33, 56));
                        stickerList.add(new CropResultHolder(R.drawable.s34, 56));
                        stickerList.add(new CropResultHolder(R.drawable.s35, 56));
                        stickerList.add(new CropResultHolder(R.drawable.s36, 56));
                        stickerList.add(new CropResultHolder(R.drawable.s37, 56));
                        stickerList.add(new CropResultHolder(R.drawable.s38, 56));
                        stickerList.add(new CropResultHolder(R.drawable.s39, 56));
                        stickerList.add(new CropResultHolder(R.drawable.s40, 56));
                        stickerList.add(new CropResultHolder(R.drawable.s41, 56));
                        stickerList.add(new CropResultHolder(R.drawable.s42, 56));
                        stickerList.add(new CropResultHolder(R.drawable.s43, 56));
                        stickerList.add(new CropResultHolder(R.drawable.s44, 56));
                        stickerList.add(new CropResultHolder(R.drawable.s45, 56));
                        stickerList.add(new CropResultHolder(R.drawable.s46, 56));
                        stickerList.add(new CropResultHolder(R.drawable.s47, 56));
                        stickerList.add(new CropResultHolder(R.drawable.s48, 56));
                        stickerList.add(new CropResultHolder(R.drawable.s49, 56));
                        stickerList.add(new CropResultHolder(R.drawable.s50, 56));

                        setStickerAdapter(Activity_EditImage.this, new StickerAdapter(Activity_EditImage.this, stickerList));
                        // Stickers scroll sideways while the background and frame lists scroll
                        // vertically.
                        getStickerRecycler(Activity_EditImage.this).setLayoutManager(new LinearLayoutManager(Activity_EditImage.this, LinearLayoutManager.HORIZONTAL, false));
                        getStickerRecycler(Activity_EditImage.this).setAdapter(getStickerAdapter(Activity_EditImage.this));
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e2) {
                    e2.printStackTrace();
                } catch (ActivityNotFoundException e3) {
                    e3.printStackTrace();
                } catch (Resources.NotFoundException e4) {
                    e4.printStackTrace();
                } catch (NullPointerException e5) {
                    e5.printStackTrace();
                } catch (StackOverflowError e6) {
                    e6.printStackTrace();
                } catch (IllegalArgumentException e7) {
                    e7.printStackTrace();
                }
            }
        });

        // Hides every panel list and opens the system image picker under request 100. The panel
        // flags keep their values, so each panel's next toggle follows its flag.
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    frameRecycler.setVisibility(View.GONE);
                    bgRecycler.setVisibility(View.GONE);
                    stickerRecycler.setVisibility(View.GONE);

                    galleryButton.setAlpha(0.55f);
                    galleryButton.setAlpha(1.0f);
                    clearSelectionBorders();
                    // ACTION_PICK on the external images collection; a device without a picker
                    // throws ActivityNotFoundException, which is caught below.
                    startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 100);
                    showInterstitialAd();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e2) {
                    e2.printStackTrace();
                } catch (ActivityNotFoundException e3) {
                    e3.printStackTrace();
                } catch (Resources.NotFoundException e4) {
                    e4.printStackTrace();
                } catch (NullPointerException e5) {
                    e5.printStackTrace();
                } catch (StackOverflowError e6) {
                    e6.printStackTrace();
                }
            }
        });

        // Closes every list, then starts a new text sticker. editTextNew is not set here, so the
        // 9082 result normally adds a sticker.
        textStyleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    showInterstitialAd();

                    clearSelectionBorders();
                    frameRecycler.setVisibility(View.GONE);
                    bgRecycler.setVisibility(View.GONE);
                    stickerRecycler.setVisibility(View.GONE);
                    addMosaicText();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e2) {
                    e2.printStackTrace();
                } catch (ActivityNotFoundException e3) {
                    e3.printStackTrace();
                } catch (Resources.NotFoundException e4) {
                    e4.printStackTrace();
                } catch (NullPointerException e5) {
                    e5.printStackTrace();
                } catch (StackOverflowError e6) {
                    e6.printStackTrace();
                } catch (IllegalArgumentException e7) {
                    e7.printStackTrace();
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showInterstitialAd();
                    clearSelectionBorders();
                    saveAndShareImage();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e2) {
                    e2.printStackTrace();
                } catch (ActivityNotFoundException e3) {
                    e3.printStackTrace();
                } catch (Resources.NotFoundException e4) {
                    e4.printStackTrace();
                } catch (NullPointerException e5) {
                    e5.printStackTrace();
                } catch (StackOverflowError e6) {
                    e6.printStackTrace();
                } catch (IllegalArgumentException e7) {
                    e7.printStackTrace();
                }
            }
        });

        // Tapping the background removes the border from every sticker.
        collageBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelectionBorders();
            }
        });
    }

    /**
     * Registers the saved file in MediaStore so it shows in the gallery. datetaken is in
     * milliseconds, matching currentTimeMillis. The path is also kept in ImageUtils.savedPath.
     */
    public void addImageToGallery(String filePath) {
        ContentValues values = new ContentValues();
        values.put("datetaken", System.currentTimeMillis());
        values.put("mime_type", "image/jpeg");
        // Stores the absolute file path in the DATA column, the same column the gallery pick reads
        // in onActivityResult.
        values.put(MediaStore.MediaColumns.DATA, filePath);
        ImageUtils.savedPath = filePath;
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Toggles the frame list through framePanelOpen. It is called from showAdmobInterstitial when
     * no ad is ready, and from the onAdClosed listener set in onCreate.
     */
    public void toggleFramePanel() {
        try {
            if (framePanelOpen) {
                framePanelOpen = false;
                bgRecycler.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.GONE);

                clearSelectionBorders();
                frameRecycler.setVisibility(View.GONE);
                // The list is set to GONE before the slide-down animation starts.
                frameRecycler.startAnimation(bottomDownAnim);
            } else {
                clearSelectionBorders();
                // Opening branch: sets the flag, slides the frame list up and hides the sticker
                // and background lists.
                framePanelOpen = true;
                frameRecycler.setVisibility(View.VISIBLE);
                frameRecycler.startAnimation(bottomUpAnim);
                stickerRecycler.setVisibility(View.GONE);
                bgRecycler.setVisibility(View.GONE);

                // A fresh list of 55 entries is built on every open; ArmyClickListener handles
                // taps on its items.
                List<CropResultHolder> frameList = new ArrayList<>();
                frameList.add(new CropResultHolder(R.drawable.army1, 15));
                frameList.add(new CropResultHolder(R.drawable.army2, 15));
                frameList.add(new CropResultHolder(R.drawable.army3, 15));
                frameList.add(new CropResultHolder(R.drawable.army4, 15));
                frameList.add(new CropResultHolder(R.drawable.army5, 15));
                frameList.add(new CropResultHolder(R.drawable.army6, 36));
                frameList.add(new CropResultHolder(R.drawable.army7, 56));
                frameList.add(new CropResultHolder(R.drawable.army8, 124));
                frameList.add(new CropResultHolder(R.drawable.army9, 55));
                frameList.add(new CropResultHolder(R.drawable.army10, 30));
                frameList.add(new CropResultHolder(R.drawable.army11, 16));
                frameList.add(new CropResultHolder(R.drawable.army12, 15));
                frameList.add(new CropResultHolder(R.drawable.army13, 15));
                frameList.add(new CropResultHolder(R.drawable.army14, 19));
                frameList.add(new CropResultHolder(R.drawable.army15, 15));
                frameList.add(new CropResultHolder(R.drawable.army16, 15));
                frameList.add(new CropResultHolder(R.drawable.army17, 36));
                frameList.add(new CropResultHolder(R.drawable.army18, 56));
                frameList.add(new CropResultHolder(R.drawable.army19, 124));
                frameList.add(new CropResultHolder(R.drawable.army20, 55));
                frameList.add(new CropResultHolder(R.drawable.army21, 30));
                frameList.add(new CropResultHolder(R.drawable.army22, 16));
                frameList.add(new CropResultHolder(R.drawable.army23, 15));
                frameList.add(new CropResultHolder(R.drawable.army24, 15));
                frameList.add(new CropResultHolder(R.drawable.army25, 19));
                frameList.add(new CropResultHolder(R.drawable.army26, 15));
                frameList.add(new CropResultHolder(R.drawable.army27, 15));
                frameList.add(new CropResultHolder(R.drawable.army28, 36));
                frameList.add(new CropResultHolder(R.drawable.army29, 56));
                frameList.add(new CropResultHolder(R.drawable.army30, 124));
                frameList.add(new CropResultHolder(R.drawable.army31, 55));
                frameList.add(new CropResultHolder(R.drawable.army32, 16));
                frameList.add(new CropResultHolder(R.drawable.army33, 15));
                frameList.add(new CropResultHolder(R.drawable.army34, 15));
                frameList.add(new CropResultHolder(R.drawable.army35, 19));
                frameList.add(new CropResultHolder(R.drawable.army36, 15));
                frameList.add(new CropResultHolder(R.drawable.army37, 15));
                frameList.add(new CropResultHolder(R.drawable.army38, 36));
                frameList.add(new CropResultHolder(R.drawable.army39, 56));
                frameList.add(new CropResultHolder(R.drawable.army40, 124));
                frameList.add(new CropResultHolder(R.drawable.army41, 55));
                frameList.add(new CropResultHolder(R.drawable.army42, 30));

                frameList.add(new CropResultHolder(R.drawable.army44, 15));
                frameList.add(new CropResultHolder(R.drawable.army45, 15));
                frameList.add(new CropResultHolder(R.drawable.army46, 19));
                frameList.add(new CropResultHolder(R.drawable.army47, 15));
                frameList.add(new CropResultHolder(R.drawable.army48, 15));
                frameList.add(new CropResultHolder(R.drawable.army49, 36));
                frameList.add(new CropResultHolder(R.drawable.army50, 56));
                frameList.add(new CropResultHolder(R.drawable.army51, 124));
                frameList.add(new CropResultHolder(R.drawable.army52, 55));
                frameList.add(new CropResultHolder(R.drawable.army53, 124));
                frameList.add(new CropResultHolder(R.drawable.army54, 55));
                frameList.add(new CropResultHolder(R.drawable.army43, 124));
                frameList.add(new CropResultHolder(R.drawable.army54, 55));


                // Assigned to the field directly, while the background and sticker panels go
                // through the static setters.
                this.armyAdapter = new ArmyAdapter(this, frameList);
                this.frameRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                this.frameRecycler.setAdapter(this.armyAdapter);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e2) {
            e2.printStackTrace();
        } catch (ActivityNotFoundException e3) {
            e3.printStackTrace();
        } catch (Resources.NotFoundException e7) {
            e7.printStackTrace();
        } catch (NullPointerException e4) {
            e4.printStackTrace();
        } catch (StackOverflowError e5) {
            e5.printStackTrace();
        } catch (IllegalArgumentException e6) {
            e6.printStackTrace();
        }
    }

    /**
     * Steps run in order: capture, save through ImageUtils.saveJpeg, toast, register in the gallery,
     * then open Activity_ShareImage. Any exception stops the chain and is only logged. If it
     * happens before the toast, the user sees nothing and no share screen opens.
     */
    public final void saveAndShareImage() {
        try {
            // saveJpeg receives the bitmap captured here, and the path of the returned File is
            // then registered with MediaStore.
            File fileForSharing = ImageUtils.saveJpeg(captureFinalImage(), this);
            Toast.makeText(this, R.string.imagesavesuccessfully, Toast.LENGTH_SHORT).show();
            addImageToGallery(fileForSharing.getPath());
            // No extras are passed. The only data this chain leaves behind is in
            // ImageUtils.savedBitmap and ImageUtils.savedPath.
            startActivity(new Intent(getApplicationContext(), Activity_ShareImage.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new com.facebook.ads interstitial, replaces the interstitialAd field and
     * loads it. The listener shows the ad as soon as it loads, so almost every button tap can
     * bring up a full-screen ad.
     */
    public void showInterstitialAd() {
        Log.d("Enter...Ads..", "Enter...Interstitial.Ads..");
        interstitialAd = new InterstitialAd(this, getString(R.string.NATIVE_PLACEMENT_intrestial__ID));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("Ads", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("Ads", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Load errors are only logged; there is no retry, so the next request comes from
                // the next button tap.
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
                // Ad clicked callback
                Log.d("Ads", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("Ads", "Interstitial ad impression logged!");
            }
        });

        // Load the interstitial ad
        interstitialAd.loadAd();
    }


    /**
     * Starts Activity_WriteText with blank text, 200dp square, centred in mainLayout, with white
     * text, a black shadow and bgAlpha 0.
     */
    public final void addMosaicText() {
        try {
            Intent intent = new Intent(this, Activity_WriteText.class);
            Bundle bundle = new Bundle();

            // Worked example: if mainLayout is 1080 px wide and dpToPx(this, 100) returns 300, X
            // is 540 - 300 = 240. With "wi" at dpToPx(this, 200) = 600 the text spans 240 to 840,
            // centred on 540.
            bundle.putInt("X", (mainLayout.getWidth() / 2) - ImageUtils.dpToPx(this, 100));
            bundle.putInt("Y", (mainLayout.getHeight() / 2) - ImageUtils.dpToPx(this, 100));
            bundle.putInt("wi", ImageUtils.dpToPx(this, 200));
            bundle.putInt("he", ImageUtils.dpToPx(this, 200));
            bundle.putString("text", "");
            bundle.putString("fontName", "");
            bundle.putInt("tColor", Color.WHITE);
            bundle.putInt("tAlpha", 100);
            bundle.putInt("shadowColor", Color.BLACK);
            bundle.putInt("shadowProg", 5);
            bundle.putInt("bgDrawable", 0);

            bundle.putInt("bgColor", Color.BLACK);
            bundle.putInt("bgAlpha", 0);
            bundle.putFloat("rotation", 0f);
            // Only this new-text path adds the "view" extra; onTextEditRequested sends the same
            // keys without it.
            bundle.putString("view", "mosaic");
            intent.putExtras(bundle);
            // Shares request code 9082 with onTextEditRequested; onActivityResult tells them apart
            // by editTextNew.
            startActivityForResult(intent, 9082);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e2) {
            e2.printStackTrace();
        } catch (ActivityNotFoundException e3) {
            e3.printStackTrace();
        } catch (Resources.NotFoundException e4) {
            e4.printStackTrace();
        } catch (NullPointerException e5) {
            e5.printStackTrace();
        } catch (StackOverflowError e6) {
            e6.printStackTrace();
        } catch (IllegalArgumentException e7) {
            e7.printStackTrace();
        }
    }

    /**
     * Hides the border on each TextStickerView and StickerView child; other child types are
     * skipped, and an empty layout leaves the loop with nothing to do. It runs before every
     * capture and on most panel toggles.
     */
    public void clearSelectionBorders() {
        int childCount = this.textStickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = this.textStickerLayout.getChildAt(i);
            if (childView instanceof TextStickerView) {
                ((TextStickerView) childView).setBorderVisibility(false);
            }
            if (childView instanceof StickerView) {
                ((StickerView) childView).setBorderVisibility(false);
            }
        }
    }

    /**
     * Bound in onCreate; its drawing, with the cut-out, the background and every sticker child,
     * becomes the saved image.
     */
    public RelativeLayout finalImageLayout;

    /**
     * If the view has no drawing cache, for example at zero size, getDrawingCache returns null.
     * Bitmap.createBitmap then throws, and the catch in saveAndShareImage stops the save.
     */
    public Bitmap captureFinalImage() {
        finalImageLayout.setDrawingCacheEnabled(true);
        // The cache is copied before it is disabled on the next line, which lets the view drop its
        // cache bitmap. The copy is also kept in ImageUtils.savedBitmap.
        Bitmap bitmap = ImageUtils.savedBitmap = Bitmap.createBitmap(finalImageLayout.getDrawingCache());
        finalImageLayout.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Ends this screen; the eraser button also calls this method to go back.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }



    /**
     * Adapter for the background list. Each item shows its drawable through Glide, and a tap goes
     * to BackgroundClickListener with this adapter and the item's position.
     */
    public class BgAdapter extends RecyclerView.Adapter {
        /**
         * Set once in the constructor; nothing shown here changes the list afterwards.
         */
        public List<CropResultHolder> items;
        /**
         * Used to reach selectedItem and as the Glide context.
         */
        public final Activity_EditImage activity;

        public class BackgroundViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public BackgroundViewHolder(BgAdapter adapter, View itemView) {
                super(itemView);
                this.imageView = (ImageView) itemView.findViewById(R.id.imgSticker);
            }
        }

        public BgAdapter(Activity_EditImage activity, List<CropResultHolder> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            // Inflated with attachToRoot false, because RecyclerView attaches the item view
            // itself. The layout is shared with ArmyAdapter.
            return new BackgroundViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.bg_category_item_view_phtfrm2, parent, false));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            BackgroundViewHolder backgroundViewHolder = (BackgroundViewHolder) holder;
            // Writes the bound item into the activity's shared field, so selectedItem follows
            // binding order as the list scrolls.
            activity.selectedItem = items.get(i);

            // Glide loads the drawable resource id asynchronously into the recycled ImageView,
            // replacing whatever image the holder showed before.
            Glide.with(activity).load(activity.selectedItem.resId).into(backgroundViewHolder.imageView);

            // A new listener is created on every bind and captures position i; this works because
            // the item list never changes after the adapter is built.
            backgroundViewHolder.imageView.setOnClickListener(new BackgroundClickListener(this, i));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }
    }

    /**
     * Adapter for the horizontal sticker list. It binds like BgAdapter but uses the stickerstyle
     * layout and StickerClickListener.
     */
    public class StickerAdapter extends RecyclerView.Adapter {
        public List<CropResultHolder> items;
        public final Activity_EditImage activity;

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public StickerViewHolder(StickerAdapter adapter, View itemView) {
                super(itemView);
                // The sticker layout uses the id myimgSticker, while the background and frame
                // layouts use imgSticker.
                this.imageView = (ImageView) itemView.findViewById(R.id.myimgSticker);
            }
        }

        public StickerAdapter(Activity_EditImage activity, List<CropResultHolder> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return new StickerViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.stickerstyle, parent, false));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            final StickerViewHolder stickerHolder = (StickerViewHolder) holder;
            // Overwrites the activity's selectedItem with each bound item, the same as the other
            // two adapters.
            activity.selectedItem = items.get(i);

            Glide.with(activity).load(activity.selectedItem.resId).into(stickerHolder.imageView);

            // The position i passed to StickerClickListener is fixed when the item is bound.
            stickerHolder.imageView.setOnClickListener(new StickerClickListener(this, i));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }
    }

    /**
     * Adapter for the frame list built in toggleFramePanel. It binds like BgAdapter, with the same
     * item layout, and a tap goes to ArmyClickListener.
     */
    public class ArmyAdapter extends RecyclerView.Adapter {
        public List<CropResultHolder> items;
        public final Activity_EditImage activity;

        public class ArmyViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public ArmyViewHolder(ArmyAdapter adapter, View itemView) {
                super(itemView);
                this.imageView = (ImageView) itemView.findViewById(R.id.imgSticker);
            }
        }

        public ArmyAdapter(Activity_EditImage activity, List<CropResultHolder> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return new ArmyViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.bg_category_item_view_phtfrm2, parent, false));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            ArmyViewHolder armyViewHolder = (ArmyViewHolder) holder;
            // Like the other adapters, it sets selectedItem to the item being bound.
            activity.selectedItem = items.get(i);

            Glide.with(activity).load(activity.selectedItem.resId).into(armyViewHolder.imageView);
            // Each bind creates a new ArmyClickListener for position i.
            armyViewHolder.imageView.setOnClickListener(new ArmyClickListener(this, i));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }



    }


    /**
     * Created and loaded in onCreate and destroyed in onDestroy; onDestroy needs onCreate to have
     * set it.
     */
    public AdView bannerAd;
    /**
     * Replaced on every showInterstitialAd call; only the most recent instance is kept.
     */
    public InterstitialAd interstitialAd;


    /**
     * These static accessors take the activity explicitly, and the anonymous click listeners in
     * onCreate call them with Activity_EditImage.this.
     */
    public static Animation getMoveRightAnim(Activity_EditImage activity_editImage) {
        return activity_editImage.moveRightAnim;
    }

    /**
     * Returns the same list that the instance field stickerRecycler refers to.
     */
    public static RecyclerView getStickerRecycler(Activity_EditImage activity_editImage) {
        return activity_editImage.stickerRecycler;
    }

    public static boolean isBgPanelOpen(Activity_EditImage editImageActivity) {
        return editImageActivity.bgPanelOpen;
    }

    /**
     * Returns null until the sticker panel has been opened once.
     */
    public static StickerAdapter getStickerAdapter(Activity_EditImage editImageActivity) {
        return editImageActivity.stickerAdapter;
    }

    public static boolean isStickerPanelOpen(Activity_EditImage editImageActivity) {
        return editImageActivity.stickerPanelOpen;
    }

    public static Animation getMoveLeftAnim(Activity_EditImage editImageActivity) {
        return editImageActivity.moveLeftAnim;
    }

    /**
     * Returns null until the background panel has been opened once.
     */
    public static BgAdapter getBgAdapter(Activity_EditImage editImageActivity) {
        return editImageActivity.bgAdapter;
    }

    public static Animation getBottomUpAnim(Activity_EditImage editImageActivity) {
        return editImageActivity.bottomUpAnim;
    }

    public static RecyclerView getFrameRecycler(Activity_EditImage editImageActivity) {
        return editImageActivity.frameRecycler;
    }

    /**
     * Returns the value it stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setBgPanelOpen(Activity_EditImage editImageActivity, boolean open) {
        editImageActivity.bgPanelOpen = open;
        return open;
    }

    public static Animation getBottomDownAnim(Activity_EditImage editImageActivity) {
        return editImageActivity.bottomDownAnim;
    }

    /**
     * Same pattern as setBgPanelOpen, for stickerPanelOpen.
     */
    public static boolean setStickerPanelOpen(Activity_EditImage editImageActivity, boolean open) {
        editImageActivity.stickerPanelOpen = open;
        return open;
    }

    /**
     * Stores the adapter and returns it; the sticker click listener uses this before reading it
     * back through getStickerAdapter.
     */
    public static StickerAdapter setStickerAdapter(Activity_EditImage activity_editImage, StickerAdapter stickerAdapter) {
        activity_editImage.stickerAdapter = stickerAdapter;
        return stickerAdapter;
    }

    /**
     * Stores the adapter and returns it, so the select handler can attach it to the background
     * list right after.
     */
    public static BgAdapter setBgAdapter(Activity_EditImage editImageActivity, BgAdapter bgAdapter) {
        editImageActivity.bgAdapter = bgAdapter;
        return bgAdapter;
    }

    public static RecyclerView getBgRecycler(Activity_EditImage editImageActivity) {
        return editImageActivity.bgRecycler;
    }

}
