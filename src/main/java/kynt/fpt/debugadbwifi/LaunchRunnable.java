/*
 * Deferred navigation step that hides the progress bar, starts the prepared intent with a fade
 * transition, and finishes the current activity.
 */
package kynt.fpt.debugadbwifi;

import android.content.Intent;

class LaunchRunnable implements Runnable {
    final BaseWifiActivity activity;
    final Intent intent;

    LaunchRunnable(BaseWifiActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        activity.hideProgress();
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.finish();
    }
}
