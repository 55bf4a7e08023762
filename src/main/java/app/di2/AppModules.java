package app.di2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

/**
 * Koin module declaring the wake and fetch components.
 */
public abstract class AppModules {
  public static final Module getAppModule() {
    return appModule;
  }

  /**
   * Built once at class load; its definitions are not created at start.
   */
  private static final Module appModule = ModuleDSLKt.module(false, AppModuleDefinition.INSTANCE);
}
