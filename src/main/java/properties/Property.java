package properties;

import kotlin.jvm.internal.Intrinsics;

public abstract class Property {
    private final String name;
    private final Object value;

    /**
     * @param name Property name.
     */
    public Property(String name, Object value) {
        // Only name goes through Intrinsics.h. The value is stored exactly as given.
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return this.name;
    }

    public final Object getValue() {
        return this.value;
    }
}
