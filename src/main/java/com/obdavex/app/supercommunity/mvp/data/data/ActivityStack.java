/*
 * Keeps a process-wide stack of activities that can be finished in bulk, plus a lazily created
 * singleton that remembers the activity currently shown. The static stack is shared by all
 * callers. Both finish methods first swap in a fresh empty stack, then pop and finish the old one,
 * so each activity has left the registry before finish() runs on it. The current activity is held
 * apart from the stack, and setting it does not change the stack.
 */
package com.obdavex.app.supercommunity.mvp.data.data;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.obdavex.app.supercommunity.client.BaseActivity;

import java.util.Stack;

public class ActivityStack {

    private static final String TAG = "ActivityStack";
    public static Stack<Activity> activityStack = new Stack<>();
    private static volatile ActivityStack instance;
    private Activity currentActivity;

    private ActivityStack() {
    }

    public static void finishAll() {
        // Swapping before finishing means any code that reaches activityStack while the old
        // activities finish sees the new, empty stack and not the one being drained.
        Stack<Activity> tempStack = activityStack;
        activityStack = new Stack<>();
        finishStack(tempStack);
    }

    public static ActivityStack getInstance() {
        // Double-checked locking on a volatile field, so only one instance is created even under
        // concurrent first calls.
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null)
                    instance = new ActivityStack();
            }
        }
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public BaseActivity getCurrentBaseActivity() {
        BaseActivity baseActivity = null;
        // Yields null when no activity has been set or the current one is not a BaseActivity.
        if (currentActivity instanceof BaseActivity) {
            baseActivity = (BaseActivity) currentActivity;
        }
        return baseActivity;
    }

    public static void finishAllExcept(@NonNull Activity exceptActivity) {
        Stack<Activity> tempStack = activityStack;
        activityStack = new Stack<>();
        while (!tempStack.empty()) {
            // Comparison is by identity, not equals(). Every entry that is the very object passed
            // in moves to the new stack, and every other entry is finished.
            if (tempStack.peek() == exceptActivity) {
                activityStack.add(tempStack.pop());
            } else {
                tempStack.pop().finish();
            }
        }
    }

    private static void finishStack(@NonNull Stack<Activity> tempStack) {
        while (!tempStack.empty()) {
            Activity activity = tempStack.pop();
            activity.finish();
        }
    }
}
