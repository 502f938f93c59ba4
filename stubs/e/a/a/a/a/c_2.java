/* Stand-in for the guide's showcase view library (no registry serves it); never reached here. */
package e.a.a.a.a;

import android.graphics.Rect;

public class c_2 {
    public final Rect bounds;
    public final int padding;

    public c_2(Rect bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }
}
