package app.update2;

import mapping.Mapper;

final class Negator implements Mapper {
    public static final Negator INSTANCE = new Negator();

    @Override
    public Object apply(Object obj) {
        // Unboxing a null element throws NullPointerException.
        return negate(((Boolean) obj).booleanValue());
    }

    Negator() {
    }

    public final Boolean negate(boolean z) {
        return Boolean.valueOf(!z);
    }
}
