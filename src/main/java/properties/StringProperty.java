package properties;

import rw.m_2;

public class StringProperty extends Property {
    /**
     * @param name  Property name.
     * @param value Property value.
     */
    public StringProperty(String name, String value) {
        super(name, value);
        m_2.h(name, "name");
        // Unlike the base class, the value also goes through m_2.h.
        m_2.h(value, "value");
    }
}
