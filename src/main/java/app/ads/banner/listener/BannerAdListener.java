package app.ads.banner.listener;

import com.elnovex.armyphotoeditor.activity.Activity_ShareImage;
import com.photoapp.editor.listeners.BannerVisibilityListener;

/** The banner listener of the share screen. */
public class BannerAdListener extends BannerVisibilityListener {

    public BannerAdListener(Activity_ShareImage activity) {
        super(activity, activity.adContainer);
    }
}
