package com.photoapp.editor.listeners;

import com.elnovex.armyphotoeditor.activity.Activity_MyCreation;

/** The banner listener of the creations screen. */
public class CreationBannerListener extends BannerVisibilityListener {

    public CreationBannerListener(Activity_MyCreation activity) {
        super(activity, activity.adLayout);
    }
}
