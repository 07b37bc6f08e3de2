/*
 * Holds one process-wide Dispatcher: setInstance installs a custom one only if none exists yet,
 * and getInstance otherwise creates a DefaultDispatcher with double-checked locking on the
 * volatile field.
 */
package app.thread;

import androidx.annotation.NonNull;

public abstract class Dispatcher {

  private static volatile Dispatcher instance;

  protected Dispatcher() {}

  /**
   * This has no effect once getInstance has run, so it must be called before the first
   * getInstance.
   */
  public static void setInstance(Dispatcher dispatcher) {
    synchronized (Dispatcher.class) {
      if (instance == null) {
        instance = dispatcher;
      }
    }
  }

  @NonNull
  private static Dispatcher createDefault() {
    return new DefaultDispatcher();
  }

  public static Dispatcher getInstance() {
    if (instance == null) {
      synchronized (Dispatcher.class) {
        if (instance == null) {
          instance = createDefault();
        }
      }
    }
    return instance;
  }

  /** 在主线程执行*/
  public abstract void runOnMain(Runnable runnable);

  public abstract void runOnNewThread(Runnable runnable);

  public abstract void runInBackground(Runnable runnable);
}
