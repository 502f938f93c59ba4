/* Stand-in for the first-run guide's showcase view library, which no registry here serves; never reached in this build. */
package e.a.a.a;

/** An animation factory of the showcase view. */
public class b_2 {
}
