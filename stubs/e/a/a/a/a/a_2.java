/* Stand-in for the guide's showcase view library (no registry serves it); never reached here. */
package e.a.a.a.a;

public class a_2 {
    public final e.a.a.a.b.b_2 target;

    public a_2(e.a.a.a.b.b_2 target) {
        this.target = target;
    }
}
