/*
 * Shared one-second refresh clock. Registering an item stores it and starts a java.util.Timer
 * running RefreshTask, which updates tickCount, startTime and drift here and sends messages
 * through handler. When the table is empty the task calls reset to tear the timer down, and the
 * next register builds a new one.
 */
package com.obdavex.app.supercommunity.util;

import android.os.Handler;
import android.util.Log;

import com.obdavex.app.supercommunity.Fragment.life.SelectableItem;

import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class RefreshTimer
{
    private static RefreshTimer instance;
    private final String tag = "TimerUtil";
    private final CopyOnWriteArrayList<SelectableItem> fragments = null;
    private final int intervalMs = 1000;
    int tickCount = 0;
    /**
     * Handler() binds to the looper of the thread that first calls getInstance, so that must be a
     * thread with a looper, such as the main thread.
     */
    final Handler handler = new RefreshHandler(this);
    Hashtable<Integer, SelectableItem> fragmentTable = null;
    private Timer timer = null;
    private TimerTask task = null;
    long startTime = 0L;
    long drift = 0L;

    private RefreshTimer()
    {
    }

    private void putFragment(SelectableItem item)
    {
        if (fragmentTable == null) fragmentTable = new Hashtable<>();

        if (item == null) return;

        Log.i("TimerUtil", "60 i:" + item.getText() + " table:" + fragmentTable.size());
        // Keyed by hashCode, so registering the same item twice keeps one entry, and two items
        // with equal hash codes replace each other.
        fragmentTable.put(item.hashCode(), item);
    }

    private void startTimer()
    {
        Log.i("TimerUtil", "90 timer:" + timer + " task:" + task);
        if (timer == null)
        {
            timer = new Timer();
            task = createTask();
            timer.schedule(task, 0L, 1000L);
        }
        else if (task == null)
        {
            task = createTask();
            timer.schedule(task, 0L, 1000L);
        }
    }

    public static RefreshTimer getInstance()
    {
        if (instance == null) instance = new RefreshTimer();
        return instance;
    }

    /**
     * A cancelled Timer cannot schedule again, so both references are nulled and startTimer
     * creates fresh ones on the next register.
     */
    final void reset()
    {
        this.drift = 0L;
        this.startTime = 0L;
        this.tickCount = 0;
        task.cancel();
        timer.cancel();
        task = null;
        timer = null;
    }

    private TimerTask createTask()
    {
        task = new RefreshTask(this);
        return task;
    }

    public void register(SelectableItem item)
    {
        putFragment(item);
        startTimer();
    }

    public void unregister(SelectableItem item)
    {
        if (fragmentTable != null)
            fragmentTable.remove(Integer.valueOf(item.hashCode()));
    }
}
