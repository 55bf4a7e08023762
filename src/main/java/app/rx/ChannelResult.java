/*
 * Encodes the outcome of a channel operation in a bare Object. A plain value means success, a c_2
 * instance means failure, and its subclass a_2 means the channel was closed and carries the cause.
 * The static helpers act on that raw object. The ChannelResult wrapper, made by b and unwrapped by
 * k, only boxes it for equals, hashCode and toString.
 */
package app.rx;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelResult {
    public static final Companion Companion = new Companion(null);
    /**
     * This shared failure marker is returned by a(). failure() always yields this same instance,
     * so a plain failure can be recognised by identity.
     */
    private static final c_2 c = new c_2();
    private final Object a;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final Object closed(Throwable closeCause) {
            // The cause, which may be null, is wrapped in a_2. Because a_2 extends c_2, a closed
            // result also counts as a failure.
            return ChannelResult.c(new a_2(closeCause));
        }

        public final Object failure() {
            return ChannelResult.c(ChannelResult.a());
        }

        public final Object success(Object success) {
            return ChannelResult.c(success);
        }
    }

    public static class c_2 {
        @Override
        public String toString() {
            return "Failed";
        }
    }

    public static final class a_2 extends c_2 {

        public final Throwable cause;

        public a_2(Throwable th) {
            this.cause = th;
        }

        @Override
        public boolean equals(Object other) {
            boolean z2 = other instanceof a_2;
            // Closed results are equal when their causes are equal, so two closes with a null
            // cause match.
            return z2 && Intrinsics.areEqual(this.cause, ((a_2) other).cause);
        }

        @Override
        public int hashCode() {
            Throwable th = this.cause;
            if (th != null) {
                return th.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            return "Closed(" + this.cause + ')';
        }
    }

    private ChannelResult(Object obj) {
        this.a = obj;
    }

    public static final c_2 a() {
        return c;
    }

    public static final ChannelResult b(Object obj) {
        return new ChannelResult(obj);
    }

    /**
     * Returns its argument unchanged, because results are kept unboxed and creating one allocates
     * nothing.
     */
    public static Object c(Object obj) {
        return obj;
    }

    public static boolean d(Object obj, Object obj2) {
        // Equal only to another wrapper whose raw payload is equal.
        return (obj2 instanceof ChannelResult) && Intrinsics.areEqual(obj, ((ChannelResult) obj2).k());
    }

    /**
     * Yields the cause only for closed results. Success and plain failure both give null.
     */
    public static final Throwable e(Object obj) {
        a_2 closed = null;
        boolean z2 = obj instanceof a_2;
        if (z2) {
            closed = (a_2) obj;
        }
        if (z2 && closed != null) {
            return closed.cause;
        }
        return null;
    }

    /**
     * Returns the value for a success, or null for failure and for closed. A successful null
     * therefore looks the same as a failure here, so use i to test for success.
     */
    public static final Object f(Object obj) {
        return obj instanceof c_2 ? null : obj;
    }

    public static int g(Object obj) {
        int iHashCode;
        if (obj == null) {
            iHashCode = 0;
        } else {
            iHashCode = obj.hashCode();
        }
        return iHashCode;
    }

    public static final boolean h(Object obj) {
        return obj instanceof a_2;
    }

    /**
     * Success means anything that is not a c_2, and that includes null.
     */
    public static final boolean i(Object obj) {
        return !(obj instanceof c_2);
    }

    public static String j(Object obj) {
        if (obj instanceof a_2) {
            return ((a_2) obj).toString();
        }
        // A plain failure prints as Value(Failed), because only a_2 gets its own format.
        return "Value(" + obj + ')';
    }

    @Override
    public boolean equals(Object obj) {
        return d(this.a, obj);
    }

    @Override
    public int hashCode() {
        return g(this.a);
    }

    public final Object k() {
        return this.a;
    }

    @Override
    public String toString() {
        return j(this.a);
    }
}
