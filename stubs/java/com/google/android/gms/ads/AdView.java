// Stand-in for the Play ads SDK's banner view, which is not served here: an empty view that shows no ad
// and keeps the last request it was given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends View {
    /**
     * Not in the SDK; tests read it to see that loadAd ran.
     */
    public AdRequest loadedRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        loadedRequest = request;
    }
}
