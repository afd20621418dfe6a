/*
 * Starts the config fetch in onCreate through connectOrRetry. When the JSON config arrives in
 * onResponse, it passes it to openNextScreen to choose the next screen.
 */
package kynt.fpt.debugadbwifi;

import android.os.Bundle;

import org.json.JSONObject;

public class SplashActivity extends BaseWifiActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectOrRetry();
    }

    @Override
    public void onResponse(JSONObject config) {
        openNextScreen(config);
    }
}
