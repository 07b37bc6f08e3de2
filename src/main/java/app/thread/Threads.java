/*
 * Routes a Runnable to a thread by mode constant, with getters that expose the package-private
 * constants to callers outside the package.
 */
package app.thread;

import android.os.Looper;

import androidx.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class Threads {

  /** 在调用线程直接执行*/
  static final int SAME_THREAD = 0;

  /** 新建线程执行*/
  static final int NEW_THREAD = 1;

  static final int BACKGROUND_POOL = 2;

  static final int MAIN_THREAD = 3;

  public static void runOnMode(@ThreadMode int mode, @NonNull Runnable runnable) {
    if (mode == NEW_THREAD) {
      ThreadDispatcher.getInstance().runOnNewThread(runnable);
      return;
    }
    if (mode == BACKGROUND_POOL) {
      ThreadDispatcher.getInstance().runOnCachedPool(runnable);
      return;
    }
    if (mode == MAIN_THREAD) {
      ThreadDispatcher.getInstance().runOnMain(runnable);
      return;
    }
    // Any mode other than NEW_THREAD, BACKGROUND_POOL and MAIN_THREAD, including SAME_THREAD, runs
    // the task on the caller's thread.
    runnable.run();
  }

  /**
   * 当前是否在主线程
   */
  public static boolean isMainThread() {
    return Looper.getMainLooper().getThread() == Thread.currentThread();
  }

  public static int getSameThread() {
    return SAME_THREAD;
  }

  public static int getBackgroundPool() {
    return BACKGROUND_POOL;
  }

  public static int getMainThread() {
    return MAIN_THREAD;
  }

  public static int getNewThread() {
    return NEW_THREAD;
  }

  /**
   * Source-only marker with no members, so it records intended values but does not restrict which
   * ints are passed.
   */
  @Retention(RetentionPolicy.SOURCE)
  @Target({ElementType.METHOD, ElementType.PARAMETER})
  public @interface ThreadMode {

  }
}
