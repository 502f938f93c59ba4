/* Stand-in for the first-run guide's showcase view library, which no registry here serves; never reached in this build. */
package e.a.a.a;

/** Shows the showcase view once its delay has passed. */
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
