package app.photo.editor.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * An image sticker. The view fills its parent and draws the drawable in the info's box, turned
 * by the info's rotation about the box centre. Only touches inside that box are taken; a drag
 * moves the box.
 */
public class StickerView extends View {

    public interface Listener {
        void onTouchDown(View v);

        void onTouchUp(View v);

        void onStickerRemoved();
    }

    public StickerInfo info;
    public Drawable drawable;
    public Listener listener;
    public boolean borderVisible;
    public Paint borderPaint = new Paint();
    public float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
    }

    public void setComponentInfo(StickerInfo info) {
        this.info = info;
        drawable = getContext().getDrawable(info.resourceId);
        invalidate();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (info == null) {
            return;
        }
        canvas.save();
        canvas.rotate(info.rotation, info.x + info.width / 2f, info.y + info.height / 2f);
        drawable.setBounds(info.x, info.y, info.x + info.width, info.y + info.height);
        drawable.draw(canvas);
        if (borderVisible) {
            canvas.drawRect(info.x, info.y, info.x + info.width, info.y + info.height, borderPaint);
        }
        canvas.restore();
    }

    /** Whether a point of this view falls in the turned box. */
    public boolean isInside(float x, float y) {
        return isInside(x, y, info.x, info.y, info.width, info.height, info.rotation);
    }

    /** Whether a point falls in a box turned by rotation about its centre. */
    public static boolean isInside(float x, float y, float left, float top, float width, float height, float rotation) {
        Matrix unrotate = new Matrix();
        unrotate.setRotate(-rotation, left + width / 2f, top + height / 2f);
        float[] p = {x, y};
        unrotate.mapPoints(p);
        return p[0] >= left && p[0] <= left + width && p[1] >= top && p[1] <= top + height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Outside the box the touch goes on to the views below.
                if (info == null || !isInside(event.getX(), event.getY())) {
                    return false;
                }
                lastX = event.getX();
                lastY = event.getY();
                if (listener != null) {
                    listener.onTouchDown(this);
                }
                setBorderVisibility(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Whole pixels only, as the info holds ints; the rest carries to the next move.
                int dx = Math.round(event.getX() - lastX);
                int dy = Math.round(event.getY() - lastY);
                info.x += dx;
                info.y += dy;
                lastX += dx;
                lastY += dy;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onTouchUp(this);
                }
                break;
        }
        return true;
    }
}
