/*
 * Robolectric tests of the editor screen. Before each test, a 60x40 red cut-out is placed in
 * Activity_Erase.savedBitmap and Activity_EditImage is built on it. The tests drag the cut-out,
 * pick backgrounds, stickers and frames from the lists, take a background from the gallery, and
 * add and edit text through a round trip with Activity_WriteText. Finally they save the picture.
 * Results are read from the editor's views and from the static ImageUtils.savedPath and
 * ImageUtils.savedBitmap, and Globals.reset runs after every test.
 */
package com.elnovex.armyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.photo.editor.sticker.StickerView;
import app.photo.editor.sticker.TextStickerView;
import com.elnovex.armyphotoeditor.util.ImageUtils;

import com.elnovex.armyphotoeditor.activity.Activity_EditImage;
import com.elnovex.armyphotoeditor.activity.Activity_Erase;
import com.elnovex.armyphotoeditor.activity.Activity_ShareImage;
import com.elnovex.armyphotoeditor.activity.Activity_WriteText;
import com.elnovex.armyphotoeditor.activity.Globals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditImageTest {

    public Bitmap cutOut;
    public Activity_EditImage edit;

    @Before
    public void openEditor() {
        // Registered for every test, so the gallery and save tests have a media store to insert
        // into and query.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        cutOut = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        cutOut.eraseColor(Color.RED);
        // Set before the activity is built; cutOutShowsAndDrags checks that the editor shows this
        // same bitmap object.
        Activity_Erase.savedBitmap = cutOut;
        edit = Robolectric.buildActivity(Activity_EditImage.class).setup().get();
        idle();
    }

    @After
    public void resetSession() {
        Globals.reset();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; a down followed by an up at the same point makes
        // a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    public static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        // Runs the click handling the tap posted before the test looks at its effects.
        idle();
    }

    /** The i-th row's image in a list opened by its button. */
    public ImageView row(int button, ViewGroup list, int image, int i) {
        edit.findViewById(button).performClick();
        idle();
        // The rows sit two levels down, as the first child of the list's first child; i counts
        // from 0.
        ViewGroup rows = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        return rows.getChildAt(i).findViewById(image);
    }

    public static int resId(ImageView v) {
        // Gives the resource id the drawable was loaded from, so it can be compared with
        // R.drawable constants.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void cutOutShowsAndDrags() {
        assertSame(cutOut, ((BitmapDrawable) edit.collageView.getDrawable()).getBitmap());
        touch(edit.collageView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(edit.collageView, MotionEvent.ACTION_MOVE, 40, 30);
        touch(edit.collageView, MotionEvent.ACTION_UP, 40, 30);
        // The view moves by the finger's offset: 40 - 10 = 30 across and 30 - 10 = 20 down.
        assertEquals(30f, edit.collageView.getTranslationX(), 0f);
        assertEquals(20f, edit.collageView.getTranslationY(), 0f);
    }

    @Test
    public void tappedRowsPutTheirDrawablesOnThePicture() {
        row(R.id.selectButton, edit.bgRecycler, R.id.imgSticker, 2).performClick();
        assertEquals(R.drawable.bg_5, resId(edit.collageBgView));

        row(R.id.sticker, edit.stickerRecycler, R.id.myimgSticker, 2).performClick();
        assertEquals(1, edit.textStickerLayout.getChildCount());
        StickerView sticker = (StickerView) edit.textStickerLayout.getChildAt(0);
        assertEquals(R.drawable.s3, sticker.info.resourceId);
        edit.collageBgView.performClick();
        // Tapping the background hides the new sticker's border.
        assertFalse(sticker.borderVisible);

        row(R.id.frameb, edit.frameRecycler, R.id.imgSticker, 2).performClick();
        assertEquals(R.drawable.army3, resId(edit.myImage));
    }

    @Test
    public void galleryPhotoBecomesBackground() throws Exception {
        File jpeg = new File(edit.getCacheDir(), "picked.jpg");
        Bitmap photo = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, jpeg.getPath());
        Uri uri = edit.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        edit.galleryButton.performClick();
        IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery request uses code 100.
        assertEquals(100, pick.requestCode);
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        Bitmap shown = ((BitmapDrawable) edit.collageBgView.getDrawable()).getBitmap();
        // The 48x32 photo is shown at its own size, without scaling.
        assertEquals(48, shown.getWidth());
        assertEquals(32, shown.getHeight());
    }

    /** Answers a started text screen with the given text. */
    public void writeText(String text) {
        IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        // The text screen is always started with request code 9082.
        assertEquals(9082, started.requestCode);
        Activity_WriteText write = Robolectric.buildActivity(Activity_WriteText.class, started.intent).setup().get();
        write.editText.setText(text);
        write.findViewById(R.id.text_done).performClick();
        // Passes the text screen's own result code and intent back, as the editor's activity
        // result.
        shadowOf(edit).receiveResult(started.intent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        idle();
    }

    @Test
    public void newTextBecomesStickerAndEditReplacesIt() {
        edit.textStyleButton.performClick();
        writeText("Salute");
        assertEquals(1, edit.textStickerLayout.getChildCount());
        TextStickerView sticker = (TextStickerView) edit.textStickerLayout.getChildAt(0);
        assertEquals("Salute", sticker.getTextInfo().text);

        // The centre of the text's box, where a tap lands on the sticker.
        float x = sticker.getTextInfo().x + sticker.getTextInfo().width / 2f;
        float y = sticker.getTextInfo().y + sticker.getTextInfo().height / 2f;
        tap(edit.textStickerLayout, x, y);
        // The first tap on the sticker opens nothing; only the second opens the text screen, with
        // the current text. peek leaves that request in place for writeText to take.
        assertNull(shadowOf(edit).peekNextStartedActivityForResult());
        tap(edit.textStickerLayout, x, y);
        assertEquals("Salute", shadowOf(edit).peekNextStartedActivityForResult().intent.getStringExtra("text"));
        writeText("Jai Hind");
        // The edit replaces the sticker in place, so there is still one child.
        assertEquals(1, edit.textStickerLayout.getChildCount());
        assertEquals("Jai Hind", ((TextStickerView) edit.textStickerLayout.getChildAt(0)).getTextInfo().text);
    }

    @Test
    public void cancelledEditLeavesNextTextNew() {
        edit.textStyleButton.performClick();
        writeText("Alpha");
        TextStickerView alpha = (TextStickerView) edit.textStickerLayout.getChildAt(0);
        float x = alpha.getTextInfo().x + alpha.getTextInfo().width / 2f;
        float y = alpha.getTextInfo().y + alpha.getTextInfo().height / 2f;
        tap(edit.textStickerLayout, x, y);
        tap(edit.textStickerLayout, x, y);
        IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        // The edit is cancelled with no data.
        shadowOf(edit).receiveResult(started.intent, Activity.RESULT_CANCELED, null);

        row(R.id.sticker, edit.stickerRecycler, R.id.myimgSticker, 0).performClick();
        edit.textStyleButton.performClick();
        writeText("Bravo");
        // Children are Alpha, the image sticker from row 0, then Bravo at index 2. Alpha keeps its
        // text, so the cancelled edit did not carry over to the next text.
        assertEquals(3, edit.textStickerLayout.getChildCount());
        assertEquals("Alpha", alpha.getTextInfo().text);
        assertEquals("Bravo", ((TextStickerView) edit.textStickerLayout.getChildAt(2)).getTextInfo().text);
    }

    @Test
    public void saveWritesJpegRegistersItAndOpensShare() {
        edit.saveButton.performClick();
        File saved = new File(ImageUtils.savedPath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Army Photo Editor"), saved.getParentFile());
        assertTrue(saved.length() > 0);
        Bitmap jpeg = BitmapFactory.decodeFile(ImageUtils.savedPath);
        // The JPEG has the same size as finalImageLayout, so the saved picture is that layout at
        // its laid-out size.
        assertEquals(edit.finalImageLayout.getWidth(), jpeg.getWidth());
        assertEquals(edit.finalImageLayout.getHeight(), jpeg.getHeight());
        assertEquals(jpeg.getWidth(), ImageUtils.savedBitmap.getWidth());
        assertEquals(jpeg.getHeight(), ImageUtils.savedBitmap.getHeight());
        // The cut-out sits in the middle of the picture.
        int middle = jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2);
        // Loose bounds are used because JPEG compression shifts colours; the in-memory savedBitmap
        // is checked for exact red instead.
        assertTrue(Color.red(middle) > 200 && Color.green(middle) < 60);
        assertEquals(Color.RED, ImageUtils.savedBitmap.getPixel(ImageUtils.savedBitmap.getWidth() / 2, ImageUtils.savedBitmap.getHeight() / 2));

        Cursor row = edit.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        // A first row exists, and its DATA column holds the saved path, so saving registered the
        // file in the media store.
        assertTrue(row.moveToFirst());
        assertEquals(ImageUtils.savedPath, row.getString(0));

        Intent share = shadowOf(edit).getNextStartedActivity();
        assertEquals(Activity_ShareImage.class.getName(), share.getComponent().getClassName());
    }
}
