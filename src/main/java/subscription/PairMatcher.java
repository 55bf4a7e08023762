/*
 * One-method contract that decides whether two strings match; each implementation defines the
 * rule.
 */
package subscription;

public interface PairMatcher {
    boolean matches(String s, String s1);

}
