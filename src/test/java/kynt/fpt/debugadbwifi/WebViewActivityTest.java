/*
 * Checks WebViewActivity through a shadowed WebView. The activity is launched with a link_intent
 * extra and must load that link. The test calls the WebViewClient hooks directly to see the
 * progress and refresh views follow the page load, and it also checks how back presses move
 * through history or close the screen.
 */
package kynt.fpt.debugadbwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String LINK = "http://localhost/page";
    /**
     * The link travels in the link_intent extra, just as the splash screen sends it.
     */
    private final WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("link_intent", LINK))
            .setup().get();
    private final WebView webView = activity.findViewById(R.id.webview);
    private final ShadowWebView shadow = shadowOf(webView);

    private boolean back() {
        // Returns whether the activity consumed the back key.
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void loadsTheLinkAndRefreshes() throws Exception {
        assertEquals(LINK, shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());

        View progress = activity.findViewById(R.id.progressBar);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe);
        // The client is called directly, so no real page load is needed.
        shadow.getWebViewClient().onPageStarted(webView, LINK, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Set first, so that its clearing on finish can be observed.
        swipe.setRefreshing(true);
        shadow.getWebViewClient().onPageFinished(webView, LINK);
        assertEquals(View.GONE, progress.getVisibility());
        assertFalse(swipe.isRefreshing());
        assertTrue(activity.pageLoaded);

        // Loads another page first, so that the refresh can only pass by loading LINK again.
        webView.loadUrl("about:blank");
        // SwipeRefreshLayout has no getter for its listener, so the private field is read by
        // reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals(LINK, shadow.getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInHistoryFirst() {
        // When the WebView has history, back steps through it and the screen stays open.
        shadow.setCanGoBack(true);
        assertTrue(back());
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void secondBackWithinFiveSecondsCloses() {
        back();
        // The first back press only shows a toast.
        assertEquals("Nhấn thêm lần nữa để thoát.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        back();
        // After 5 s the press count has been reset, so this press counts as a first one again and
        // shows a second toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        back();
        // A second press 4 s later, inside the window, closes the screen with RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
