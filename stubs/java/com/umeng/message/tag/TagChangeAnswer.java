package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

/**
 * Stand-in part of Umeng push: hands the result of a tag change to a TCallBack on the main thread.
 */
class TagChangeAnswer implements Runnable {

    final TagManager.TCallBack callBack;
    final ITagManager.Result result;

    TagChangeAnswer(TagManager.TCallBack callBack, ITagManager.Result result) {
        this.callBack = callBack;
        this.result = result;
    }

    @Override
    public void run() {
        callBack.onMessage(true, result);
    }
}
