/*
 * Runs the app's launch path in Robolectric and prints the result. It starts SplashActivity, pumps
 * the main looper until the splash starts another screen or finishes, then builds that screen from
 * the same intent. It then walks the visible view tree, printing the text and web page URLs it
 * finds. Toasts are printed first, because the splash may only toast and open nothing.
 */
package kynt.fpt.debugadbwifi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's host here (README): launches SplashActivity as the launcher does, starts the screen that
 * it opens and prints what that screen shows. -Dqualifiers=vi-rVN sets the device's locale.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void run() throws Exception {
        // Applied before any activity exists, so the splash reads the chosen locale.
        if (System.getProperty("qualifiers") != null) {
            RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Each round sleeps 100 ms of real time, so that work off the main thread can finish, then
        // runs 1 s of looper time. The loop stops after at most 100 rounds, or sooner when an
        // intent appears or the splash finishes.
        for (int i = 0; i < 100 && next == null && !splash.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (next == null) {
            System.out.println("the start screen opened nothing");
            return;
        }
        // The class name from the started intent's component decides which screen is built.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // The intent is passed on so the screen receives its extras, such as a link.
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        System.out.println("screen: " + screen.getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private void print(View view) {
        // Hidden views and their whole subtrees are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // WebView is tested first because it is itself a ViewGroup and would otherwise be walked
        // as children. Buttons are TextViews, so their labels print as text.
        if (view instanceof WebView) {
            System.out.println("web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView) {
            System.out.println("text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
