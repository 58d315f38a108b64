package app.photo.editor.sticker;

import android.content.Context;
import android.view.View;

/** SKELETON: an image sticker. */
public class StickerView extends View {

    public interface Listener {
        void onTouchDown(View v);

        void onTouchUp(View v);

        void onStickerRemoved();
    }

    public StickerView(Context context) {
        super(context);
    }

    public void setComponentInfo(StickerInfo info) {
    }

    public void setListener(Listener listener) {
    }

    public void setBorderVisibility(boolean visible) {
    }
}
