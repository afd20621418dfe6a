/*
 * One loop of a ValueAnimator started in the constructor runs forever and calls onAnimationUpdate
 * each frame. That call turns the fraction into a pixel shift and invalidates the view, and the
 * view's next layout and draw add the shift to baselineShift. The loop ends only through stop(),
 * which the span also calls itself once the view has been collected.
 */
package f.a.ellipsize;

import android.animation.ValueAnimator;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import java.lang.ref.WeakReference;

// Makes its text jump: it rises by sizeRatio of the text size and falls back in the first half of
// each loop, position * delayMs later than the span at position 0.
final class EllipsisSpan extends MetricAffectingSpan implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Weak, so the endless animator does not keep a discarded view alive.
     */
    private final WeakReference<TextView> viewRef;
    private final ValueAnimator animator;
    private final float sizeRatio;
    private int shift;

    EllipsisSpan(TextView view, int durationMs, int position, int delayMs, float sizeRatio) {
        viewRef = new WeakReference<>(view);
        this.sizeRatio = sizeRatio;
        animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setDuration(durationMs);
        animator.setStartDelay((long) position * delayMs);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        TextView view = viewRef.get();
        if (view == null) {
            stop();
            return;
        }
        float phase = animation.getAnimatedFraction();
        // Only the first half of a loop moves: phase 0.25 gives sin(pi/2) = 1, the peak, and
        // phases from 0.5 on give 0.
        double jump = phase < 0.5F ? Math.sin(2 * Math.PI * phase) : 0;
        // A negative shift raises the glyph; for example, sizeRatio 0.25 at a text size of 40 px
        // peaks at -10.
        shift = (int) -(jump * sizeRatio * view.getTextSize());
        view.invalidate();
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.baselineShift += shift;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.baselineShift += shift;
    }

    void stop() {
        animator.cancel();
        animator.removeAllUpdateListeners();
        // Zeroed so that any later layout or draw puts the character back on the baseline.
        shift = 0;
    }
}
