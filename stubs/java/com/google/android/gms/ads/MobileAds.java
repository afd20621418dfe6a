// Stand-in for the Play ads SDK's start-up call, which is not served here: there is nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Empty here; the SDK's call starts the ads service.
     */
    public static void initialize(Context context) {
    }
}
