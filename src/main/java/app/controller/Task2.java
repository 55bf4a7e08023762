/*
 * Base for the tasks a TaskGroup tracks. The group polls isComplete and stores its callback here,
 * and onStart and onStop do nothing by default.
 */
package app.controller;

public abstract class Task2 {
  private Callback callback;

  protected Callback getCallback() {
    return callback;
  }

  public interface Callback {
    void run();
  }

  public abstract boolean isComplete();

  public void onStart() {
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  public void onStop() {
  }
}
