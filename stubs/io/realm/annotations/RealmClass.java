// Stand-in for Realm Java's io.realm.annotations.RealmClass: the stored class name and whether
// the class is embedded, read by the in-memory store (stubs/io/realm).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface RealmClass {

    /** The stored class name; empty means the Java class's simple name. */
    String name() default "";

    /** Same as name. */
    String value() default "";

    boolean embedded() default false;
}
