/*
 * A single yes-or-no switch that callers and AllConditions query through isEnabled.
 */
package app.webview.conditions;

public interface WebViewCondition {
    boolean isEnabled();
}
