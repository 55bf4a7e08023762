package properties;

import rw.m_2;

public abstract class Property {
    private final String name;
    private final Object value;

    /**
     * @param name Property name.
     */
    public Property(String name, Object value) {
        // Only name goes through m_2.h. The value is stored exactly as given.
        m_2.h(name, "name");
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
