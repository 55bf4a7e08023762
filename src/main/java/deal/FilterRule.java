/*
 * Embedded Realm record, stored under the class name RealmPluginExtra, pairing an integer priority
 * with a pattern string; the no-argument constructor leaves priority 0 and pattern null.
 */
package deal;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

@RealmClass(name = "RealmPluginExtra", embedded = true)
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
