// Stand-in for Realm Java's io.realm.annotations.RealmModule (Realm's native core does not load
// on a JVM). Kept at run time so the in-memory store can read which classes a module holds.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {

    /** The model classes of the module. */
    Class<?>[] classes() default {};

    /** True when the module holds every model class. */
    boolean allClasses() default false;
}
