/*
 * Interface returning a b_2, a c_2 and a cw.c_2 from a, b and c.
 */
package dw;

public interface d_2 {
    b_2 a();

    c_2 b();

    cw.c_2 c();

}
