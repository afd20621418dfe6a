/*
 * Animates trailing dots on a TextView. The Builder reads the view's text, makes it end in exactly
 * three dots, attaches EllipsisSpan objects over them and sets the result on the view. The
 * returned helper keeps the spans and only a weak reference to the view, so reset can stop the
 * spans and rewrite the text without them. The call order is builder(view), then prepare(), then
 * start(), because prepare is what sets the text and offsets that start uses.
 */
package f.a.ellipsize;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class EllipsizeHelper {
    private final EllipsisSpan[] spans;
    private final WeakReference<TextView> viewRef;

    // Copies the text with all spans except the ellipsis spans.
    private static CharSequence copySpans(Spanned spanned) {
        // Building from toString() drops every span; the loop then re-adds each non-ellipsis span
        // at its original start, end and flags.
        SpannableStringBuilder newSpanned = new SpannableStringBuilder(spanned.toString());
        int length = spanned.length();
        Object[] spans = spanned.getSpans(0, length, Object.class);
        int i = 0;

        for (int count = spans.length; i < count; ++i) {
            Object span = spans[i];
            if (!(span instanceof EllipsisSpan)) {
                newSpanned.setSpan(span, spanned.getSpanStart(span),
                        spanned.getSpanEnd(span), spanned.getSpanFlags(span)
                );
            }
        }

        return newSpanned;
    }

    /**
     * Compares the last character with U+2026, the single-character ellipsis. Callers must ensure
     * the text is not empty.
     */
    private static boolean endsWithEllipsis(CharSequence text) {
        return TextUtils.equals(
                text.subSequence(text.length() - 1, text.length()), "\u2026"
        );
    }

    public static Builder builder(TextView view) {
        return new Builder(view);
    }

    private static boolean endsWithDots(CharSequence text) {
        // The length check keeps subSequence from getting a negative start on texts shorter than
        // three characters.
        return text.length() < 3 ? false : TextUtils.equals(
                text.subSequence(text.length() - 3, text.length()), "..."
        );
    }

    private static CharSequence textWithDots(TextView view) {
        // For example, "Loading…" loses its ellipsis character and becomes "Loading...", while
        // "Wait..." is returned unchanged.
        CharSequence text = safeText(view);
        if (text.length() > 0 && endsWithEllipsis(text)) {
            text = text.subSequence(0, text.length() - 1);
        }

        if (!endsWithDots(text)) {
            text = new SpannableStringBuilder(text).append("...");
        }

        return text;
    }

    private static void refreshSpans(TextView view) {
        // The view may have been collected through the weak reference. Only Spanned text can carry
        // ellipsis spans to strip.
        if (view != null) {
            CharSequence text = view.getText();
            if (text instanceof Spanned) {
                view.setText(
                        copySpans((Spanned) text)
                );
            }
        }
    }

    private static CharSequence safeText(TextView view) {
        // Null or empty text becomes "", so the callers' length checks always have a string to
        // work on.
        CharSequence text = !TextUtils.isEmpty(view.getText()) ? view.getText() : "";
        return text;
    }

    private EllipsizeHelper(EllipsisSpan[] spans, TextView view) {
        this.spans = spans;
        viewRef = new WeakReference(view);
    }

    /**
     * Null entries in the span array are skipped. Every span is stopped before the text is
     * rewritten without ellipsis spans.
     */
    public void reset() {
        int i = 0;

        for (int count = spans.length; i < count; ++i) {
            EllipsisSpan span = spans[i];
            if (span != null) {
                span.stop();
            }
        }

        refreshSpans(viewRef.get());
    }

    public static class Builder {
        private final TextView textView;
        private CharSequence text;
        private boolean multiSpan;
        /**
         * startOffset and endOffset mark the dot range; prepare sets them to the last three
         * characters.
         */
        private int startOffset;
        private int endOffset;
        private float sizeRatio;
        /**
         * delayMs of -1 means "derive from the duration" in applySplitSpans.
         */
        private int durationMs;
        private int delayMs;

        private EllipsisSpan[] applySingleSpan(SpannableStringBuilder text) {
            // One span covers the whole range with index 0 and no delay, so all dots animate
            // together.
            EllipsisSpan[] spans = new EllipsisSpan[]{
                    new EllipsisSpan(textView, durationMs, 0, 0, sizeRatio)
            };
            text.setSpan(spans[0], startOffset, endOffset, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spans;
        }

        private EllipsisSpan[] applySplitSpans(SpannableStringBuilder text) {
            // With the default 1300 ms and three dots, the delay is 1300 / 9 = 144 ms after
            // integer division. The result is written back to the field, so later calls reuse it.
            if (delayMs == -1) {
                delayMs = durationMs / ((endOffset - startOffset) * 3);
            }

            EllipsisSpan[] array = new EllipsisSpan[endOffset - startOffset];
            int i = startOffset;

            for (int end = endOffset; i < end; ++i) {
                // Each dot gets its own span covering one character, indexed from 0. The index and
                // delay let the spans stagger their animation.
                EllipsisSpan span = new EllipsisSpan(textView, durationMs,
                        i - startOffset, delayMs, sizeRatio
                );
                text.setSpan(span, i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                array[i - startOffset] = span;
            }

            return array;
        }

        /**
         * Sets multiSpan, so start always takes the per-dot path after prepare.
         */
        public Builder prepare() {
            text = textWithDots(textView);
            multiSpan = true;
            startOffset = text.length() - 3;
            endOffset = text.length();
            return this;
        }

        public EllipsizeHelper start() {
            // Copies the prepared text into a fresh builder so the spans are attached to what is
            // set on the view.
            SpannableStringBuilder text = new SpannableStringBuilder(this.text);
            EllipsisSpan[] spans = multiSpan ? applySplitSpans(text) : applySingleSpan(text);
            textView.setText(text);
            return new EllipsizeHelper(spans, textView);
        }

        Builder(TextView textView) {
            this.textView = textView;
            // Defaults are a 0.65 size ratio, a 1300 ms cycle and a delay derived from the
            // duration.
            sizeRatio = 0.65F;
            durationMs = 1300;
            delayMs = -1;
        }
    }
}
