package properties;

import kotlin.jvm.internal.Intrinsics;

public class LongProperty extends Property {
    /**
     * @param name  Property name.
     * @param value Property value.
     */
    public LongProperty(String name, long value) {
        // The long is boxed to a Long because the base class stores an Object value.
        super(name, value);
        Intrinsics.checkNotNullParameter(name, "name");
    }
}
