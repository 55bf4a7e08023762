package properties;

import kotlin.jvm.internal.Intrinsics;

public class StringProperty extends Property {
    /**
     * @param name  Property name.
     * @param value Property value.
     */
    public StringProperty(String name, String value) {
        super(name, value);
        Intrinsics.checkNotNullParameter(name, "name");
        // Unlike the base class, the value also goes through Intrinsics.h.
        Intrinsics.checkNotNullParameter(value, "value");
    }
}
