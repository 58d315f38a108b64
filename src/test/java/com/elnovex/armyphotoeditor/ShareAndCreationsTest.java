/*
 * Tests of the share screen and the My creations list. Before each test, a folder named "Army
 * Photo Editor" is created under external storage. A 60x40 bitmap goes into
 * ImageUtils.savedBitmap, and a 60x60 JPEG written there becomes ImageUtils.savedPath. The share
 * screen previews that bitmap and shares the file. Intents are read back from the activity's queue
 * with next(), and the tests add package manager entries to make target apps appear installed.
 * Back from either screen must open the menu and clear ImageUtils' static values.
 */
package com.elnovex.armyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.widget.GridView;

import com.elnovex.armyphotoeditor.util.ImageUtils;

import com.elnovex.armyphotoeditor.activity.Activity_Erase;
import com.elnovex.armyphotoeditor.activity.Activity_MenuMain;
import com.elnovex.armyphotoeditor.activity.Activity_MyCreation;
import com.elnovex.armyphotoeditor.activity.Activity_ShareImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareAndCreationsTest {

    File folder;
    Activity_ShareImage share;

    @Before
    public void savedPicture() throws Exception {
        folder = new File(Environment.getExternalStorageDirectory(), "Army Photo Editor");
        folder.mkdirs();
        ImageUtils.savedBitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        ImageUtils.savedBitmap.eraseColor(0xFF3366AA);
        // savedPath and savedBitmap are separate: the preview uses the bitmap and the share
        // intents use the file.
        ImageUtils.savedPath = write("saved.jpg", 60).getPath();
    }

    /**
     * Writes a side x side JPEG at quality 100 into the folder. One pixel is set per column, at
     * row i*7 mod side, in a colour that changes with i.
     */
    File write(String name, int side) throws Exception {
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < side; i++) {
            bitmap.setPixel(i, i * 7 % side, 0xFFFF0000 + i * 997);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    Activity_ShareImage openShare() {
        share = Robolectric.buildActivity(Activity_ShareImage.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return share;
    }

    Intent next() {
        return shadowOf(share).getNextStartedActivity();
    }

    /**
     * Adds an activity with a MAIN/LAUNCHER filter, so the package manager reports the package as
     * installed and resolvable.
     */
    static void installApp(String packageName, String activityName) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(packageName, activityName);
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void showsSavedPictureAndSharesIt() {
        // Android 7 and later give every app this policy: a file Uri handed to another app throws.
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
        // With the policy on, the share and set-as clicks below must still start without throwing
        // for the asserts to be reached.
        openShare();
        assertSame(ImageUtils.savedBitmap, ((BitmapDrawable) share.previewImage.getDrawable()).getBitmap());

        share.shareButton.performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // EXTRA_STREAM is the file uri built from savedPath.
        assertEquals(Uri.fromFile(new File(ImageUtils.savedPath)), send.getParcelableExtra(Intent.EXTRA_STREAM));

        share.setAsButton.performClick();
        // Set as also goes through a chooser. Its inner intent is ATTACH_DATA with the file uri as
        // data.
        Intent setAs = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(Uri.fromFile(new File(ImageUtils.savedPath)), setAs.getData());
    }

    @Test
    public void instagramAndWhatsAppToastWhenMissingAndOpenWhenInstalled() throws Exception {
        openShare();
        share.instagramButton.performClick();
        assertEquals(share.getString(R.string.instagramnotinstalled), ShadowToast.getTextOfLatestToast());
        share.whatsappButton.performClick();
        assertEquals(share.getString(R.string.whatsAppnotinstalled), ShadowToast.getTextOfLatestToast());
        // Neither click started anything while the apps were missing.
        assertNull(next());

        installApp("com.instagram.android", "com.instagram.android.Main");
        installApp("com.whatsapp", "com.whatsapp.Main");
        share.instagramButton.performClick();
        assertEquals("com.instagram.android", next().getPackage());
        share.whatsappButton.performClick();
        Intent whatsapp = next();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // The second messaging app receives the same file uri as the general share.
        assertEquals(Uri.fromFile(new File(ImageUtils.savedPath)), whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void facebookStartsExactlyOneActivity() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // There are two matches for SEND with image/png, both in the same package, so the screen
        // has to choose.
        ResolveInfo[] found = new ResolveInfo[2];
        for (int i = 0; i < 2; i++) {
            found[i] = new ResolveInfo();
            found[i].activityInfo = new ActivityInfo();
            found[i].activityInfo.packageName = "com.facebook.katana";
            found[i].activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
            found[i].activityInfo.applicationInfo.packageName = "com.facebook.katana";
            found[i].activityInfo.name = "com.facebook.composer.Share" + i;
        }
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/png"), Arrays.asList(found));
        openShare();
        share.facebookButton.performClick();
        assertEquals("com.facebook.composer.Share0", next().getComponent().getClassName());
        // Only the first match is started; no second activity follows.
        assertNull(next());
    }

    @Test
    public void backOpensMenuWithSessionReset() {
        openShare();
        // eraseMode is set false first, so the later true shows that back resets it.
        Activity_Erase.eraseMode = false;
        share.backButton.performClick();
        assertEquals(Activity_MenuMain.class.getName(), next().getComponent().getClassName());
        assertTrue(share.isFinishing());
        assertNull(ImageUtils.savedPath);
        assertTrue(Activity_Erase.eraseMode);
    }

    @Test
    public void creationsListPicturesOverAKilobyteAndBackResets() throws Exception {
        // A 2x2 JPEG should stay under a kilobyte. notes.txt has 4096 bytes yet is not listed
        // either.
        write("tiny.jpg", 2);
        File notes = new File(folder, "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write(new byte[4096]);
        }
        Activity_MyCreation creations = Robolectric.buildActivity(Activity_MyCreation.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the 60x60 saved file from setup passes.
        assertEquals(Arrays.asList(ImageUtils.savedPath), Activity_MyCreation.creationPaths);
        GridView grid = creations.creationGrid;
        assertEquals(1, grid.getAdapter().getCount());

        creations.backButton.performClick();
        Intent menu = shadowOf(creations).getNextStartedActivity();
        assertEquals(Activity_MenuMain.class.getName(), menu.getComponent().getClassName());
        assertTrue(creations.isFinishing());
        // Leaving My creations also clears ImageUtils.savedBitmap.
        assertNull(ImageUtils.savedBitmap);
    }
}
