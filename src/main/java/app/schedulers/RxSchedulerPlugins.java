package app.schedulers;

import av.i_2;

import java.util.concurrent.Callable;

import app.rx.r_2;

import yu.b_2;

/**
 * Utility class to inject hooks into the creation and use of schedulers.
 */
public abstract class RxSchedulerPlugins {

  /**
   * Volatile so a hook set on one thread is seen by others. Callers read each hook once into a
   * local before testing it.
   */
  private static volatile i_2 onSchedulerHook;
  private static volatile i_2 initHook;

  /**
   * Applies the hook to the given input, wrapping any exception it throws.
   * @param hook the hook
   * @param input the input
   * @return the hook's result
   */
  static Object applyHook(i_2 hook, Object input) {
    try {
      return hook.apply(input);
    } catch (Throwable ex) {
      // Every throwable from the hook, checked or not, leaves through b_2.a.
      throw b_2.a(ex);
    }
  }

  /**
   * Applies the hook to the callable and checks the resulting Scheduler for a null value.
   */
  static r_2 applyCallableHook(i_2 handler, Callable scheduler) {
    r_2 result = (r_2)applyHook(handler, scheduler);
    // A hook returning null is rejected here rather than used as a scheduler.
    if (result == null) {
      throw new NullPointerException("Scheduler Callable returned null");
    } else {
      return result;
    }
  }

  /**
   * Calls the Callable and checks for a null value.
   * @param scheduler the Callable
   * @return The non-null Scheduler returned
   */
  static r_2 callDirect(Callable scheduler) {
    // The null check sits inside the try, so that exception also passes through b_2.a.
    try {
      r_2 result = (r_2)scheduler.call();
      if (result == null) {
        throw new NullPointerException("Scheduler Callable returned null");
      } else {
        return result;
      }
    } catch (Throwable ex) {
      throw b_2.a(ex);
    }
  }

  /**
   * Calls a Callable that gives the Scheduler, through the init hook if one is set, and checks for a null value.
   * @param scheduler the Callable
   * @return The non-null Scheduler returned
   */
  public static r_2 initScheduler(Callable scheduler) {
    if (scheduler == null) {
      throw new NullPointerException("scheduler == null");
    } else {
      i_2 f = initHook;
      return (r_2)(f == null ? callDirect(scheduler) : (r_2)applyCallableHook(f, scheduler));
    }
  }

  /**
   * Calls the onScheduler hook if set.
   * @param scheduler the Scheduler
   * @return the Scheduler returned by the hook, or the given one if no hook is set
   */
  public static r_2 onScheduler(r_2 scheduler) {
    if (scheduler == null) {
      throw new NullPointerException("scheduler == null");
    } else {
      i_2 f = onSchedulerHook;
      return (r_2)(f == null ? scheduler : (r_2)applyHook(f, scheduler));
    }
  }

}
