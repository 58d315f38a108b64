package app.photo.editor.listener;

import android.view.View;

import com.elnovex.armyphotoeditor.activity.Activity_EditImage;

/** A tap on a row of the frame list puts that row's drawable on the picture. */
public class ArmyClickListener implements View.OnClickListener {

    public final Activity_EditImage.ArmyAdapter adapter;
    public final int position;

    public ArmyClickListener(Activity_EditImage.ArmyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.myImage.setImageResource(adapter.items.get(position).resId);
    }
}
