package com.umeng.message.tag;

import java.util.List;

/**
 * Stand-in part of Umeng push: hands the device's tags to a TagListCallBack on the main thread.
 */
class TagListAnswer implements Runnable {

    final TagManager.TagListCallBack callBack;
    final List<String> tags;

    TagListAnswer(TagManager.TagListCallBack callBack, List<String> tags) {
        this.callBack = callBack;
        this.tags = tags;
    }

    @Override
    public void run() {
        callBack.onMessage(true, tags);
    }
}
