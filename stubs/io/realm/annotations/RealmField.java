// Stand-in for Realm Java's io.realm.annotations.RealmField: the stored name of a field, read by
// the in-memory store (stubs/io/realm) when queries and migrations name the field.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RealmField {

    /** The stored name; empty means the Java field name. */
    String name() default "";

    /** Same as name. */
    String value() default "";
}
