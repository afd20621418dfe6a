/*
 * Activity that shows in a WebView the link passed in the "link_intent" extra. The back key first
 * walks the page history, and at the first page it takes a second back press to exit.
 */
package kynt.fpt.debugadbwifi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public class WebViewActivity extends BaseWifiActivity {
    boolean pageLoaded = false;
    String linkUrl;
    private WebView webView;
    SwipeRefreshLayout swipeRefresh;
    ProgressBar progressBar2;
    /**
     * Counts exit attempts; onBackPressed finishes only when this is already 1 or more.
     */
    int backPressCount = 0;
    private Handler exitHandler = new Handler();
    private Runnable exitTimerTask = new ExitTimerTask(this);
    @Override
    public void onResponse(JSONObject config) {

    }

    private void bindViews () {
        // These lookups need the layout, so this must run after setContentView.
        webView = (WebView) findViewById(R.id.webview);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar);
        progressBar2.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        bindViews();

        Intent i = getIntent();
        // Without the extra, no page is loaded and the WebView stays empty.
        if (i != null && i.hasExtra("link_intent")) {
            linkUrl = i.getStringExtra("link_intent");
            loadUrl(linkUrl);
        }

        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
    }

    void loadUrl(String link) {
        // The client and settings are set again on every load. JavaScript and DOM storage are
        // enabled for pages that need them.
        webView.setWebViewClient(new AppWebViewClient(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(link);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key. Web history is used first, and onBackPressed is reached only when
        // the WebView cannot go back.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The first press only shows a toast. A later press finishes with RESULT_OK and cancels
        // and drops the exit timer, so the post below is skipped.
        if (backPressCount < 1) {
            showToast("Nhấn thêm lần nữa để thoát.");
        } else {
            setResult(RESULT_OK);
            super.onBackPressed();
            if (exitHandler != null && exitTimerTask != null) {
                exitHandler.removeCallbacks(exitTimerTask);
                exitHandler = null;
                exitTimerTask = null;
            }
        }
        if (exitHandler != null && exitTimerTask != null) {
            // Until the timer is dropped, each press schedules exitTimerTask to run 5 s later.
            exitHandler.postDelayed(exitTimerTask, 5 * 1000);
        }
        backPressCount++;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
