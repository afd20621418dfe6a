/*
 * When run, clears the activity's backPressCount, so the next back press counts as a first one
 * again.
 */
package kynt.fpt.debugadbwifi;

class ExitTimerTask implements Runnable {
    final WebViewActivity activity;

    ExitTimerTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressCount = 0;
    }
}
