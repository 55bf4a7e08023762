/*
 * Builds the Firebase Koin module once, when the class loads, from ModuleDefinition, and returns
 * that same Module on every call.
 */
package app.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class FirebaseModules {

    /**
     * false is the module's createdAtStart flag.
     */
    private static final Module firebaseModule = ModuleDSLKt.module(false, ModuleDefinition.INSTANCE);

    public static final Module getFirebaseModule() {
        return firebaseModule;
    }

}
