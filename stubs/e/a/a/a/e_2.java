/* Stand-in for the guide's showcase view library (no registry serves it); never reached here. */
package e.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class e_2 extends FrameLayout {
    public static class a_2 {
        public int a, b;
        public final e_2 c;
        public final Activity d;

        public a_2(Activity activity) {
            d = activity;
            c = new e_2(activity);
        }
    }

    public boolean f_3;
    public f g_3;
    public Handler d;
    public long e_4;
    private e.a.a.a.b.b_2 target;
    private Object shape, animationFactory;
    private String dismissText, contentText;
    private boolean shouldRender;

    public e_2(Context context) {
        super(context);
    }

    public static e.a.a.a.b.b_2 a(e_2 view) { return view.target; }
    public static void a(e_2 view, String text) { view.dismissText = text; }
    public static void b(e_2 view, String text) { view.contentText = text; }
    public static void b(e_2 view) { }
    public static void c(e_2 view) { }
    public static void d(e_2 view) { }
    public static void e(e_2 view) { }
    public static Object f(e_2 view) { return view.shape; }
    public static Object g(e_2 view) { return view.animationFactory; }
    public static boolean h(e_2 view) { return false; }

    public void setTarget(e.a.a.a.b.b_2 target) { this.target = target; }
    public void setShape(Object shape) { this.shape = shape; }
    public void setAnimationFactory(Object animationFactory) { this.animationFactory = animationFactory; }
    public void setShouldRender(boolean shouldRender) { this.shouldRender = shouldRender; }

    public void a() {
        setVisibility(VISIBLE);
    }

    public void c() {
        ((ViewGroup) getParent()).removeView(this);
    }
}
