// Stand-in for the Play ads SDK's AdRequest, which is not served here: a request with no content.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    /**
     * Has only build(), without the SDK's builder options.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
