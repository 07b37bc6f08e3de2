/*
 * Receives the device's current tags for PushManager2.clearTags and deletes all of them in one
 * call. The result of the delete goes to TagDeleteDoneCallback, which ignores it.
 */
package com.obdavex.app.supercommunity.mvp.component.push;

import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;

import java.util.List;

final class TagCleanupCallback implements TagManager.TagListCallBack {

    final PushAgent pushAgent;

    TagCleanupCallback(PushAgent pushAgent) {
        this.pushAgent = pushAgent;
    }

    @Override
    public void onMessage(boolean isSuccess, List<String> returnTags) {
        // A failed read or an empty list leaves the tags unchanged, and no delete is sent.
        if (isSuccess && returnTags != null && returnTags.size() > 0) {
            // 删除所有tags标签
            String[] stockArr = new String[returnTags.size()];
            for (int i = 0; i < stockArr.length; i++) {
                stockArr[i] = returnTags.get(i);
            }
            pushAgent.getTagManager().deleteTags(new TagDeleteDoneCallback(this), stockArr);
        }

    }

}
