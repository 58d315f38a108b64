/*
 * Chains real screens. follow() takes the intent the previous activity started, checks its target
 * class and builds the next activity from that same intent, so data and extras reach the next
 * screen as they would in the app. Before the menu opens, the test routes https through LocalStore
 * and resets Globals. It also registers MediaRows under the MediaStore authority with one photo
 * row, whose uri becomes the picker's result. The saved bitmap and path then run through edit,
 * share and My creations, and the test checks that the same objects and files show up at each
 * step.
 */
package com.elnovex.armyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.elnovex.armyphotoeditor.activity.Activity_CropImage1;
import com.elnovex.armyphotoeditor.activity.Activity_EditImage;
import com.elnovex.armyphotoeditor.activity.Activity_Erase;
import com.elnovex.armyphotoeditor.activity.Activity_ImagePicker;
import com.elnovex.armyphotoeditor.activity.Activity_MenuMain;
import com.elnovex.armyphotoeditor.activity.Activity_MyCreation;
import com.elnovex.armyphotoeditor.activity.Activity_ShareImage;
import com.elnovex.armyphotoeditor.activity.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** A photo from the launcher's gallery tile through crop, erase, edit and share, then My creations. */
@RunWith(RobolectricTestRunner.class)
public class JourneyTest {

    /** Opens the screen that the last one started, as the program does. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    @Test
    public void photoTravelsFromLauncherToShareAndCreations() throws Exception {
        LocalStore.install();
        Globals.reset();
        // From here, resolver calls on MediaStore uris reach MediaRows, which keeps rows in
        // memory.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        ContentValues values = new ContentValues();
        // The DATA column holds what CropTest.photo gives for a 200x100 picture with normal
        // orientation.
        values.put(MediaStore.MediaColumns.DATA, CropTest.photo(200, 100, ExifInterface.ORIENTATION_NORMAL));
        // MediaRows appends the row index to the uri, so this first insert returns the images uri
        // ending in 0.
        Uri row = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Activity_MenuMain menu = MenuMainTest.launch();
        menu.galleryLayout.performClick();
        Activity_ImagePicker picker = follow(menu, Activity_ImagePicker.class);
        // The picker started another activity for its result. It is answered with RESULT_OK and
        // the row uri, as a gallery would answer.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(row));

        Activity_CropImage1 crop = follow(picker, Activity_CropImage1.class);
        // With the square crop chosen, the saved bitmap checked below must have equal width and
        // height.
        crop.squareButton.performClick();
        crop.doneButton.performClick();

        Activity_Erase erase = follow(crop, Activity_Erase.class);
        erase.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Activity_EditImage edit = follow(erase, Activity_EditImage.class);
        // assertSame checks that the edit screen shows the exact bitmap object the erase screen
        // saved, not a copy.
        assertSame(Activity_Erase.savedBitmap, ((BitmapDrawable) edit.collageView.getDrawable()).getBitmap());
        assertEquals(Activity_Erase.savedBitmap.getWidth(), Activity_Erase.savedBitmap.getHeight());
        edit.saveButton.performClick();

        Activity_ShareImage share = follow(edit, Activity_ShareImage.class);
        String saved = share.imagePath;
        // The file must exceed 1024 bytes, because the creations test shows only files over a
        // kilobyte are listed.
        assertTrue(new File(saved).length() > 1024);
        share.backButton.performClick();

        Activity_MenuMain again = follow(share, Activity_MenuMain.class);
        again.myGalleryLayout.performClick();
        follow(again, Activity_MyCreation.class);
        // My creations lists exactly the one file the share screen reports.
        assertEquals(Arrays.asList(saved), Activity_MyCreation.creationPaths);
    }
}
