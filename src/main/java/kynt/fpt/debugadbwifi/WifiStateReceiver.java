/*
 * Receiver that BaseWifiActivity registers for Wi-Fi state broadcasts. When Wi-Fi is switched on
 * or off, it recomputes the activity's wifiConnected flag.
 */
package kynt.fpt.debugadbwifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

class WifiStateReceiver extends BroadcastReceiver {
    final BaseWifiActivity activity;

    WifiStateReceiver(BaseWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as WIFI_STATE_UNKNOWN. That value is ignored, as are the
        // transitional enabling and disabling states.
        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);

        // Wi-Fi was turned off or on
        if (wifiState == WifiManager.WIFI_STATE_DISABLED || wifiState == WifiManager.WIFI_STATE_ENABLED) {
            activity.wifiConnected = activity.isNetworkAvailable();
        }
    }
}
