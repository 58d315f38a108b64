package com.elnovex.armyphotoeditor.ads;

import com.elnovex.armyphotoeditor.activity.Activity_Erase;
import com.facebook.ads.AdView;
import com.photoapp.editor.listeners.BannerVisibilityListener;

/** The banner listener of the erase screen; onExit releases that screen's banner. */
public class AdHelper extends BannerVisibilityListener {

    public static AdView banner;

    public AdHelper(Activity_Erase activity) {
        super(activity, activity.adViewLayout);
        banner = activity.bannerAd;
    }

    public static void onExit() {
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
    }
}
