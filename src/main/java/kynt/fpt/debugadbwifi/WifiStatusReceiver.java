package kynt.fpt.debugadbwifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import e.a.intrinsics.NullChecksKt;
import f.a.ellipsize.EllipsizeHelper;

public final class WifiStatusReceiver extends BroadcastReceiver {
    final MainActivity activity;

    public void onReceive(Context context, Intent intent) {
        NullChecksKt.checkParameterIsNotNull(context, "context");
        NullChecksKt.checkParameterIsNotNull(intent, "intent");
        int colorRes;
        TextView wifiTextView;
        if (MainActivity.checkWifiConnected(activity)) {
            Switch switch1 = (Switch)this.activity.findCachedView(ViewIds.switch1);
            NullChecksKt.checkNotNull(switch1, "switch1");
            switch1.setChecked(true);
            EllipsizeHelper ellipsizeHelper = MainActivity.getEllipsizeHelper(this.activity);
            if (ellipsizeHelper != null) {
                ellipsizeHelper.reset();
            }
            TextView statusTextView = (TextView)this.activity.findCachedView(ViewIds.textView3);
            NullChecksKt.checkNotNull(statusTextView, "textView3");
            statusTextView.setText((CharSequence)this.activity.getString(R.string.connected));
            TextView commandTextView = (TextView)this.activity.findCachedView(ViewIds.textView6);
            NullChecksKt.checkNotNull(commandTextView, "textView6");
            commandTextView.setText((CharSequence)this.activity.getString(R.string.adb_tcpip_5555));
            TextView wifiStateTextView = (TextView)this.activity.findCachedView(ViewIds.textView8);
            NullChecksKt.checkNotNull(wifiStateTextView, "textView8");
            wifiStateTextView.setText((CharSequence)this.activity.getString(R.string.wifi_on));
            TextView ipAddressTextView = (TextView)this.activity.findCachedView(ViewIds.ipAdressTextView);
            NullChecksKt.checkNotNull(ipAddressTextView, "ipAdressTextView");
            ipAddressTextView.setText((CharSequence)MainActivity.getAdbCommand(this.activity));
            TextView coloredStatusTextView = (TextView)this.activity.findCachedView(ViewIds.textView3);
            colorRes = R.color.colorAccent;
            coloredStatusTextView.setTextColor(b.f.a.a_2.a(context, R.color.colorAccent));
            Animation rotateAnimation = MainActivity.getRotateAnimation(this.activity);
            Boolean rotateEnded;
            if (rotateAnimation != null) {
                rotateEnded = rotateAnimation.hasEnded();
            } else {
                rotateEnded = null;
            }

            if (rotateEnded == null) {
                NullChecksKt.throwUnreachable();
            }

            if (rotateEnded) {
                Animation scaleAnimation = MainActivity.getScaleAnimation(this.activity);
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
                    ((ImageView)this.activity.findCachedView(ViewIds.imageView3))
                            .startAnimation(MainActivity.getRotateAnimation(this.activity));
                    ((ImageView)this.activity.findCachedView(ViewIds.imageView))
                            .startAnimation(MainActivity.getScaleAnimation(this.activity));
                }
            }

            wifiTextView = (TextView)this.activity.findCachedView(ViewIds.textView8);
        } else {
            TextView statusTextView = (TextView)this.activity.findCachedView(ViewIds.textView3);
            NullChecksKt.checkNotNull(statusTextView, "textView3");
            statusTextView.setText((CharSequence)this.activity.getString(R.string.disconnected));
            TextView commandTextView = (TextView)this.activity.findCachedView(ViewIds.textView6);
            NullChecksKt.checkNotNull(commandTextView, "textView6");
            commandTextView.setText((CharSequence)this.activity.getString(R.string.dot));
            TextView ipAddressTextView = (TextView)this.activity.findCachedView(ViewIds.ipAdressTextView);
            NullChecksKt.checkNotNull(ipAddressTextView, "ipAdressTextView");
            ipAddressTextView.setText((CharSequence)this.activity.getString(R.string.dot));
            ((TextView)this.activity.findCachedView(ViewIds.textView3))
                    .setTextColor(b.f.a.a_2.a(context, R.color.colorAccent1));
            ((ImageView)this.activity.findCachedView(ViewIds.imageView3)).clearAnimation();
            ((ImageView)this.activity.findCachedView(ViewIds.imageView)).clearAnimation();
            TextView wifiStateTextView = (TextView)this.activity.findCachedView(ViewIds.textView8);
            NullChecksKt.checkNotNull(wifiStateTextView, "textView8");
            wifiStateTextView.setText((CharSequence)this.activity.getString(R.string.wifi_off));
            wifiTextView = (TextView)this.activity.findCachedView(ViewIds.textView8);
            colorRes = R.color.app6;
        }

        wifiTextView.setTextColor(b.f.a.a_2.a(context, colorRes));
    }

    WifiStatusReceiver(MainActivity activity) {
        this.activity = activity;
    }
}
