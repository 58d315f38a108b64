package app.photo.editor.listener;

import android.widget.RelativeLayout;

import com.elnovex.armyphotoeditor.activity.Activity_EditImage;
import com.photoapp.editor.listeners.BannerVisibilityListener;

/** The banner listener of the edit screen. */
public class BannerAdListener extends BannerVisibilityListener {

    public BannerAdListener(Activity_EditImage activity, RelativeLayout container) {
        super(activity, container);
    }
}
