/*
 * Takes the control point as doubles and narrows it to floats for PathInterpolator. A control y
 * above 1 makes the curve rise past 1 before it settles at (1, 1).
 */
package kynt.fpt.debugadbwifi;

import android.view.animation.PathInterpolator;

// A quadratic Bezier easing curve from (0, 0) to (1, 1) through the given control point.
class BezierInterpolator extends PathInterpolator {
    BezierInterpolator(double controlX, double controlY) {
        super((float) controlX, (float) controlY);
    }
}
