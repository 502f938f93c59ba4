/* Stand-in for the first-run guide's showcase view library, which no registry here serves; never reached in this build. */
package e.a.a.a.a;

import android.graphics.Rect;

/** A rectangle around the target's bounds. */
public class c_2 {
    public final Rect bounds;
    public final int padding;

    public c_2(Rect bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }
}
