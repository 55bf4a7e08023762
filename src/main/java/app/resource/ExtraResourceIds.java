/*
 * Holds one literal integer resource identifier as a public constant.
 */
package app.resource;

public abstract class ExtraResourceIds {
    public static final int resourceId = 2131623938;
}
