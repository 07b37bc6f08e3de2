/*
 * Singleton that runs tasks on the main thread through a Handler on the main Looper, on a cached
 * thread pool, on a single-thread executor, or on a fresh thread. The holder class builds the
 * instance lazily on the first getInstance, and that constructor creates the Handler and both
 * pools.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务管理
 */
public class ThreadDispatcher {

  // ==================================== main thread ======================================
  /** 发送到主线程*/
  private Handler mainHandler;

  // ================================== task thread =========================================
  /**
   * 可复用空闲线程的缓存线程池<br>
   * 顺序执行任务的单线程池<br>
   */
  private ExecutorService cachedPool;
  private ExecutorService singleThreadPool;



  private static class Holder {
    private static final ThreadDispatcher INSTANCE  = new ThreadDispatcher();
  }

  static ThreadDispatcher getInstance() {
    return Holder.INSTANCE;
  }

  private ThreadDispatcher() {
    mainHandler = new Handler(Looper.getMainLooper());
    cachedPool = Executors.newCachedThreadPool();
    singleThreadPool = Executors.newSingleThreadExecutor();
  }

  /**
   * 向主线程发送runnable任务
   */
  boolean postToMain(Runnable runnable) {
    // Returns false if the Handler could not queue the task.
    return mainHandler.post(runnable);
  }

  boolean postToMainDelayed(Runnable runnable, long delayTime) {
    return mainHandler.postDelayed(runnable, delayTime);
  }

  void runOnMain(Runnable task) {
    // On the main thread the task runs inline and a null task is skipped; on any other thread it
    // is queued to the main looper.
    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
      if (task != null) {
        task.run();
      }
    } else {
      mainHandler.post(task);
    }
  }

  void runOnCachedPool(Runnable task) {
    cachedPool.execute(task);
  }


  void runOnSingleThread(Runnable task) {
    singleThreadPool.execute(task);
  }

  /** 新建线程执行*/
  void runOnNewThread(Runnable runnable) {
    new Thread(runnable).start();
  }



}
