/* Stand-in for the first-run guide's showcase view library, which no registry here serves; never reached in this build. */
package e.a.a.a;

import android.content.Context;

/** Where a single-use showcase remembers that it has been shown. */
public class f {
    public static final int a = 0, b = 1;
    public String c;
    public Context d;
}
