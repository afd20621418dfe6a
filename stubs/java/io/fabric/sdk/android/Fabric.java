// Stand-in for Fabric, which is not served here: it starts no service and keeps the kits it was given.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    public static Object[] kits;

    private Fabric() {
    }

    /**
     * Unlike Fabric's with, returns void and starts no kit.
     */
    public static void with(Context context, Object... kits) {
        Fabric.kits = kits;
    }
}
