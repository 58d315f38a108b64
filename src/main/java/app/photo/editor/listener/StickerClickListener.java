package app.photo.editor.listener;

import android.view.View;

import com.elnovex.armyphotoeditor.activity.Activity_EditImage;

/** A tap on a row of the sticker list puts that row's drawable on the picture. */
public class StickerClickListener implements View.OnClickListener {

    public final Activity_EditImage.StickerAdapter adapter;
    public final int position;

    public StickerClickListener(Activity_EditImage.StickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.addStickerFromResource(adapter.items.get(position).resId);
    }
}
