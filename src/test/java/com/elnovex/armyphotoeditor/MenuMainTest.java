/*
 * Robolectric tests of the launcher menu: its tiles, language choice, store, share and privacy
 * icons, back dialog and update check. launch() builds the menu from the package's launch intent,
 * as a launcher would, and idles the looper. Before each test, https traffic is routed to
 * LocalStore and store.version is cleared, so the store page answers 404 unless a test sets a
 * version before launching. The update check fills latestVersion without the main looper, so
 * awaitUpdateCheck polls for it and only then idles the looper to run the dialog step.
 */
package com.elnovex.armyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnovex.armyphotoeditor.activity.Activity_ImagePicker;
import com.elnovex.armyphotoeditor.activity.Activity_MenuMain;
import com.elnovex.armyphotoeditor.activity.Activity_MyCreation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuMainTest {

    /**
     * Every store intent is compared against this whole string. The share text must contain it.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.example.armyphotoeditor";

    @Before
    public void routeStoreHere() throws Exception {
        LocalStore.install();
        // System properties are shared across the JVM, so a version set by an earlier test would
        // leak in without this.
        System.clearProperty("store.version");
    }

    public static Activity_MenuMain launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.elnovex.armyphotoeditor");
        Activity_MenuMain menu = Robolectric.buildActivity(Activity_MenuMain.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /** Waits for the update check's page to be read, then runs its result on the main looper. */
    static void awaitUpdateCheck(Activity_MenuMain menu) throws InterruptedException {
        // The loop polls up to 200 times at 25 ms each, about 5 seconds, and stops early once
        // latestVersion is set. If it is never set, the loop runs out and the asserts after it
        // fail.
        for (int i = 0; i < 200 && menu.latestVersion == null; i++) {
            Thread.sleep(25);
        }
        // The extra 100 ms give the result time to be posted before idle() runs it.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Dialog buttons hand their click to the main looper. */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // The button's click only runs once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String label(ViewGroup tile) {
        // The tile's label is its first child.
        return ((TextView) tile.getChildAt(0)).getText().toString();
    }

    static Intent next(Activity_MenuMain menu) {
        // Returns null when nothing has been started since the last call.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void launcherOpensMenuWithItsTiles() {
        Activity_MenuMain menu = launch();
        // At launch the menu asks for a permission with request code 101.
        assertEquals(101, shadowOf(menu).getLastRequestedPermission().requestCode);
        assertEquals(View.VISIBLE, menu.galleryLayout.getVisibility());
        assertTrue(menu.myGalleryLayout.isShown());
        assertTrue(menu.languageLayout.isShown());
        // The banner stand-in never fills, so its container hides.
        assertEquals(View.GONE, menu.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void tilesOpenPickerAndCreations() {
        Activity_MenuMain menu = launch();
        menu.galleryLayout.performClick();
        assertEquals(Activity_ImagePicker.class.getName(), next(menu).getComponent().getClassName());
        menu.myGalleryLayout.performClick();
        assertEquals(Activity_MyCreation.class.getName(), next(menu).getComponent().getClassName());
        // Opening My creations also finishes the menu.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void germanIsSavedAndMenuRestarts() {
        Activity_MenuMain menu = launch();
        menu.languageLayout.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The list holds 16 languages. Item 1 saves "de".
        assertEquals(16, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(1);
        assertEquals("de", menu.getSharedPreferences("Setting", Context.MODE_PRIVATE).getString("My_Lang", null));
        assertTrue(menu.isFinishing());
        Intent restart = next(menu);
        assertEquals(Activity_MenuMain.class.getName(), restart.getComponent().getClassName());

        // The rebuilt menu reads the saved language, so labels and dialog buttons come out in
        // German.
        Activity_MenuMain again = Robolectric.buildActivity(Activity_MenuMain.class, restart).setup().get();
        assertEquals("Galerie", label(again.galleryLayout));
        again.onBackPressed();
        AlertDialog back = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Bewerten", back.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Später fragen", back.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
    }

    @Test
    public void savedLanguageIsShownAtLaunch() {
        // commit() writes the preference at once, before the menu is launched to read it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting", Context.MODE_PRIVATE)
                .edit().putString("My_Lang", "es").commit();
        assertEquals("Galería", label(launch().galleryLayout));
    }

    @Test
    public void iconsSendStoreShareAndPrivacyIntents() {
        Activity_MenuMain menu = launch();
        menu.rateImage.performClick();
        Intent rate = next(menu);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());

        menu.shareImage.performClick();
        Intent share = next(menu);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));

        menu.moreAppsImage.performClick();
        Intent privacy = next(menu);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().contains("privacy-policy"));

        // With no app that takes the store link, a toast says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu.rateImage.performClick();
        assertEquals(menu.getString(R.string.unabletofindmarketapp), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backDialogRatesSendsFeedbackAndAsksLater() {
        Activity_MenuMain menu = launch();
        menu.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Back does not finish the menu at once; it first shows this dialog.
        assertFalse(menu.isFinishing());

        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(STORE, next(menu).getDataString());

        menu.onBackPressed();
        // The negative button sends feedback. It opens a chooser whose inner intent is an email
        // that includes the app version, 1.0.
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        Intent chooser = next(menu);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("App Version: 1.0"));

        menu.onBackPressed();
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEUTRAL);
        // The neutral, ask-later button is the one that finishes the menu.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void newerStoreVersionShowsUpdateDialog() throws Exception {
        // The version must be set before launch, since the check runs when the menu opens. 2.0 is
        // newer than 1.0, so the dialog appears.
        System.setProperty("store.version", "2.0");
        Activity_MenuMain menu = launch();
        awaitUpdateCheck(menu);
        assertEquals("2.0", menu.latestVersion);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.update).performClick();
        assertEquals(STORE, next(menu).getDataString());
        // The update click leaves the dialog open; only cancel dismisses it.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sameStoreVersionShowsNoDialog() throws Exception {
        // The page still gives 1.0 and latestVersion is still filled in, but an equal version
        // opens no dialog.
        System.setProperty("store.version", "1.0");
        Activity_MenuMain menu = launch();
        awaitUpdateCheck(menu);
        assertEquals("1.0", menu.latestVersion);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
