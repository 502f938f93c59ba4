/* Stand-in for the first-run guide's showcase view library, which no registry here serves; never reached in this build. */
package e.a.a.a.b;

import android.graphics.Rect;
import android.view.View;

/** The view that a showcase points at. */
public class b_2 {
    private final View view;

    public b_2(View view) {
        this.view = view;
    }

    public Rect b() {
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        return bounds;
    }
}
