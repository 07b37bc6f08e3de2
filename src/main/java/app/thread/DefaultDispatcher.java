/*
 * Fallback Dispatcher that forwards each call to the shared ThreadDispatcher, sending background
 * work to its cached thread pool.
 */
package app.thread;

final class DefaultDispatcher extends Dispatcher {

  @Override
  public void runOnMain(Runnable runnable) {
    ThreadDispatcher.getInstance().runOnMain(runnable);
  }

  @Override
  public void runOnNewThread(Runnable runnable) {
    ThreadDispatcher.getInstance().runOnNewThread(runnable);
  }

  @Override
  public void runInBackground(Runnable runnable) {
    ThreadDispatcher.getInstance().runOnCachedPool(runnable);
  }
}
