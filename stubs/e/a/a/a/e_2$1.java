/* Stand-in for the guide's showcase view library (no registry serves it); never reached here. */
package e.a.a.a;

public class e_2$1 implements Runnable {
    private final e_2 view;

    public e_2$1(e_2 view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.a();
    }
}
