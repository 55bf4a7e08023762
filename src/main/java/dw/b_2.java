/*
 * Interface that extends d_2 without adding any members.
 */
package dw;

public interface b_2 extends d_2 {
}
