/*
 * Redraws MainActivity's status screen when a broadcast arrives. The branch follows
 * activity.isWifiConnected(). When connected, it turns the switch on, resets the text animator,
 * fills the connected labels and the adb command text, and restarts the icon animations only if
 * both previous runs have ended. When disconnected, it shows placeholder text and clears the icon
 * animations. Each branch picks a colour resource, and both apply it to textView8 at the end. Any
 * view lookup that comes back null stops the update with an IllegalStateException naming that
 * view.
 */
package kynt.fpt.debugadbwifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import e.a.intrinsics.NullChecksKt;
import f.a.ellipsize.EllipsizeHelper;

public final class WifiStatusReceiver extends BroadcastReceiver {
    final MainActivity activity;

    public void onReceive(Context context, Intent intent) {
        // Null arguments throw IllegalArgumentException naming onReceive.
        NullChecksKt.checkParameterIsNotNull(context, "context");
        NullChecksKt.checkParameterIsNotNull(intent, "intent");
        int colorRes;
        TextView wifiTextView;
        if (activity.isWifiConnected()) {
            Switch switch1 = (Switch)this.activity.findViewById(R.id.switch1);
            NullChecksKt.checkNotNull(switch1, "switch1");
            switch1.setChecked(true);
            EllipsizeHelper ellipsizeHelper = this.activity.getTextAnimator();
            if (ellipsizeHelper != null) {
                // Stops the ellipsis animation and strips its spans from the text. getTextAnimator
                // returns null when no animation has started.
                ellipsizeHelper.reset();
            }
            TextView statusTextView = (TextView)this.activity.findViewById(R.id.textView3);
            NullChecksKt.checkNotNull(statusTextView, "textView3");
            statusTextView.setText((CharSequence)this.activity.getString(R.string.connected));
            TextView commandTextView = (TextView)this.activity.findViewById(R.id.textView6);
            NullChecksKt.checkNotNull(commandTextView, "textView6");
            commandTextView.setText((CharSequence)this.activity.getString(R.string.adb_tcpip_5555));
            TextView wifiStateTextView = (TextView)this.activity.findViewById(R.id.textView8);
            NullChecksKt.checkNotNull(wifiStateTextView, "textView8");
            wifiStateTextView.setText((CharSequence)this.activity.getString(R.string.wifi_on));
            TextView ipAddressTextView = (TextView)this.activity.findViewById(R.id.ipAdressTextView);
            NullChecksKt.checkNotNull(ipAddressTextView, "ipAdressTextView");
            // The IP text comes from activity.buildAdbCommand() rather than from a string
            // resource.
            ipAddressTextView.setText((CharSequence)this.activity.buildAdbCommand());
            TextView coloredStatusTextView = (TextView)this.activity.findViewById(R.id.textView3);
            // Accent colour for the connected state, applied to textView8 at the end.
            colorRes = R.color.colorAccent;
            coloredStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            Animation rotateAnimation = this.activity.getRotateAnimation();
            Boolean rotateEnded;
            if (rotateAnimation != null) {
                rotateEnded = rotateAnimation.hasEnded();
            } else {
                rotateEnded = null;
            }

            // Both animations must exist before a connected broadcast arrives. A null animation
            // throws KotlinNullPointerException through throwUnreachable.
            if (rotateEnded == null) {
                NullChecksKt.throwUnreachable();
            }

            // Restarting only after both animations have ended keeps repeated broadcasts from
            // cutting running animations short.
            if (rotateEnded) {
                Animation scaleAnimation = this.activity.getScaleAnimation();
                Boolean scaleEnded;
                if (scaleAnimation != null) {
                    scaleEnded = scaleAnimation.hasEnded();
                } else {
                    scaleEnded = null;
                }

                if (scaleEnded == null) {
                    NullChecksKt.throwUnreachable();
                }

                if (scaleEnded) {
                    ((ImageView)this.activity.findViewById(R.id.imageView3))
                            .startAnimation(this.activity.getRotateAnimation());
                    ((ImageView)this.activity.findViewById(R.id.imageView))
                            .startAnimation(this.activity.getScaleAnimation());
                }
            }

            wifiTextView = (TextView)this.activity.findViewById(R.id.textView8);
        } else {
            // Disconnected state: dot placeholders replace the status texts, the status uses
            // colorAccent1, and both icon animations are cleared.
            TextView statusTextView = (TextView)this.activity.findViewById(R.id.textView3);
            NullChecksKt.checkNotNull(statusTextView, "textView3");
            statusTextView.setText((CharSequence)this.activity.getString(R.string.disconnected));
            TextView commandTextView = (TextView)this.activity.findViewById(R.id.textView6);
            NullChecksKt.checkNotNull(commandTextView, "textView6");
            commandTextView.setText((CharSequence)this.activity.getString(R.string.dot));
            TextView ipAddressTextView = (TextView)this.activity.findViewById(R.id.ipAdressTextView);
            NullChecksKt.checkNotNull(ipAddressTextView, "ipAdressTextView");
            ipAddressTextView.setText((CharSequence)this.activity.getString(R.string.dot));
            ((TextView)this.activity.findViewById(R.id.textView3))
                    .setTextColor(ContextCompat.getColor(context, R.color.colorAccent1));
            ((ImageView)this.activity.findViewById(R.id.imageView3)).clearAnimation();
            ((ImageView)this.activity.findViewById(R.id.imageView)).clearAnimation();
            TextView wifiStateTextView = (TextView)this.activity.findViewById(R.id.textView8);
            NullChecksKt.checkNotNull(wifiStateTextView, "textView8");
            wifiStateTextView.setText((CharSequence)this.activity.getString(R.string.wifi_off));
            wifiTextView = (TextView)this.activity.findViewById(R.id.textView8);
            // Colour for textView8 in the disconnected state.
            colorRes = R.color.app6;
        }

        // One call sets textView8's colour from the resource chosen in either branch.
        wifiTextView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    WifiStatusReceiver(MainActivity activity) {
        this.activity = activity;
    }
}
