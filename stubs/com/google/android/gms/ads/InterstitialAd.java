// Stand-in for the AdMob interstitial (only an AAR is served). No ad is ever loaded here: the
// loaded and loading checks answer false and a load request is dropped.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /** No ad loads, so neither the unit id nor the listener is ever used. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return false;
    }

    /** There is no ad server, so nothing loads. */
    public void loadAd(AdRequest request) {
    }

    /** Only a loaded ad shows, and none ever loads. */
    public void show() {
    }
}
