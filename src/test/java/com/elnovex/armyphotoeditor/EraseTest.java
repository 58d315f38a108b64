/*
 * Robolectric tests for the erase screen. Each test loads a 100x100 bitmap of three colours into
 * CropResultHolder and builds Activity_Erase. It then drives the screen's EraseView with synthetic
 * touches and button clicks. The tests check pixels of view.getBitmap(), the view matrix, panel
 * visibility, and, on save, the next activity and Activity_Erase.savedBitmap. The touch and stroke
 * helpers map bitmap coordinates through view.matrix, so assertions can name exact pixels. The
 * order is fixed: shared state is reset and the bitmap is handed over before the activity is
 * built.
 */
package com.elnovex.armyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.elnovex.armyphotoeditor.crop.CropResultHolder;
import com.elnovex.armyphotoeditor.erase.EraseView;

import com.elnovex.armyphotoeditor.activity.Activity_EditImage;
import com.elnovex.armyphotoeditor.activity.Activity_Erase;
import com.elnovex.armyphotoeditor.activity.Globals;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EraseTest {

    /**
     * A and B differ by 10 in both red and green. C differs from A by 200 in red and by 200 in
     * blue.
     */
    static final int A = Color.rgb(200, 0, 0), B = Color.rgb(210, 10, 0), C = Color.rgb(0, 0, 200);

    /**
     * Both fields are set again by openErase before every test.
     */
    Activity_Erase activity;
    EraseView view;

    /** 100x100: left half A, top right B (within 20 of A), bottom right C (far from A). */
    @Before
    public void openErase() {
        Globals.reset();
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(A);
        // setPixels with offset 0, stride 50 and a 50x50 area at x 50, y 0 fills x 50..99, y
        // 0..49. The 2500 entries are exactly 50 times 50.
        b.setPixels(fill(B, 2500), 0, 50, 50, 0, 50, 50);
        // This is the same area moved down to y 50, so it covers x 50..99, y 50..99.
        b.setPixels(fill(C, 2500), 0, 50, 50, 50, 50, 50);
        // The bitmap is handed over through the static holder before buildActivity, so the setup()
        // call below already sees it.
        CropResultHolder.bitmap = b;
        activity = Robolectric.buildActivity(Activity_Erase.class).setup().get();
        // Idling the main looper runs posted layout work. Until then the view may have no size and
        // its matrix would map touches to the wrong place.
        shadowOf(Looper.getMainLooper()).idle();
        view = activity.eraseView;
        // This guards against an unmeasured view, where the touch helpers would send events to
        // meaningless screen points.
        assertTrue(view.getWidth() > 0);
    }

    /**
     * Returns an array of n entries that all hold one colour, for use with setPixels.
     */
    static int[] fill(int color, int n) {
        int[] a = new int[n];
        Arrays.fill(a, color);
        return a;
    }

    /** Touches so that the erase point, 150px above the finger, lands on bitmap pixel x, y. */
    void touch(int action, float x, float y) {
        float[] p = {x, y};
        // mapPoints rewrites p in place, turning bitmap coordinates into view coordinates under
        // the current zoom and offset.
        view.matrix.mapPoints(p);
        // The arguments are down time 0, event time 0, action, x, y and meta state 0. Only the y
        // coordinate gets the 150 px finger offset.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p[0], p[1] + 150, 0));
    }

    /** Erase mode, a stroke along row 25 from x 10 to 90, finger lifted or not. */
    void stroke(boolean lift) {
        // In these tests the zoom button is the one that enters erase mode. In the zoom test, the
        // draw button goes back.
        activity.findViewById(R.id.zoom).performClick();
        // All three points lie on row 25, so the stroke crosses the A/B border at x 50.
        touch(MotionEvent.ACTION_DOWN, 10, 25);
        touch(MotionEvent.ACTION_MOVE, 50, 25);
        touch(MotionEvent.ACTION_MOVE, 90, 25);
        // Without the UP event the stroke is left pending; the save test depends on this.
        if (lift) {
            touch(MotionEvent.ACTION_UP, 90, 25);
        }
    }

    @Test
    public void strokeClearsItsPixelsOnly() {
        stroke(true);
        Bitmap out = view.getBitmap();
        // A width of 100 shows that getBitmap returns the picture at its own size, not at the
        // view's size.
        assertEquals(100, out.getWidth());
        assertEquals(Color.TRANSPARENT, out.getPixel(30, 25));
        assertEquals(Color.TRANSPARENT, out.getPixel(70, 25));
        // (30, 40) is 15 rows below the stroke and is untouched, so the brush reaches less than 15
        // px from its path.
        assertEquals(A, out.getPixel(30, 40));
        assertEquals(B, out.getPixel(70, 10));
        assertEquals(C, out.getPixel(70, 75));
    }

    @Test
    public void autoEraseClearsRegionWithinThreshold() {
        // Auto erase also opens the threshold panel, which is checked on the next line.
        activity.findViewById(R.id.auto_erase).performClick();
        assertEquals(View.VISIBLE, activity.thresholdLayout.getVisibility());
        // A DOWN and an UP at the same pixel make a tap inside region A.
        touch(MotionEvent.ACTION_DOWN, 20, 40);
        touch(MotionEvent.ACTION_UP, 20, 40);
        Bitmap out = view.getBitmap();
        // (0, 0) lies in A and (99, 0) lies in B. Both are cleared, while C, 200 away in two
        // channels, survives.
        assertEquals(Color.TRANSPARENT, out.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, out.getPixel(99, 0));
        assertEquals(C, out.getPixel(60, 60));
        assertEquals(C, out.getPixel(99, 99));
    }

    @Test
    public void undoAndRedoStepThroughAStroke() {
        stroke(true);
        activity.findViewById(R.id.undo).performClick();
        assertEquals(A, view.getBitmap().getPixel(30, 25));
        // nothing left to undo: no change
        activity.findViewById(R.id.undo).performClick();
        assertEquals(A, view.getBitmap().getPixel(30, 25));
        activity.findViewById(R.id.redo).performClick();
        assertEquals(Color.TRANSPARENT, view.getBitmap().getPixel(30, 25));
    }

    @Test
    public void zoomModeMovesAndScalesPictureOnly() {
        // Erase first, then back to zoom.
        activity.findViewById(R.id.zoom).performClick();
        activity.findViewById(R.id.draw).performClick();
        float[] before = new float[9], after = new float[9];
        view.matrix.getValues(before);
        // These are raw view coordinates, not mapped ones. The drag moves by +30 in x and -20 in
        // y.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 130, 180, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 130, 180, 0));
        view.matrix.getValues(after);
        // In zoom mode a one-finger drag moves the translation by exactly the finger's movement.
        assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] - 20, after[Matrix.MTRANS_Y], 0.01f);
        // two fingers moving from 100 to 200 apart double the scale
        pinch(MotionEvent.ACTION_DOWN, 100, 1);
        // The action packs ACTION_POINTER_DOWN with pointer index 1 shifted into the pointer-index
        // bits.
        pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 2);
        pinch(MotionEvent.ACTION_MOVE, 200, 2);
        view.matrix.getValues(after);
        assertEquals(before[Matrix.MSCALE_X] * 2, after[Matrix.MSCALE_X], 0.01f);
        // Neither gesture changes a pixel; zoom mode moves only the view.
        Bitmap out = view.getBitmap();
        assertEquals(A, out.getPixel(30, 25));
        assertEquals(C, out.getPixel(70, 75));
    }

    /**
     * Builds one event with count fingers centred on x 160 at y 150. Finger 0 sits at 160 -
     * apart/2 and finger 1 at 160 + apart/2. For example, apart 100 gives 110 and 210, and apart
     * 200 gives 60 and 260.
     */
    void pinch(int action, float apart, int count) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 160 + (i == 0 ? -apart : apart) / 2;
            coords[i].y = 150;
        }
        // The arguments after the coordinates are meta state, button state, x and y precision 1,
        // device id, edge flags, source and flags.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void saveCommitsPendingStrokeAndOpensEditor() {
        // The stroke is left unlifted, so saving has to commit the pending stroke itself.
        stroke(false);
        activity.findViewById(R.id.save).performClick();
        // Two seconds of looper time let delayed work after the save click run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_EditImage.class.getName(), next.getComponent().getClassName());
        assertEquals(Color.TRANSPARENT, Activity_Erase.savedBitmap.getPixel(30, 25));
        assertEquals(A, Activity_Erase.savedBitmap.getPixel(30, 40));
    }

    @Test
    public void brushAndThresholdPanelsToggle() {
        // Each button flips its own panel between VISIBLE and INVISIBLE on every click.
        View brush = activity.findViewById(R.id.brush), level = activity.findViewById(R.id.threshold);
        brush.performClick();
        assertEquals(View.VISIBLE, activity.seekbarLayout.getVisibility());
        brush.performClick();
        assertEquals(View.INVISIBLE, activity.seekbarLayout.getVisibility());
        level.performClick();
        assertEquals(View.VISIBLE, activity.thresholdLayout.getVisibility());
        level.performClick();
        assertEquals(View.INVISIBLE, activity.thresholdLayout.getVisibility());
    }
}
