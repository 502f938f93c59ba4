/* Stand-in for the guide's showcase view library (no registry serves it); never reached here. */
package e.a.a.a.b;

import android.graphics.Rect;
import android.view.View;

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
