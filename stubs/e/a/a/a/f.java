/* Stand-in for the guide's showcase view library (no registry serves it); never reached here. */
package e.a.a.a;

import android.content.Context;

public class f {
    public static final int a = 0, b = 1;
    public String c;
    public Context d;
}
