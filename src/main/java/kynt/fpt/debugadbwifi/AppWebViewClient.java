/*
 * Mirrors page loading in the WebViewActivity's views. The progress bar shows while a page loads;
 * when it finishes, the bar hides, any pull-to-refresh spinner stops and pageLoaded is set.
 */
package kynt.fpt.debugadbwifi;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AppWebViewClient extends WebViewClient {
    final WebViewActivity activity;

    AppWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar2.setVisibility(View.GONE);
        activity.swipeRefresh.setRefreshing(false);
        activity.pageLoaded = true;
    }
}
