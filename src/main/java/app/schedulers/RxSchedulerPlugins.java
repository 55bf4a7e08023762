package app.schedulers;

import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.exceptions.Exceptions;

/**
 * Utility class to inject hooks into the creation and use of schedulers.
 */
public abstract class RxSchedulerPlugins {

  /**
   * Volatile so a hook set on one thread is seen by others. Callers read each hook once into a
   * local before testing it.
   */
  private static volatile Function onSchedulerHook;
  private static volatile Function initHook;

  /**
   * Applies the hook to the given input, wrapping any exception it throws.
   * @param hook the hook
   * @param input the input
   * @return the hook's result
   */
  static Object applyHook(Function hook, Object input) {
    try {
      return hook.apply(input);
    } catch (Throwable ex) {
      // Every throwable from the hook, checked or not, leaves through Exceptions.a.
      throw Exceptions.propagate(ex);
    }
  }

  /**
   * Applies the hook to the callable and checks the resulting Scheduler for a null value.
   */
  static Scheduler applyCallableHook(Function handler, Callable scheduler) {
    Scheduler result = (Scheduler)applyHook(handler, scheduler);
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
  static Scheduler callDirect(Callable scheduler) {
    // The null check sits inside the try, so that exception also passes through Exceptions.a.
    try {
      Scheduler result = (Scheduler)scheduler.call();
      if (result == null) {
        throw new NullPointerException("Scheduler Callable returned null");
      } else {
        return result;
      }
    } catch (Throwable ex) {
      throw Exceptions.propagate(ex);
    }
  }

  /**
   * Calls a Callable that gives the Scheduler, through the init hook if one is set, and checks for a null value.
   * @param scheduler the Callable
   * @return The non-null Scheduler returned
   */
  public static Scheduler initScheduler(Callable scheduler) {
    if (scheduler == null) {
      throw new NullPointerException("scheduler == null");
    } else {
      Function f = initHook;
      return (Scheduler)(f == null ? callDirect(scheduler) : (Scheduler)applyCallableHook(f, scheduler));
    }
  }

  /**
   * Calls the onScheduler hook if set.
   * @param scheduler the Scheduler
   * @return the Scheduler returned by the hook, or the given one if no hook is set
   */
  public static Scheduler onScheduler(Scheduler scheduler) {
    if (scheduler == null) {
      throw new NullPointerException("scheduler == null");
    } else {
      Function f = onSchedulerHook;
      return (Scheduler)(f == null ? scheduler : (Scheduler)applyHook(f, scheduler));
    }
  }

}
