package app.photo.editor.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A text sticker. The view fills its parent and draws the text, centred and wrapped, over its
 * background in the info's box, turned by the info's rotation about the box centre. Only touches
 * inside that box are taken; a drag moves the box, and a tap on a sticker already selected asks
 * for its text to be edited.
 */
public class TextStickerView extends View {

    public interface Listener {
        void onTouchDown(View v);

        void onTouchUp(View v);

        void onTextChanged(View v, String newText);

        void onTextEditRequested();
    }

    public TextInfo info;
    public Listener listener;
    public boolean borderVisible;
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public Paint bgPaint = new Paint();
    public Paint borderPaint = new Paint();
    public StaticLayout textLayout;
    public float downX, downY, lastX, lastY;
    public boolean wasSelected, moved;

    public TextStickerView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
    }

    public void setTextInfo(TextInfo info) {
        this.info = info;
        Typeface typeface = Typeface.DEFAULT;
        if (!TextUtils.isEmpty(info.fontName)) {
            try {
                typeface = Typeface.createFromAsset(getContext().getAssets(), info.fontName);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        textPaint.setTypeface(typeface);
        textPaint.setColor(info.textColor);
        // textAlpha runs 0..100.
        textPaint.setAlpha(info.textAlpha * 255 / 100);
        textPaint.setShadowLayer(info.shadowProgress, 0, 0, info.shadowColor);
        bgPaint.setColor(info.bgColor);
        bgPaint.setAlpha(info.bgAlpha);
        // The largest size, up to a quarter of the box height, at which the wrapped text fits.
        float size = info.height / 4f;
        do {
            textPaint.setTextSize(size);
            textLayout = new StaticLayout(info.text, textPaint, info.width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            size -= 1;
        } while (textLayout.getHeight() > info.height && size > 1);
        invalidate();
    }

    public TextInfo getTextInfo() {
        return info;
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
        canvas.drawRect(info.x, info.y, info.x + info.width, info.y + info.height, bgPaint);
        canvas.save();
        canvas.translate(info.x, info.y + (info.height - textLayout.getHeight()) / 2f);
        textLayout.draw(canvas);
        canvas.restore();
        if (borderVisible) {
            canvas.drawRect(info.x, info.y, info.x + info.width, info.y + info.height, borderPaint);
        }
        canvas.restore();
    }

    /** Whether a point of this view falls in the turned box. */
    public boolean isInside(float x, float y) {
        return StickerView.isInside(x, y, info.x, info.y, info.width, info.height, info.rotation);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Outside the box the touch goes on to the views below.
                if (info == null || !isInside(event.getX(), event.getY())) {
                    return false;
                }
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                if (listener != null) {
                    listener.onTouchDown(this);
                }
                // The listener clears the borders when another view was selected, so a border
                // still showing means this sticker was selected before this touch.
                wasSelected = borderVisible;
                setBorderVisibility(true);
                break;
            case MotionEvent.ACTION_MOVE:
                info.x += event.getX() - lastX;
                info.y += event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(lastX - downX) > slop || Math.abs(lastY - downY) > slop) {
                    moved = true;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onTouchUp(this);
                }
                // A tap, not a drag, on the selected sticker: it comes to the front, as the edit
                // works on the last child, and asks for its text.
                if (wasSelected && !moved && listener != null) {
                    bringToFront();
                    listener.onTextEditRequested();
                }
                break;
        }
        return true;
    }
}
