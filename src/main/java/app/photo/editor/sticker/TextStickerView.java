package app.photo.editor.sticker;

import android.content.Context;
import android.view.View;

/** SKELETON: a text sticker. */
public class TextStickerView extends View {

    public interface Listener {
        void onTouchDown(View v);

        void onTouchUp(View v);

        void onTextChanged(View v, String newText);

        void onTextEditRequested();
    }

    public TextStickerView(Context context) {
        super(context);
    }

    public void setTextInfo(TextInfo info) {
    }

    public TextInfo getTextInfo() {
        return null;
    }

    public void setListener(Listener listener) {
    }

    public void setBorderVisibility(boolean visible) {
    }
}
