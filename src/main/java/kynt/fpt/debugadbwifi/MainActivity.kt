/*
 * Sets up the main screen, where a switch turns Wi-Fi on or off and the app can build the "adb
 * connect" command for the device's current Wi-Fi address. onCreate loads the layout, prepares the
 * shared animations and text helper, loads an ad and attaches the switch and about-icon listeners.
 * A Wi-Fi status receiver is registered in onStart and removed in onStop, so it is only active
 * while the screen is visible. WifiToggleListener reads the animations and calls animateText, so
 * it depends on the state set up here.
 */
package kynt.fpt.debugadbwifi

import android.content.Context
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.android.volley.VolleyError
import com.crashlytics.android.Crashlytics
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import f.a.ellipsize.EllipsizeHelper
import io.fabric.sdk.android.Fabric
import org.json.JSONObject

class MainActivity : BaseWifiActivity() {
    /**
     * One receiver instance is kept for the activity's lifetime, so the same object can be
     * registered and later unregistered.
     */
    private val wifiStateReceiver = WifiStatusReceiver(this)
    /**
     * Set in initAnimations and started by WifiToggleListener, so it must be set before the switch
     * is used.
     */
    lateinit var rotateAnimation: Animation
    lateinit var scaleAnimation: Animation
    /**
     * Holds the most recently started helper; each animateText call replaces it.
     */
    lateinit var textAnimator: EllipsizeHelper

    var aboutDialog: RatingDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Fabric.with(this, Crashlytics())

        setContentView(R.layout.activity_main)

        // Must run after setContentView, because it looks up textView3 in the inflated layout.
        initAnimations()

        findViewById<AdView>(R.id.adView).loadAd(AdRequest.Builder().build())
        findViewById<Switch>(R.id.switch1).setOnCheckedChangeListener(WifiToggleListener(this))
        findViewById<ImageView>(R.id.imageView2).setOnClickListener(AboutClickListener(this))
    }

    override fun onResponse(response: JSONObject) {
        // Do nothing
    }

    override fun onErrorResponse(error: VolleyError) {
        // Do nothing
    }

    override fun onStart() {
        super.onStart()

        registerWifiReceiver()
    }

    override fun onStop() {
        super.onStop()

        // Pairs with the registration in onStart; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(wifiStateReceiver)
    }

    internal fun animateText(view: TextView) {
        val builder = EllipsizeHelper.builder(view)
        builder.prepare()
        textAnimator = builder.start()
    }

    fun buildAdbCommand(): String {
        val wm = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        val connectionInfo = wm.connectionInfo
        val ipAddress = connectionInfo.ipAddress

        // The IPv4 address is stored with its first octet in the lowest byte
        val ip = java.lang.String.format("adb connect %d.%d.%d.%d:5555", ipAddress and 0xff, ipAddress shr 8 and 0xff,
                ipAddress shr 16 and 0xff, ipAddress shr 24 and 0xff)

        return ip
    }

    fun isWifiConnected(): Boolean {
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // A networkId of -1 means no network is joined, so having Wi-Fi enabled but unconnected
        // returns false.
        return wifiManager.isWifiEnabled && wifiManager.connectionInfo.networkId != -1
    }

    private fun registerWifiReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        intentFilter.addAction("android.net.wifi.STATE_CHANGE")
        registerReceiver(wifiStateReceiver, intentFilter)
    }

    private fun initAnimations() {
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate)
        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale)

        // The same interpolator instance is shared by both animations.
        val bezierInterpolator = BezierInterpolator(0.49, 1.65)
        rotateAnimation?.interpolator = bezierInterpolator
        scaleAnimation?.interpolator = bezierInterpolator

        val builder = EllipsizeHelper.builder(findViewById(R.id.textView3))
        builder.prepare()
        textAnimator = builder.start()
    }
}
