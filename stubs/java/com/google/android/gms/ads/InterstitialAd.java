// Stand-in for the Play ads SDK's interstitial, which is not served here: it shows no ad and keeps the
// unit id and the last request it was given.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public String adUnitId;
    public AdRequest loadedRequest;

    /**
     * Ignores the context, which the SDK's interstitial keeps.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loadedRequest = request;
    }
}
