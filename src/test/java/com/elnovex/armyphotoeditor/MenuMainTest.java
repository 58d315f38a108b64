package com.elnovex.armyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.elnovex.armyphotoeditor.activity.Activity_ImagePicker;
import com.elnovex.armyphotoeditor.activity.Activity_MenuMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuMainTest {

    @Before
    public void routeStoreHere() throws Exception {
        LocalStore.install();
        System.clearProperty("store.version");
    }

    public static Activity_MenuMain launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.elnovex.armyphotoeditor");
        Activity_MenuMain menu = (Activity_MenuMain) Robolectric.buildActivity(Activity_MenuMain.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    @Test
    public void launcherOpensMenuWithItsTiles() {
        Activity_MenuMain menu = launch();
        assertEquals(View.VISIBLE, menu.galleryLayout.getVisibility());
        assertNotNull(menu.myGalleryLayout);
        assertNotNull(menu.languageLayout);
        // The banner stand-in never fills, so its container hides.
        assertEquals(View.GONE, menu.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void galleryTileWithoutAdOpensPicker() {
        Activity_MenuMain menu = launch();
        menu.galleryLayout.performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(Activity_ImagePicker.class.getName(), next.getComponent().getClassName());
    }
}
