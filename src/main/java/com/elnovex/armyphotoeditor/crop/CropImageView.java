package com.elnovex.armyphotoeditor.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted to the view with a crop window over it. A drag inside the window moves
 * it, a drag from near a corner resizes it; the window stays inside the picture.
 */
public class CropImageView extends ImageView {

    public Bitmap bitmap;
    // the picture's displayed rectangle and the crop window, in view coordinates
    public RectF imageRect = new RectF();
    public RectF window = new RectF();
    public boolean fixedRatio;
    public int ratioX = 1, ratioY = 1;

    // touch state: 0 none, 1 move, 2 resize from corner (cornerX, cornerY: -1 left/top, 1 right/bottom)
    public int mode;
    public int cornerX, cornerY;
    public float lastX, lastY;
    public float touchRadius, minSize;

    public Paint dimPaint = new Paint();
    public Paint borderPaint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minSize = 2 * touchRadius;
        dimPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetWindow();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedRatio = fixed;
        if (fixed) {
            resetWindow();
        }
    }

    public void setAspectRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        if (fixedRatio) {
            resetWindow();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetWindow();
    }

    // Fits the picture in the view (centre, fit inside) and puts the window over the whole of it,
    // or, with a fixed ratio, the largest window of that ratio centred in it.
    private void resetWindow() {
        int w = getWidth(), h = getHeight();
        if (bitmap == null || w == 0 || h == 0) {
            return;
        }
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        float bw = bitmap.getWidth() * scale, bh = bitmap.getHeight() * scale;
        imageRect.set((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
        window.set(imageRect);
        if (fixedRatio) {
            float r = (float) ratioX / ratioY;
            float ww = Math.min(bw, bh * r), wh = ww / r;
            window.set(imageRect.centerX() - ww / 2, imageRect.centerY() - wh / 2,
                    imageRect.centerX() + ww / 2, imageRect.centerY() + wh / 2);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (window.isEmpty()) {
            return;
        }
        // dim the area outside the window
        canvas.drawRect(0, 0, getWidth(), window.top, dimPaint);
        canvas.drawRect(0, window.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, window.top, window.left, window.bottom, dimPaint);
        canvas.drawRect(window.right, window.top, getWidth(), window.bottom, dimPaint);
        canvas.drawRect(window, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = 0;
                for (int sx = -1; sx <= 1; sx += 2) {
                    for (int sy = -1; sy <= 1; sy += 2) {
                        float cx = sx < 0 ? window.left : window.right;
                        float cy = sy < 0 ? window.top : window.bottom;
                        if (Math.abs(x - cx) <= touchRadius && Math.abs(y - cy) <= touchRadius) {
                            mode = 2;
                            cornerX = sx;
                            cornerY = sy;
                        }
                    }
                }
                if (mode == 0 && window.contains(x, y)) {
                    mode = 1;
                }
                lastX = x;
                lastY = y;
                return mode != 0;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    moveWindow(x - lastX, y - lastY);
                } else if (mode == 2) {
                    resizeWindow(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }

    // Moves the window by (dx, dy), stopping at the picture's edges.
    private void moveWindow(float dx, float dy) {
        dx = Math.max(imageRect.left - window.left, Math.min(dx, imageRect.right - window.right));
        dy = Math.max(imageRect.top - window.top, Math.min(dy, imageRect.bottom - window.bottom));
        window.offset(dx, dy);
    }

    // Moves the dragged corner to (x, y); the opposite corner stays put.
    private void resizeWindow(float x, float y) {
        float ax = cornerX < 0 ? window.right : window.left;
        float ay = cornerY < 0 ? window.bottom : window.top;
        float w = Math.max(minSize, (x - ax) * cornerX);
        float h = Math.max(minSize, (y - ay) * cornerY);
        float maxW = cornerX < 0 ? ax - imageRect.left : imageRect.right - ax;
        float maxH = cornerY < 0 ? ay - imageRect.top : imageRect.bottom - ay;
        if (fixedRatio) {
            float r = (float) ratioX / ratioY;
            w = Math.min(Math.max(w, h * r), Math.min(maxW, maxH * r));
            h = w / r;
        } else {
            w = Math.min(w, maxW);
            h = Math.min(h, maxH);
        }
        window.set(cornerX < 0 ? ax - w : ax, cornerY < 0 ? ay - h : ay,
                cornerX < 0 ? ax : ax + w, cornerY < 0 ? ay : ay + h);
    }

    // The bitmap's pixels under the window, at the bitmap's own scale.
    public Bitmap getCroppedImage() {
        float scale = bitmap.getWidth() / imageRect.width();
        int left = Math.max(0, Math.round((window.left - imageRect.left) * scale));
        int top = Math.max(0, Math.round((window.top - imageRect.top) * scale));
        int right = Math.min(bitmap.getWidth(), Math.round((window.right - imageRect.left) * scale));
        int bottom = Math.min(bitmap.getHeight(), Math.round((window.bottom - imageRect.top) * scale));
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }
}
