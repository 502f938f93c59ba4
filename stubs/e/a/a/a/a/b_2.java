/* Stand-in for the guide's showcase view library (no registry serves it); never reached here. */
package e.a.a.a.a;

public class b_2 {
}
