/*
 * Checks the ellipsis animation end to end on a real TextView. prepare() appends three dots,
 * start() puts one EllipsisSpan on each, and the spans rise in turn as the main looper's clock
 * moves. reset() removes the spans but keeps the dots. The choreographer is paused so that frame
 * times follow the looper clock that advance() drives.
 */
package f.a.ellipsize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class EllipsizeHelperTest {
    private final TextView view = new TextView(RuntimeEnvironment.getApplication());

    /**
     * Reads the span's current shift by applying it to a fresh paint whose baselineShift starts at
     * 0.
     */
    private int shift(EllipsisSpan span) {
        TextPaint paint = new TextPaint();
        span.updateDrawState(paint);
        return paint.baselineShift;
    }

    // Runs the animation frames, which wait for the clock while the choreographer is paused.
    private void advance(int ms) {
        // Steps in 10 ms slices, so ms is rounded up to a multiple of 10; 15 runs two slices, or
        // 20 ms.
        for (int t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void dotsJumpInTurnUntilReset() {
        // Without the pause, frames would not wait for the looper clock and the timings below
        // would not hold.
        ShadowChoreographer.setPaused(true);
        view.setText("Connecting");
        EllipsizeHelper helper = EllipsizeHelper.builder(view).prepare().start();
        Spanned text = (Spanned) view.getText();
        assertEquals("Connecting...", text.toString());
        EllipsisSpan[] dots = text.getSpans(0, text.length(), EllipsisSpan.class);
        assertEquals(3, dots.length);
        for (EllipsisSpan dot : dots) {
            // Each span covers exactly one dot.
            assertEquals(text.getSpanStart(dot) + 1, text.getSpanEnd(dot));
        }

        advance(200);
        // "Connecting" is 10 characters long, so the dots sit at indices 10, 11 and 12.
        EllipsisSpan first = text.getSpans(10, 11, EllipsisSpan.class)[0];
        EllipsisSpan last = text.getSpans(12, 13, EllipsisSpan.class)[0];
        assertTrue(shift(first) < 0);
        // At 200 ms the last dot is still in its start delay, so it has not moved yet.
        assertEquals(0, shift(last));
        advance(200);
        assertTrue(shift(last) < 0);

        helper.reset();
        Spanned after = (Spanned) view.getText();
        assertEquals("Connecting...", after.toString());
        assertEquals(0, after.getSpans(0, after.length(), EllipsisSpan.class).length);
        advance(200);
        // The span object kept from before the reset stays at 0, so reset also stopped its
        // animator.
        assertEquals(0, shift(first));
    }

    @Test
    public void prepareEndsTheTextWithThreeDots() {
        // A single ellipsis character becomes three dots, an existing "..." is not doubled, and
        // empty text becomes just the dots.
        String[][] cases = {{"Connecting\u2026", "Connecting..."}, {"Wait...", "Wait..."}, {"", "..."}};
        for (String[] c : cases) {
            view.setText(c[0]);
            EllipsizeHelper.builder(view).prepare().start();
            assertEquals(c[1], view.getText().toString());
        }
    }
}
