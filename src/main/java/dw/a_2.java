/*
 * Interface that extends d_2 without adding any members.
 */
package dw;

public interface a_2 extends d_2 {
}
