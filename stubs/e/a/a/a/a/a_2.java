/* Stand-in for the first-run guide's showcase view library, which no registry here serves; never reached in this build. */
package e.a.a.a.a;

/** A circle around the target. */
public class a_2 {
    public final e.a.a.a.b.b_2 target;

    public a_2(e.a.a.a.b.b_2 target) {
        this.target = target;
    }
}
