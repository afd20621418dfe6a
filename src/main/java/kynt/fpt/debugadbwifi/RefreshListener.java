/*
 * On a pull-to-refresh, loads the activity's linkUrl, not whatever page is shown at that moment.
 */
package kynt.fpt.debugadbwifi;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final WebViewActivity activity;

    RefreshListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadUrl(activity.linkUrl);
    }
}
