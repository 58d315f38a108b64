/*
 * Robolectric tests of the pick-and-crop flow. They build a four-colour JPEG with a chosen EXIF
 * orientation, then feed it to Activity_CropImage1 either through Activity_ImagePicker or directly
 * by path and orientation extras. The tests then check rotation, fitting, downsampling, the ratio
 * buttons, moving the crop window and the hand-off to Activity_Erase. Results are read from static
 * state the screens share: Activity_CropImage1.sourceBitmap, Activity_CropImage1.cropView and
 * CropResultHolder.bitmap.
 */
package com.elnovex.armyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.elnovex.armyphotoeditor.crop.CropResultHolder;

import com.elnovex.armyphotoeditor.activity.Activity_CropImage1;
import com.elnovex.armyphotoeditor.activity.Activity_Erase;
import com.elnovex.armyphotoeditor.activity.Activity_ImagePicker;
import com.elnovex.armyphotoeditor.crop.CropImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

    /** A JPEG of w x h with quadrants red, green (top) and blue, yellow (bottom), EXIF orientation set. */
    public static String photo(int w, int h, int exifOrientation) throws Exception {
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        Paint p = new Paint();
        for (int i = 0; i < 4; i++) {
            p.setColor(colors[i]);
            // i % 2 picks the column and i / 2 the row. For w=200 and h=100, blue (i=2) spans
            // 0..100 across and 50..100 down, which is the bottom-left quadrant.
            c.drawRect(i % 2 * w / 2, i / 2 * h / 2, (i % 2 + 1) * w / 2, (i / 2 + 1) * h / 2, p);
        }
        // The name depends only on the size, so two photos of equal size made in one run share one
        // file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + w + "x" + h + ".jpg");
        FileOutputStream out = new FileOutputStream(f);
        bm.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        // The orientation tag is set on the file already on disk, after the pixels are written.
        ExifInterface exif = new ExifInterface(f.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation));
        exif.saveAttributes();
        return f.getPath();
    }

    public static Activity_CropImage1 crop(String path, int orientation) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_CropImage1.class)
                .putExtra("path", path).putExtra("orientation", orientation);
        Activity_CropImage1 a = Robolectric.buildActivity(Activity_CropImage1.class, intent).setup().get();
        // Drains work queued on the main looper during setup, so its effects are visible before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    public static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // One move goes straight to the end point. Events are 10 ms apart and carry no meta state.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Colour channel that dominates a pixel: 'r', 'g', 'b' or 'y'. */
    public static char hue(int px) {
        // Each channel counts only above 128. Yellow needs both red and green, so Color.YELLOW
        // gives 'y' and Color.RED gives 'r'. A pixel with no strong channel, such as black, gives
        // '?'.
        boolean r = Color.red(px) > 128, g = Color.green(px) > 128, b = Color.blue(px) > 128;
        return r && g ? 'y' : r ? 'r' : g ? 'g' : b ? 'b' : '?';
    }

    @Test
    public void pickedPhotoOpensCropWithPathAndExifOrientation() throws Exception {
        // The tag is the constant ROTATE_90, while the extra checked below is 90, so the picker
        // turns the tag into degrees.
        String path = photo(200, 100, ExifInterface.ORIENTATION_ROTATE_90);
        // the media store's row of the photo
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        Uri row = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Activity_ImagePicker picker = Robolectric.buildActivity(Activity_ImagePicker.class).setup().get();
        // The picker starts the ACTION_PICK request itself during setup.
        Intent pick = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers the picked row's URI to the picker as if the gallery had answered.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(row));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(Activity_CropImage1.class.getName(), next.getComponent().getClassName());
        assertEquals(path, next.getStringExtra("path"));
        assertEquals(90, next.getIntExtra("orientation", -1));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void cancelledPickFinishesWithoutCrop() {
        Activity_ImagePicker picker = Robolectric.buildActivity(Activity_ImagePicker.class).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivity();
        // The cancelled result carries a null intent, so the picker must handle having no data.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(picker.isFinishing());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void unreadablePathClosesCrop() {
        // The file is never created, so the path points at nothing.
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg");
        assertTrue(crop(missing.getPath(), 0).isFinishing());
    }

    @Test
    public void cropScreenShowsPhotoRotatedAndFitted() throws Exception {
        // EXIF tag 1 means the file itself is unrotated, so any turning comes from the orientation
        // extra of 90. The 200x100 photo must therefore come out taller than wide.
        Activity_CropImage1 a = crop(photo(200, 100, 1), 90);
        Bitmap src = Activity_CropImage1.sourceBitmap;
        assertTrue(src.getHeight() > src.getWidth());
        // turned clockwise: the old top-left (red) is now top-right, the old bottom-left (blue) top-left
        assertEquals('r', hue(src.getPixel(src.getWidth() * 3 / 4, src.getHeight() / 4)));
        assertEquals('b', hue(src.getPixel(src.getWidth() / 4, src.getHeight() / 4)));
        // fitted inside the view, touching two of its sides
        CropImageView v = (CropImageView) a.findViewById(R.id.cropimage);
        // The picture fills the view's height, allowing 1 pixel of rounding.
        assertEquals(v.getHeight(), v.imageRect.height(), 1);
        assertTrue(v.imageRect.width() <= v.getWidth());
    }

    @Test
    public void largePhotoIsDownsampledBeforeFitting() throws Exception {
        // 1000x3000 decodes with inSampleSize 4 to 250x750, no wider than the screen, so
        // scaleToScreen fits it to the height left. Sampled by 2 or not at all it would be wider
        // than the screen and fitted to the width instead (320x960).
        Activity_CropImage1 a = crop(photo(1000, 3000, 1), 0);
        int screenHeight = a.getResources().getDisplayMetrics().heightPixels;
        assertEquals(screenHeight - 102, Activity_CropImage1.sourceBitmap.getHeight());
    }

    @Test
    public void ratioButtonGivesWindowOfThatRatio() throws Exception {
        Activity_CropImage1 a = crop(photo(200, 100, 1), 0);
        // ratio15 must give a 16:9 window, within 0.01 of the ratio.
        a.findViewById(R.id.ratio15).performClick();
        Bitmap out = Activity_CropImage1.cropView.getCroppedImage();
        assertEquals(16 / 9.0, out.getWidth() / (double) out.getHeight(), 0.01);
        // The back button finishes the crop screen.
        a.findViewById(R.id.btn_bck).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void doneHandsResizedWindowToErase() throws Exception {
        Activity_CropImage1 a = crop(photo(200, 100, 1), 0);
        CropImageView v = (CropImageView) a.findViewById(R.id.cropimage);
        // drag the bottom-right corner to the picture's centre
        drag(v, v.window.right - 2, v.window.bottom - 2, v.imageRect.centerX(), v.imageRect.centerY());
        // Cleared first, so the assertions below can only pass on a bitmap stored by this done
        // click.
        CropResultHolder.bitmap = null;
        a.findViewById(R.id.done).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_Erase.class.getName(), next.getComponent().getClassName());
        Bitmap src = Activity_CropImage1.sourceBitmap;
        // Sizes are compared with sourceBitmap, so the cropped result is measured in source
        // pixels, within 1.
        assertEquals(src.getWidth() / 2, CropResultHolder.bitmap.getWidth(), 1);
        assertEquals(src.getHeight() / 2, CropResultHolder.bitmap.getHeight(), 1);
    }

    @Test
    public void croppedPixelsComeFromUnderMovedWindow() throws Exception {
        // a tall photo, shown with margins left and right of it
        Activity_CropImage1 a = crop(photo(200, 400, 1), 0);
        CropImageView v = (CropImageView) a.findViewById(R.id.cropimage);
        // With the 200x400 photo kept at 1:2, the square's side equals the picture's width, which
        // is half its height.
        a.findViewById(R.id.square).performClick();
        // the centred square spans both halves; drag it far down, it stops at the bottom edge
        drag(v, v.window.centerX(), v.window.centerY(), v.window.centerX(), v.window.centerY() + 1000);
        Bitmap out = v.getCroppedImage();
        int w = out.getWidth(), h = out.getHeight();
        assertEquals(Activity_CropImage1.sourceBitmap.getHeight() / 2, h, 1);
        // Samples sit 10 pixels in from each corner, keeping them away from the border between
        // quadrants.
        assertEquals('b', hue(out.getPixel(10, 10)));
        assertEquals('b', hue(out.getPixel(10, h - 10)));
        assertEquals('y', hue(out.getPixel(w - 10, 10)));
        assertEquals('y', hue(out.getPixel(w - 10, h - 10)));
    }
}
