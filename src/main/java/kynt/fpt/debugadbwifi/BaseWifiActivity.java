/*
 * Base activity that checks connectivity, fetches a JSON config through Volley, retries on failure
 * and then moves on to the next screen. connectOrRetry starts a fetch. Volley then calls the
 * subclass's onResponse or onErrorResponse here, and failures go through scheduleRetry to
 * RetryRunnable. RetryRunnable fetches again until retryCount passes 3. handler, pendingTask and
 * retryCount are shared with those runnables. onCreate must run first because it creates the
 * queue, handler and countryCode. The Wi-Fi receiver is registered in onStart and unregistered in
 * onStop, and it keeps wifiConnected current.
 */
package kynt.fpt.debugadbwifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWifiActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener<JSONObject> {
    public WifiManager wifiManager;
    private ProgressBar progressBar;
    public boolean wifiConnected = false;
    /**
     * Starts at 1 and grows after each scheduled retry. After the first fetch fails, RetryRunnable
     * runs with 2 and then 3, and gives up when it reaches 4, so there are at most two retries.
     */
    public int retryCount = 1;

    public RequestQueue requestQueue;
    public BroadcastReceiver wifiReceiver = new WifiStateReceiver(this);
    public Handler handler;
    /**
     * Holds only the most recently posted runnable. onDestroy cancels that one, and any earlier
     * posts stay queued.
     */
    public Runnable pendingTask;
    String countryCode;

    // Opens the web view for VN users when the config has a status, otherwise the main screen.
    public void openNextScreen(JSONObject config) {
        try {
            // getString throws JSONException when a key is missing, which sends control to the
            // catch block. The "l_l" key is read only on the web-view path.
            String status = config.getString("s");
            Intent intent;
            if (countryCode.equals("VN")) {
                if (status.isEmpty()) {
                    intent = new Intent(this, MainActivity.class);
                } else {
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("link_intent", config.getString("l_l"));
                }
            } else {
                intent = new Intent(this, MainActivity.class);
            }
            pendingTask = new LaunchRunnable(this, intent);
            // The chosen screen opens after 2.5 s through LaunchRunnable.
            handler.postDelayed(pendingTask, 2500L);
        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
            scheduleRetry();
        }
    }

    public void scheduleRetry() {
        showProgress();
        pendingTask = new RetryRunnable(this);
        // Posts RetryRunnable 10 s later and then increments the counter it checks.
        handler.postDelayed(pendingTask, 10 * 1000);
        retryCount++;
    }

    public void fetchConfig() {
        String linkURL = System.getProperty("config.host", "https://git.example") + "/dev/test-app/raw/master/DebugWifiADB";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, linkURL, null, this, this);
        requestQueue.add(jsonObjectRequest);
    }

    public void showProgress() {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        // Only a bar that is currently visible is changed to GONE.
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public boolean isNetworkAvailable() {
        // Returns true if either the mobile or the Wi-Fi network is connected or connecting, and
        // false when the manager is unavailable.
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);

        boolean isMobile = false;
        boolean wifiStatus = false;
        if (connectivityManager != null) {
            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            isMobile = mobile != null && mobile.isConnectedOrConnecting();
        }
        if (connectivityManager != null) {
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            wifiStatus = wifi != null && wifi.isConnectedOrConnecting();
        }
        return isMobile || wifiStatus;
    }

    public void connectOrRetry() {
        if (isNetworkAvailable()) {
            showProgress();
            fetchConfig();
        } else {
            // With no network, this only schedules a retry; RetryRunnable later calls fetchConfig
            // without checking the network again.
            scheduleRetry();
            showToast("Không có kết nối, đang thử lại...");
        }
    }

    public void showToast (String mess) {
        Toast.makeText(BaseWifiActivity.this, mess, Toast.LENGTH_SHORT).show();
    }

    public AdRequest adRequest;
    public InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestQueue = Volley.newRequestQueue(this);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        progressBar = new ProgressBar(this);
        // Initial value; WifiStateReceiver updates it on Wi-Fi on/off broadcasts.
        wifiConnected = isNetworkAvailable();

        handler = new Handler();

        // countryCode is read from the configuration locale, and openNextScreen branches on it.
        countryCode = getResources().getConfiguration().locale.getCountry();

        MobileAds.initialize(this);
        adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.banner_ad_trung_gian_id));
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null && pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // WiFi state changes handler
        IntentFilter intentFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Each registration here is paired with the unregisterReceiver call in onStop.
        registerReceiver(wifiReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // We don't want to be called anymore
        unregisterReceiver(wifiReceiver);
    }

    public void onErrorResponse(VolleyError error) {
        // A network or parse error counts toward the same retry limit as a bad config.
        VolleyLog.e("Error: ", error.getMessage());
        hideProgress();
        scheduleRetry();
    }
}
