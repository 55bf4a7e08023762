/*
 * Holds Task2 items built by a subclass in populate, and tells a Listener whether all are complete
 * whenever a task runs the callback the group attaches. load stops any running tasks, rebuilds the
 * list and leaves the group stopped, so start must be called again afterwards.
 */
package app.controller;

import java.util.ArrayList;
import java.util.List;

import com.annimon.stream.Stream;

public abstract class TaskGroup {

  public interface Listener {
    void onComplete();

    void onIncomplete();
  }

  private Listener listener;
  private final List<Task2> tasks = new ArrayList<>();
  private boolean started;

  private Task2.Callback callback = () -> checkCompletion();

  private void attachCallback(Task2 task) {
    task.setCallback(callback);
  }

  /**
   * With no tasks both counts are zero, so the listener gets onComplete; allComplete likewise
   * returns true on an empty list.
   */
  private void checkCompletion() {
    long completeCount = Stream.of(tasks).filter(t -> t.isComplete()).count();
    long taskCount = tasks.size();

    if (completeCount == taskCount) {
      listener.onComplete();
    } else {
      listener.onIncomplete();
    }
  }

  public void load(Object dealSubscription) {
    // Stopping first means the old tasks get onStop before they are cleared away.
    stop();

    tasks.clear();
    populate(tasks, dealSubscription);
    Stream.of(tasks).forEach(t -> attachCallback(t));
  }

  protected abstract void populate(List tasks, Object dealSubscription);

  public void start() {
    if (started) {
      return;
    }

    started = true;
    Stream.of(tasks).forEach(t -> t.onStart());
  }

  public boolean allComplete() {
    for (Task2 task : tasks) {
      if (!task.isComplete()) {
        return false;
      }
    }
    return true;
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public void stop() {
    if (!started) {
      return;
    }

    started = false;
    Stream.of(tasks).forEach(t -> t.onStop());
  }
}
