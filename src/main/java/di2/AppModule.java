/*
 * Holds the one Koin module built from ModuleDefinitions when the class loads, with createdAtStart
 * false.
 */
package di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class AppModule {
  private static final Module module = ModuleDSLKt.module(false, ModuleDefinitions.instance);

  public static final Module getModule() {
    return module;
  }
}
