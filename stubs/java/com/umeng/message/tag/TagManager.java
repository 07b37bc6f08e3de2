package com.umeng.message.tag;

import android.os.Handler;
import android.os.Looper;

import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Umeng push's tag manager: keeps this device's tags and answers each change on the
 * main thread.
 */
public class TagManager implements ITagManager {

    /** At most this many tags a device. */
    static final int MAX_TAGS = 1024;

    /** Result of adding, deleting, updating or resetting tags. */
    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    /** The device's current tags. */
    public interface TagListCallBack {
        void onMessage(boolean isSuccess, List<String> tags);
    }

    private final Set<String> tags = new LinkedHashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void getTags(TagListCallBack callBack) {
        List<String> copy;
        synchronized (tags) {
            copy = new ArrayList<>(tags);
        }
        handler.post(new TagListAnswer(callBack, copy));
    }

    public void addTags(TCallBack callBack, String... names) {
        synchronized (tags) {
            tags.addAll(Arrays.asList(names));
        }
        answer(callBack);
    }

    public void deleteTags(TCallBack callBack, String... names) {
        synchronized (tags) {
            tags.removeAll(Arrays.asList(names));
        }
        answer(callBack);
    }

    /** Replaces all tags with names. */
    public void update(TCallBack callBack, String... names) {
        synchronized (tags) {
            tags.clear();
            tags.addAll(Arrays.asList(names));
        }
        answer(callBack);
    }

    public void reset(TCallBack callBack) {
        synchronized (tags) {
            tags.clear();
        }
        answer(callBack);
    }

    private void answer(TCallBack callBack) {
        ITagManager.Result result = new ITagManager.Result();
        synchronized (tags) {
            result.remain = MAX_TAGS - tags.size();
        }
        // Every change is answered as a success, which Umeng's manager does not do when a request
        // fails.
        handler.post(new TagChangeAnswer(callBack, result));
    }
}
