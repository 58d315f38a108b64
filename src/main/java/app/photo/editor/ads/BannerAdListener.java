package app.photo.editor.ads;

import com.elnovex.armyphotoeditor.activity.Activity_CropImage1;
import com.photoapp.editor.listeners.BannerVisibilityListener;

/** The banner listener of the crop screen. */
public class BannerAdListener extends BannerVisibilityListener {

    public BannerAdListener(Activity_CropImage1 activity) {
        super(activity, activity.adViewLayout);
    }
}
