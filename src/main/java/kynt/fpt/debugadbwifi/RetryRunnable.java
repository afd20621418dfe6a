/*
 * Scheduled retry step. While retryCount is at most 3, it shows the attempt number and fetches the
 * config again; after that it shows an error, hides progress and closes the activity.
 */
package kynt.fpt.debugadbwifi;

class RetryRunnable implements Runnable {
    final BaseWifiActivity activity;

    RetryRunnable(BaseWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.retryCount <= 3) {
            activity.showToast("Thử lại lần " + activity.retryCount + ".");
            activity.fetchConfig();
        } else {
            activity.showToast("Đã có lỗi xảy ra vui lòng thử lại sau.");
            activity.hideProgress();
            activity.finish();
        }
    }
}
