package app.photo.editor.listener;

import android.view.View;

import com.elnovex.armyphotoeditor.activity.Activity_EditImage;

/** A tap on a row of the background list puts that row's drawable on the picture. */
public class BackgroundClickListener implements View.OnClickListener {

    public final Activity_EditImage.BgAdapter adapter;
    public final int position;

    public BackgroundClickListener(Activity_EditImage.BgAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.collageBgView.setImageResource(adapter.items.get(position).resId);
    }
}
