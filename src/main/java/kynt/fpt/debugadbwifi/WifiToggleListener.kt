/*
 * Makes the system Wi-Fi state follow the switch, then updates the status label and animations to
 * match. When the switch turns on, it starts the activity's shared rotate and scale animations and
 * runs the text helpers on three views. When it turns off, it clears the two image animations. It
 * uses MainActivity's lateinit animations, so onCreate must already have run.
 */
package kynt.fpt.debugadbwifi

import android.content.Context
import android.net.wifi.WifiManager
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

internal class WifiToggleListener(private val activity: MainActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val wm = activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        // The boolean result is not checked, so the UI below updates even if the system does not
        // change the Wi-Fi state.
        wm.setWifiEnabled(isChecked)

        if (isChecked) {
            activity.findViewById<TextView>(R.id.textView8).text = activity.getString(R.string.wifi_on)
            activity.findViewById<TextView>(R.id.textView8).setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))

            activity.findViewById<ImageView>(R.id.imageView3).startAnimation(activity.rotateAnimation)
            activity.findViewById<ImageView>(R.id.imageView).startAnimation(activity.scaleAnimation)

            activity.findViewById<TextView>(R.id.textView3).text = activity.getString(R.string.connecting)

            // Each call overwrites activity.textAnimator, so only the helper for ipAdressTextView
            // stays referenced.
            activity.animateText(activity.findViewById(R.id.textView3))
            activity.animateText(activity.findViewById(R.id.textView6))
            activity.animateText(activity.findViewById(R.id.ipAdressTextView))
        } else {
            activity.findViewById<TextView>(R.id.textView8).text = activity.getString(R.string.wifi_off)
            activity.findViewById<TextView>(R.id.textView8).setTextColor(ContextCompat.getColor(activity, R.color.app6))

            // Only the image animations are cleared; textView3 keeps the text set in the on
            // branch.
            activity.findViewById<ImageView>(R.id.imageView3).clearAnimation()
            activity.findViewById<ImageView>(R.id.imageView).clearAnimation()
        }

    }

}
