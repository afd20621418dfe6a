/*
 * Drives MainActivity through Robolectric shadows of the Wi-Fi and connectivity services and
 * checks what its screen shows. Each test builds a fresh activity that has been created, started
 * and resumed. Tests fake Wi-Fi state with shadow setters and broadcasts, then idle the main
 * looper so the activity's receivers run before the assertions. Further tests check the shared
 * icon curve, the about dialog's store links and the ad and crash-reporting set-up through the
 * stub classes.
 */
package kynt.fpt.debugadbwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdView;

import io.fabric.sdk.android.Fabric;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    private void join(int networkId) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setNetworkId(networkId);
        // The casts are needed because Java bytes are signed; 192 is stored as -64.
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[] {(byte) 192, (byte) 168, 1, 4}));
        shadowOf(wifi).setConnectionInfo(info);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    private int color(int id) {
        return app.getColor(id);
    }

    /**
     * The state expected whenever Wi-Fi is not usable: an OFF label in the app6 color and both
     * icons without an animation.
     */
    private void assertWifiLabelOffAndIconsStill() {
        assertEquals("Wi-Fi OFF", view(R.id.textView8).getText().toString());
        assertEquals(color(R.color.app6), view(R.id.textView8).getCurrentTextColor());
        assertNull(activity.findViewById(R.id.imageView3).getAnimation());
        assertNull(activity.findViewById(R.id.imageView).getAnimation());
    }

    @Test
    public void wifiStatusShowsAdbCommandWhileJoined() throws Exception {
        wifi.setWifiEnabled(true);
        join(3);
        assertTrue(((Switch) activity.findViewById(R.id.switch1)).isChecked());
        assertEquals("Connected", view(R.id.textView3).getText().toString());
        assertEquals(color(R.color.colorAccent), view(R.id.textView3).getCurrentTextColor());
        // The command uses port 5555; the next line adds the joined address to it.
        assertEquals("adb tcpip 5555", view(R.id.textView6).getText().toString());
        assertEquals("adb connect 192.168.1.4:5555", view(R.id.ipAdressTextView).getText().toString());
        assertEquals("Wi-Fi ON", view(R.id.textView8).getText().toString());
        assertEquals(color(R.color.colorAccent), view(R.id.textView8).getCurrentTextColor());

        // Enabled but not joined counts as disconnected, also after the screen stops and starts again.
        controller.pause().stop().start().resume();
        // A network id of -1 is how Android reports that no network is joined.
        join(-1);
        assertEquals("Disconnected", view(R.id.textView3).getText().toString());
        assertEquals(color(R.color.colorAccent1), view(R.id.textView3).getCurrentTextColor());
        // Both command lines fall back to three dots while no address is known.
        assertEquals("...", view(R.id.textView6).getText().toString());
        assertEquals("...", view(R.id.ipAdressTextView).getText().toString());
        assertWifiLabelOffAndIconsStill();
    }

    @Test
    public void switchTurnsWifiOnAndOff() {
        Switch toggle = activity.findViewById(R.id.switch1);
        // Toggling the switch goes through its change listener, so the real Wi-Fi manager shadow
        // is switched on.
        toggle.setChecked(true);
        assertTrue(wifi.isWifiEnabled());
        assertEquals("Wi-Fi ON", view(R.id.textView8).getText().toString());
        assertEquals(color(R.color.colorAccent), view(R.id.textView8).getCurrentTextColor());
        // The animations set on the icons are the activity's own instances, not copies.
        assertSame(activity.rotateAnimation, activity.findViewById(R.id.imageView3).getAnimation());
        assertSame(activity.scaleAnimation, activity.findViewById(R.id.imageView).getAnimation());
        assertEquals("Connecting...", view(R.id.textView3).getText().toString());
        for (int id : new int[] {R.id.textView3, R.id.textView6, R.id.ipAdressTextView}) {
            Spanned text = (Spanned) view(id).getText();
            // Each of the three texts carries exactly three spans, one per animated dot.
            assertEquals(3, text.getSpans(0, text.length(), Object.class).length);
        }

        toggle.setChecked(false);
        assertFalse(wifi.isWifiEnabled());
        assertWifiLabelOffAndIconsStill();
    }

    @Test
    public void iconAnimationsShareTheOvershootingCurve() {
        // Both icon animations must share a single instance of the curve.
        Interpolator curve = activity.rotateAnimation.getInterpolator();
        assertTrue(curve instanceof BezierInterpolator);
        assertSame(curve, activity.scaleAnimation.getInterpolator());
        assertEquals(0F, curve.getInterpolation(0F), 0.01F);
        assertEquals(1F, curve.getInterpolation(1F), 0.01F);
        // The curve must pass 1 midway, which is the overshoot; its endpoints are checked to
        // within 0.01.
        assertTrue(curve.getInterpolation(0.5F) > 1F);
    }

    @Test
    public void aboutDialogOpensTheStorePage() throws Exception {
        activity.findViewById(R.id.imageView2).performClick();
        // Idling lets the fragment transaction commit, so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AboutDialogFragment");
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = dialog.getDialog().getWindow().getAttributes();
        // The dialog takes 85% of the screen width; for example, a 480 px screen gives 408.
        assertEquals((int) (screenWidth * 0.85), params.width);
        assertEquals(Gravity.CENTER, params.gravity);

        View rate = dialog.getView().findViewById(R.id.ratingBar);
        rate.performClick();
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=kynt.fpt.debugadbwifi", market.getDataString());
        // The store intent must carry exactly these three flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK, market.getFlags());

        // From here on, startActivity fails when no installed activity matches the intent, so the
        // market link cannot open.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("web", "Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
        http.addCategory(Intent.CATEGORY_DEFAULT);
        http.addDataScheme("http");
        // Registers a browser for http VIEW intents, so only the web fallback can resolve.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, http);
        // The same click now opens the web store page instead.
        rate.performClick();
        assertEquals("http://play.google.com/store/apps/details?id=kynt.fpt.debugadbwifi",
                shadowOf(app).getNextStartedActivity().getDataString());

        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        // Stopping the screen must remove the dialog fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AboutDialogFragment"));
    }

    @Test
    public void wifiStateBroadcastUpdatesWifiConnected() {
        // Starts out true with the shadows' default connectivity state.
        assertTrue(activity.wifiConnected);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // Clearing both network infos makes the device report no connection at all.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        Intent changed = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // The same intent is reused, and the second putExtra overwrites this state.
        app.sendBroadcast(changed.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLING));
        shadowOf(Looper.getMainLooper()).idle();
        // A DISABLING state leaves the flag alone; only DISABLED clears it.
        assertTrue(activity.wifiConnected);
        app.sendBroadcast(changed.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.wifiConnected);
    }

    @Test
    public void adsAndCrashReportingStart() {
        // Reads what the stub Fabric kept: Crashlytics must be the first kit passed.
        assertTrue(Fabric.kits[0] instanceof Crashlytics);
        assertTrue(((AdView) activity.findViewById(R.id.adView)).loadedRequest != null);
        assertEquals(app.getString(R.string.banner_ad_trung_gian_id), activity.interstitialAd.adUnitId);
        // The interstitial must load the same AdRequest object the activity built.
        assertSame(activity.adRequest, activity.interstitialAd.loadedRequest);
    }
}
