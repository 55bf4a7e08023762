package deal;

import io.realm.RealmObject;

/**
 * Pairs a pattern with an integer priority; the no-argument constructor leaves pattern null.
 */
public class FilterRule extends RealmObject {
    private int priority;
    private String pattern;

    public FilterRule() {
    }

    public FilterRule(int priority, String pattern) {
        this.priority = priority;
        this.pattern = pattern;
    }

    public String copyPattern() {
        return pattern;
    }

    public int copyPriority() {
        return priority;
    }
}
